/*
 * Adds list-service rules to the shared security setup. Requests run without HTTP sessions, and a
 * collection id is mapped to its owning business id by checking the collection cache first and
 * then the collection repository, filling the cache on a miss. The value -1 means no business was
 * found.
 */
package com.renvazo.list.auth;

import com.renvazo.core.auth.CustomSecurityConfigurer;
import com.renvazo.list.model.domain.CollectionDomain;
import com.renvazo.list.model.entity.CollectionEntity;
import com.renvazo.list.service.impl.ListWiredServices;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.stereotype.Component;

/**
 * Custom Spring security configurations for List service.
 */
@Component
public class ListSecurityConfig implements CustomSecurityConfigurer {
	private static final Logger LOGGER = LoggerFactory.getLogger(ListSecurityConfig.class);
	@Autowired
	private ListWiredServices listWiredServices;

	@Override
	public void customConfigure(HttpSecurity httpSecurity) {
		try {
			// STATELESS stops Spring Security from creating or using a session, so each request
			// must authenticate itself; a configuration exception is only logged and setup
			// continues.
			httpSecurity.sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS);
		} catch (Exception e) {
			LOGGER.error("spring security exception occurred", e);
		}
	}

	@Override
	public Long getBusinessId(final Long collectionId) {
		CollectionDomain listCollectionDO = null;
		CollectionEntity collectionEntity = null;

		if (collectionId != null) {
			// Zero and negative ids get -1 before any cache or repository access.
			if (collectionId <= 0) {
				return -1L;
			}
			final String cacheKey = listWiredServices.getCacheImpl().builldCacheKey(
					new String[] { "cache_listcollection", Long.toString(collectionId) });
			// For id 42 the lookup uses the key built from "cache_listcollection" and "42".
			listCollectionDO = (CollectionDomain) listWiredServices.getCacheImpl()
					.getValueFromCache("cache_listcollection", cacheKey);
			if (listCollectionDO == null) {
				final Optional<CollectionEntity> listCollection = listWiredServices.getListCollectionRepository()
						.findById(collectionId);
				if (listCollection.isPresent()) {
					collectionEntity = listCollection.get();
					listCollectionDO = listWiredServices.getListDomainFactory().getCollectionDomain(collectionEntity);
					// Only found collections are cached, so an unknown id misses both the cache
					// and the repository on every call.
					listWiredServices.getCacheImpl().saveDetailsToCache("cache_listcollection",
							cacheKey, listCollectionDO);
				}
			}
		}
		// Null here when the id was null or no collection exists for it.
		if (null == listCollectionDO) {
			LOGGER.info("Default businessId from security config {}", -1);
			return -1L;
		}
		LOGGER.info("businessId from security config {}", listCollectionDO.getBusinessId());
		return listCollectionDO.getBusinessId();
	}

}
