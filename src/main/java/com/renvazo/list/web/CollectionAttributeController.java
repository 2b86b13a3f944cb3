/*
 * Serves GET /collections/properties, which returns the collection attributes that
 * FindAllCollectionAttributesService finds for one business in one locale. The method copies
 * businessId and locale into a new CollectionAttributeRequestInternal, passes it to the service,
 * and wraps the returned list in a 200 OK response. Access depends on the PreAuthorize expression
 * passing, and the call is audited with the locale value left out of the audit record through
 * IgnoreAudit. The controller holds no state between calls beyond the injected service.
 */
package com.renvazo.list.web;

import com.renvazo.list.model.exchange.request.CollectionAttributeRequestInternal;
import com.renvazo.list.model.exchange.response.CollectionAttribute;
import com.renvazo.list.service.FindAllCollectionAttributesService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import java.util.List;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.IgnoreAudit;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller for collection attribute requests.
 */
@SwaggerDefinition(info = @Info(title = "Collection Entity", version = "v8.0", description = "Collection Entity"))
@Api(value = "Collection", tags = "Collections")
@RestController
@RequestMapping(value = "/collections")
public class CollectionAttributeController {

	/**
	 * Injected by Spring; this is the only collaborator, and it both performs the lookup and
	 * builds the response objects.
	 */
	@Autowired
	private FindAllCollectionAttributesService findAllCollectionAttributesService;

    /***************************
     * Returns all collection attribute details of a business
     * 
     ***************************/

	@ApiOperation(value = "${CollectionAttributeController.getAllCollectionAttributes.ApiOperation.value}", notes = "${CollectionAttributeController.getAllCollectionAttributes.ApiOperation.notes}", nickname = "getCollectionAttributes")
	@PreAuthorize("hasAnyRole() or hasPrivilege( 'list/view/collection')")
	@ResponseStatus(HttpStatus.OK)
	@ApiResponses({ @ApiResponse(code = 200, message = "success"), @ApiResponse(code = 400, message = "Bad request"),
			@ApiResponse(code = 401, message = "Unauthorized"), @ApiResponse(code = 403, message = "Forbidden"),
			@ApiResponse(code = 404, message = "Not found"),
			@ApiResponse(code = 500, message = "Internal Server error") })
	@GetMapping(value = "/properties")
	@Audit
	public ResponseEntity<List<CollectionAttribute>> findAllCollectionProperties(

			@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = false) @RequestHeader(value = "x-auth-token", required = true) String authToken,

			@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") long storeId,

			@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,

			@ApiParam(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Contoso to launch a commerce store or a digital experience. A Contoso Commerce instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", required = true) @RequestParam(value = "businessId", required = true) long businessId,

			@ApiParam(value = "${ListSwagger.common.locale.ApiParam.value}", required = false) @RequestHeader(value = "locale", required = true, defaultValue = "en_US") @IgnoreAudit String locale ) {
		
		
		// A new request object is built on each call, so concurrent requests never share one; only
		// businessId and locale are set, and every other field keeps whatever the no-argument
		// constructor gives it.
		CollectionAttributeRequestInternal collectionAttributeRequestInternal = new CollectionAttributeRequestInternal();
		// businessId is a required primitive long, so a missing or non-numeric query parameter
		// fails binding before this method runs instead of reaching here as null or zero.
		collectionAttributeRequestInternal.setBusinessId(businessId);
		// Because the locale header declares a default, Spring supplies en_US when the client
		// omits the header or sends it empty, so the value passed on is never null.
		collectionAttributeRequestInternal.setLocale(locale);
		// The service's list is passed through unchanged. An empty list still produces 200 with an
		// empty JSON array, because nothing here checks the size or maps an empty result to 404.
		List<CollectionAttribute> collectionAttributesResponse = findAllCollectionAttributesService
				.process(collectionAttributeRequestInternal);
		// The status is set explicitly here as well as by ResponseStatus; the ResponseEntity
		// status is the one the client receives.
		return new ResponseEntity<>(collectionAttributesResponse, HttpStatus.OK);
	}
}
