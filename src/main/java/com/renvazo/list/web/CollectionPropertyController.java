/*
 * A Spring REST controller under /collections that reads one named property of a collection (GET)
 * and replaces (PUT) or partially updates (PATCH) a collection's property list. Each handler
 * copies the businessId and locale query values and the collectionId path value into an internal
 * request object, hands it to its own service's process method, and wraps the result in a
 * ResponseEntity with a fixed status. Before any handler body runs, its @PreAuthorize expression
 * must pass. There is no shared mutable state beyond the three injected services.
 */
package com.renvazo.list.web;

import com.renvazo.core.qdsl.filter.EcomFilters;
import com.renvazo.core.qdsl.sort.EcomSorts;
import com.renvazo.core.util.CustomWebEditor;
import com.renvazo.list.model.exchange.request.CollectionPropertyRequestInternal;
import com.renvazo.list.model.exchange.request.CollectionRequest;
import com.renvazo.list.model.exchange.request.CollectionRequestInternal;
import com.renvazo.list.model.exchange.response.CollectionPropertiesResponse;
import com.renvazo.list.model.exchange.response.CollectionProperty;
import com.renvazo.list.service.FindCollectionAttributeService;
import com.renvazo.list.service.PatchUpdateCollectionPropertyService;
import com.renvazo.list.service.UpdateCollectionPropertyService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import java.util.List;

import javax.validation.Valid;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.IgnoreAudit;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * Swagger metadata for the generated API documentation; it has no effect on request handling, and
 * the ${...} strings in the operation annotations below are keys resolved from configuration
 * rather than literal text.
 */
@SwaggerDefinition(info = @Info(title = "CollectionProperties Entity", version = "v8.0", description = "CollectionProperties Entity"))
@Api(value = "CollectionProperties", tags = { "Collection Properties" })
@RestController
@RequestMapping("/collections")
public class CollectionPropertyController {

	// Injected by Spring and used only by the GET handler, which passes it a
	// CollectionPropertyRequestInternal and receives a single CollectionProperty back.
	@Autowired
	private FindCollectionAttributeService findCollectionAttributeService;

	// Used only by the PUT handler; despite the plural field name its type is
	// UpdateCollectionPropertyService, and it receives a CollectionRequestInternal.
	@Autowired
	private UpdateCollectionPropertyService updateCollectionPropertiesService;

	// Used only by the PATCH handler, with the same request shape as the PUT service, so the two
	// endpoints differ in behaviour only through which service processes the request.
	@Autowired
	private PatchUpdateCollectionPropertyService patchUpdateCollectionPropertiesService;

