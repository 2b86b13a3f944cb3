/*
 * Service contract that maps a CacheClearDataRequest to a Boolean through the generic EcommService
 * type.
 */
package com.renvazo.list.service;

import com.renvazo.core.EcommService;
import com.renvazo.list.model.datatransferobject.CacheClearDataRequest;

public interface CacheClearService extends EcommService<CacheClearDataRequest, Boolean>{

	
}
