/*
 * Exposes one DELETE endpoint, /cache/clear, that gathers optional query parameters and headers
 * into a CacheClearDataRequest and hands it to CacheClearService. The boolean the service returns
 * picks the reply: false gives 404 NOT_FOUND and true gives 202 ACCEPTED, each with an empty body.
 * The framework applies the PreAuthorize role check and the audit marker before the method body
 * runs. The controller keeps no per-request state; its only state is the injected service and a
 * shared logger.
 */
package com.renvazo.list.web;

import com.renvazo.list.model.datatransferobject.CacheClearDataRequest;
import com.renvazo.list.service.CacheClearService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import org.audit4j.core.annotation.Audit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * Represents controller for handling all Cache related requests.
 */
@SwaggerDefinition(info = @Info(title = "List Microservice", version = "v8.0", description = "List Cache Clear."))
@Api(value = "List Cache Controller", tags = "Cache Clear")
@RestController
public class CacheClearController {

	/**
	 * Shared by all requests and used only to log which of the two outcomes was taken; no request
	 * values go into the messages.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(CacheClearController.class);

	/**
	 * Field injection supplies the service after construction, so clearCache depends on Spring
	 * having wired it before the first request arrives.
	 */
	@Autowired
	private CacheClearService cacheClearService;

	/**
	 * This API is used to clear list cache
	 * 
	 * @param locale locale of the request
	 * @param authToken authorization token
	 * @param versionId version of the API
	 * @param cacheName name of the cache to clear
	 * @param collectionId collection whose entries are cleared
	 * @param listId list whose entries are cleared
	 * @param listItemId list item whose entries are cleared
	 * @return ACCEPTED when the cache was cleared, NOT_FOUND otherwise
	 */
	@ApiOperation(value = "${CacheController.cacheClear.ApiOperation.value}", notes = "${CacheController.cacheClear.ApiOperation.notes}", nickname = "cacheClear")
	@ResponseStatus(HttpStatus.ACCEPTED)
	@ApiResponses({
			// These codes feed only the generated API documentation; the statuses actually sent
			// come from the ResponseEntity built in the method body.
			@ApiResponse(code = 202, message = "Accepted."),
			@ApiResponse(code = 204, message = "No Content."),
			@ApiResponse(code = 401, message = "Unauthorized."),
			@ApiResponse(code = 403, message = "Forbidden.") })
	@DeleteMapping(value = "/cache/clear")
	@PreAuthorize("hasRoleByName('ROLE_LIST_ADMIN')")
	@Audit
	public ResponseEntity<HttpStatus> clearCache(

			@ApiParam(value = "${ListSwagger.common.locale.ApiParam.value}", required = false, example = "en_US")
			@RequestParam(value = "locale", required = false,  defaultValue = "en_US") String locale,
			@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. "
							+ "The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. "
							+ "Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:"
							+ "<ul>"
							+ "<li>Token validation against the secret key</li>"
							+ "<li>Expiry time should be in the future</li>"
							+ "<li>Necessary privileges are available for the user to perform the action on the subjected resource</li>"
							+ "</ul>", required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
			@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", required = false, example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
			@ApiParam(value = "${CacheController.cacheClear.cacheName.value}", allowableValues = "collection,list,listItem", required = false) @RequestParam(value = "cacheName", required = false) String cacheName,
			@ApiParam(value = "${CacheController.cacheClear.collectionId.value}", required = false) @RequestParam(value = "collectionId", required = false) Long collectionId,
			@ApiParam(value = "${CacheController.cacheClear.listId.value}", required = false) @RequestParam(value = "listId", required = false) String listId,
			@ApiParam(value = "${CacheController.cacheClear.listItemId.value}", required = false) @RequestParam(value = "listItemId", required = false) String listItemId) {

		// Every selector is optional and may be null, and none is checked here; only locale has a
		// fallback, en_US. The auth token is not copied into the request, so token checks belong
		// to the security layer that runs before this point. For example, DELETE
		// /cache/clear?cacheName=list&listId=L1 builds a request with cacheName list, listId L1,
		// locale en_US, and null collectionId, listItemId and versionId.
		CacheClearDataRequest request = new CacheClearDataRequest(cacheName, collectionId, listId, listItemId,versionId, locale);
		
		cacheClearService.process(request);
		// Only this boolean decides the response; which cache entries match the selectors is left
		// wholly to the service.
		boolean process = cacheClearService.process(request);
		if(process==false) {
			LOGGER.info("NOT FOUND");
			// Returning an explicit ResponseEntity overrides the ACCEPTED default that
			// ResponseStatus declares, so a false result reaches the client as 404.
			return new ResponseEntity<HttpStatus>(HttpStatus.NOT_FOUND);
		}
		
		LOGGER.info("CacheController.clearCache");
		return new ResponseEntity<HttpStatus>(HttpStatus.ACCEPTED);
	}

}