	// Access is granted if any one of three checks passes: the ROLE_LIST_ADMIN role for the
	// business in the businessId query value, or the manage or view privilege on the path's
	// collection. The expressions refer to #businessId and #collectionId by parameter name, so
	// renaming those method parameters would silently break authorization. Because businessId is
	// required, a missing value fails binding before these checks can run.
	@ApiOperation(value = "${CollectionPropertyController.getCollectionPropertyById.ApiOperation.value}", notes = "${CollectionPropertyController.getCollectionPropertyById.ApiOperation.notes}", nickname = "getPropertyByCollectionIdAndPropertyName")
	@PreAuthorize("hasRoleForBusinessById('ROLE_LIST_ADMIN', #businessId)" + " or "
			+ "hasPrivilegeForServiceAndCollection( 'list/manage/collection','list', #collectionId)" + " or "
			+ "hasPrivilegeForServiceAndCollection( 'list/view/collection','list', #collectionId)")
	@ResponseStatus(HttpStatus.OK)
	@ApiResponses(value = { @ApiResponse(code = 200, message = "success"),
			@ApiResponse(code = 401, message = "Unauthorized"), @ApiResponse(code = 403, message = "Forbidden"),
			@ApiResponse(code = 404, message = "Not found"), @ApiResponse(code = 422, message = "Invalid Request"),
			@ApiResponse(code = 500, message = "Internal Server error") })
	@GetMapping("/{collectionId}/properties/{propertyName}")
	@Audit
	public ResponseEntity<CollectionProperty> getCollectionPropertiesByName(

			@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
			@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") long storeId,
			@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
			@ApiParam(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Acme to launch a commerce store or a digital experience. An Acme Commerce instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", required = false) @RequestParam(value = "businessId", required = true) long businessId,
			@ApiParam(value = "${ListSwagger.common.locale.ApiParam.value}", required = false) @RequestParam(value = "locale", required = false, defaultValue = "en_US") @IgnoreAudit String locale,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @PathVariable(value = "collectionId", required = true) long collectionId,
			@ApiParam(value = "${CollectionPropertyController.getCollectionPropertyById.name.ApiParam.value}", required = true) @PathVariable(value = "propertyName", required = true) String propertyName)

	{

		// Assembles the lookup request from the bound values. Locale defaults to en_US when the
		// query value is absent, so the service never receives a null locale from this endpoint.
		CollectionPropertyRequestInternal collectionAttributeRequestInternal = new CollectionPropertyRequestInternal();
		collectionAttributeRequestInternal.setCollectionId(collectionId);
		collectionAttributeRequestInternal.setLocale(locale);
		collectionAttributeRequestInternal.setBusinessId(businessId);
		// The property name from the path is wrapped in an otherwise empty CollectionProperty and
		// nested inside the internal request; this is the only way this handler passes the name to
		// the service.
		CollectionProperty collectionAttributeRequest = new CollectionProperty();
		collectionAttributeRequest.setName(propertyName);
		collectionAttributeRequestInternal.setCollectionAttributeRequest(collectionAttributeRequest);

		// Nothing here catches exceptions, so any failure raised by the service propagates out of
		// the handler, and the documented 404 and 422 responses are not produced by code in this
		// method.
		CollectionProperty collectionPropertiesResponse = findCollectionAttributeService
				.process(collectionAttributeRequestInternal);
		// The explicit OK status matches the method's @ResponseStatus, so the two status
		// declarations agree for this endpoint.
		return new ResponseEntity<>(collectionPropertiesResponse, HttpStatus.OK);
	}

	// Replaces the collection's properties. Authorization mirrors the GET endpoint, except that
	// the third alternative requires the update privilege instead of the view privilege. @Valid
	// asks Spring to validate the request body before the method runs, and the body itself is
	// required.
	@ApiOperation(value = "${CollectionPropertyController.updateCollectionProperties.ApiOperation.value}", notes = "${CollectionPropertyController.updateCollectionProperties.ApiOperation.notes}", nickname = "replacePropertiesByCollectionId")
	@ResponseStatus(HttpStatus.ACCEPTED)
	@PreAuthorize("hasRoleForBusinessById('ROLE_LIST_ADMIN', #businessId)" + " or "
			+ "hasPrivilegeForServiceAndCollection( 'list/manage/collection','list', #collectionId)" + " or "
			+ "hasPrivilegeForServiceAndCollection( 'list/update/collection','list', #collectionId)")
	@ApiResponses(value = { @ApiResponse(code = 202, message = "accepted"),
			@ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 401, message = "Unauthorized"),
			@ApiResponse(code = 403, message = "Forbidden"), @ApiResponse(code = 404, message = "Not found"),
			@ApiResponse(code = 422, message = "Invalid Request"),
			@ApiResponse(code = 409, message = "Conflict Request"),
			@ApiResponse(code = 500, message = "Internal Server error") })
	@PutMapping("/{collectionId}/properties")
	@Audit
	public ResponseEntity<CollectionPropertiesResponse> updateCollectionProperties(
			@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
			@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") long storeId,
			@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @PathVariable(value = "collectionId", required = true) long collectionId,
			@ApiParam(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Acme to launch a commerce store or a digital experience. An Acme Commerce instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", required = false) @RequestParam(value = "businessId", required = true) long businessId,
			@ApiParam(value = "${ListSwagger.common.locale.ApiParam.value}", required = false) @RequestParam(value = "locale", required = false, defaultValue = "en_US") @IgnoreAudit String locale,
			@ApiParam(value = "${CollectionPropertyController.updateCollectionProperties.request.ApiParam.value}") @Valid @RequestBody(required = true) List<CollectionProperty> request) {
		// Unlike the GET handler, the collection id is stored with setId on a
		// CollectionRequestInternal rather than with setCollectionId, because the two endpoints
		// use different internal request types.
		CollectionRequestInternal collectionPropertiesRequestInternal = new CollectionRequestInternal();
		collectionPropertiesRequestInternal.setId(collectionId);
		collectionPropertiesRequestInternal.setLocale(locale);
		collectionPropertiesRequestInternal.setBusinessId(businessId);
		// The body list is attached unchanged as the properties of a new CollectionRequest; an
		// empty list is passed through as is, and this method does not filter duplicate names, so
		// both cases are left to the service.
		CollectionRequest collectionRequest = new CollectionRequest();
		collectionRequest.setProperties(request);
		collectionPropertiesRequestInternal.setCollectionRequest(collectionRequest);

		// The request built here is identical to the PATCH handler's, so any change to how the
		// request is assembled should be made in both handlers to keep the two endpoints
		// consistent.
		CollectionPropertiesResponse collectionProperties = updateCollectionPropertiesService
				.process(collectionPropertiesRequestInternal);
		// Returns 202 Accepted with whatever response the service produced, matching the method's
		// @ResponseStatus.
		return new ResponseEntity<>(collectionProperties, HttpStatus.ACCEPTED);
	}

	// Partially updates the collection's properties, with the same authorization alternatives as
	// PUT. The documented responses differ from PUT only in omitting 400, which affects the
	// generated documentation and not runtime behaviour.
	@ApiOperation(value = "${CollectionPropertyController.patchUpdateCollectionProperty.ApiOperation.value}", notes = "${CollectionPropertyController.patchUpdateCollectionProperty.ApiOperation.notes}", nickname = "updatePropertiesByCollectionId")
	@ResponseStatus(HttpStatus.ACCEPTED)
	@PreAuthorize("hasRoleForBusinessById('ROLE_LIST_ADMIN', #businessId)" + " or "
			+ "hasPrivilegeForServiceAndCollection( 'list/manage/collection','list', #collectionId)" + " or "
			+ "hasPrivilegeForServiceAndCollection( 'list/update/collection','list', #collectionId)")
	@ApiResponses(value = { @ApiResponse(code = 202, message = "accepted"),
			@ApiResponse(code = 401, message = "Unauthorized"), @ApiResponse(code = 403, message = "Forbidden"),
			@ApiResponse(code = 404, message = "Not found"), @ApiResponse(code = 422, message = "Invalid Request"),
			@ApiResponse(code = 409, message = "Conflict Request"),
			@ApiResponse(code = 500, message = "Internal Server error") })
	@PatchMapping("/{collectionId}/properties")
	@Audit
	public ResponseEntity<CollectionPropertiesResponse> patchUpdateCollectionProperties(
			@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
			@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") long storeId,
			@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
			@ApiParam(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Acme to launch a commerce store or a digital experience. An Acme Commerce instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", required = false) @RequestParam(value = "businessId", required = true) long businessId,
			@ApiParam(value = "${ListSwagger.common.locale.ApiParam.value}", required = false) @RequestParam(value = "locale", required = false, defaultValue = "en_US") @IgnoreAudit String locale,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @PathVariable(value = "collectionId", required = true) long collectionId,
			@ApiParam(value = "${CollectionPropertyController.patchUpdateCollectionProperty.request.ApiParam.value}") @Valid @RequestBody(required = true) List<CollectionProperty> request) {
		// The request is built exactly as in the PUT handler: the collection id goes to setId, and
		// the validated body list becomes the properties of a nested CollectionRequest.
		CollectionRequestInternal collectionPropertiesRequestInternal = new CollectionRequestInternal();
		collectionPropertiesRequestInternal.setId(collectionId);
		collectionPropertiesRequestInternal.setLocale(locale);
		collectionPropertiesRequestInternal.setBusinessId(businessId);
		CollectionRequest collectionRequest = new CollectionRequest();
		collectionRequest.setProperties(request);
		collectionPropertiesRequestInternal.setCollectionRequest(collectionRequest);

		// Only the choice of the patch service distinguishes this endpoint from PUT; how the given
		// list is merged with the stored properties is decided there, not in this controller.
		CollectionPropertiesResponse collectionProperties = patchUpdateCollectionPropertiesService
				.process(collectionPropertiesRequestInternal);
		// Returns 202 Accepted, the same status as PUT, regardless of what the service reports,
		// unless it throws.
		return new ResponseEntity<>(collectionProperties, HttpStatus.ACCEPTED);
	}

	// Runs for requests handled by this controller and customises how request values are converted
	// to parameter types before a handler is invoked.
	@InitBinder
	public void initBinder(WebDataBinder binder) {
		// Registers a CustomWebEditor for EcomFilters and another for EcomSorts, each built with
		// the class it produces, so that a request parameter declared with either type is
		// converted from its request string through that editor rather than through Spring's
		// default binding.
		binder.registerCustomEditor(EcomFilters.class, new CustomWebEditor(EcomFilters.class));
		binder.registerCustomEditor(EcomSorts.class, new CustomWebEditor(EcomSorts.class));
	}
}
