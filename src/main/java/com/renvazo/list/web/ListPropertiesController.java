/*
 * Exposes four HTTP operations on the string properties of one list under
 * /lists/{listId}/properties: create from a body map, replace from a body map, set one named
 * property, and delete one named property. Each handler copies the list id, the x-collection-id
 * header and the locale into a new ListRequestInternal, and wraps a property map in a new List
 * carrying the same id. It passes that request to the process method of one injected service and
 * returns the service's ListResponse unchanged as the body with a fixed status. No state is kept
 * between requests; the four injected services are the only fields.
 */
package com.renvazo.list.web;

import com.renvazo.list.model.datatransferobject.List;
import com.renvazo.list.model.exchange.request.ListRequestInternal;
import com.renvazo.list.model.exchange.response.ListResponse;
import com.renvazo.list.service.CreateListPropertiesService;
import com.renvazo.list.service.DeleteListPropertiesService;
import com.renvazo.list.service.PatchUpdateListPropertiesService;
import com.renvazo.list.service.UpdateListPropertiesService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import java.util.HashMap;
import java.util.Map;

import org.audit4j.core.annotation.Audit;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * The class-level mapping puts {listId} into every handler path, so each handler binds it as a
 * path variable and copies it onto both the internal request and the List it wraps.
 */
@SwaggerDefinition(info = @Info(title = "List Properties Entity", version = "v8.0", description = "List Properties Entity"))
@Api(value = "properties", tags = { "List Properties" })
@RestController
@RequestMapping("/lists/{listId}/properties")
public class ListPropertiesController {

	// Receives the request built by createProperties; the controller only assembles the request
	// and relays whatever ListResponse this service returns.
	@Autowired
	private CreateListPropertiesService createListPropertiesService;
	// Receives the request built by deleteProperties, where the properties map holds only the
	// property name to act on.
	@Autowired
	private DeleteListPropertiesService deleteListPropertiesService;
	// Receives the request built by patchUpdateProperties, where the properties map holds exactly
	// one name and value pair.
	@Autowired
	private PatchUpdateListPropertiesService patchUpdateListPropertiesService;
	// Receives the request built by updateProperties, where the properties map is the whole
	// request body.
	@Autowired
	private UpdateListPropertiesService updateListPropertiesService;

	// Creates properties from a JSON object body bound as a String-to-String map. Access passes
	// when the caller has either named role or either named privilege for the 'list' service in
	// the collection given by the x-collection-id header. The expression reads that header through
	// #collectionId, which resolves to the method parameter of that name, so the parameter must
	// keep that name. Spring rejects the request before the handler runs when x-auth-token,
	// x-collection-id or the body is missing. The x-store-id header defaults to 0, and locale
	// defaults to en_US when the query parameter is absent.
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId) or hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId) or "
			+ "hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId) "
			+ "or hasPrivilegeForServiceAndCollection( 'list/update/list','list', #collectionId)")
	@ResponseStatus(HttpStatus.CREATED)
	@ApiOperation(value = "${ListPropertiesController.createProperties.ApiOperation.value}", notes = "${ListPropertiesController.createProperties.ApiOperation.notes}", response = ListResponse.class, nickname = "createPropertiesByListId")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 401, message = "Unauthorized."),
			@ApiResponse(code = 403, message = "Forbidden."),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found."),
			@ApiResponse(code = 400, message = "Bad Request."),
			@ApiResponse(code = 409, message = "Conflict Request"),
			@ApiResponse(code = 500, message = "Internal Server Error occured.") })
	@PostMapping("")
	@Audit
	public ResponseEntity<ListResponse> createProperties(
			@ApiParam(value = "${ListSwagger.common.listId.ApiParam.value}", required = true) @PathVariable(value = "listId", required = true) String listId,
			@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
			@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") long storeId,
			@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @RequestHeader(value = "x-collection-id", required = true) Long collectionId,
			@ApiParam(value = "${ListPropertiesController.createProperties.request.ApiParam.value}") @RequestBody(required = true) Map<String, String> request,
			@ApiParam(value = "${ListPropertiesController.createProperties.locale.ApiParam.value}") @RequestParam(value = "locale", required = false, defaultValue = "en_US") String locale) {
		
		// The list id is set on the internal request here and again on the wrapped List below, so
		// both carry the same path value for the service.
		ListRequestInternal listRequestInternal = new ListRequestInternal();
		listRequestInternal.setId(listId);
		listRequestInternal.setCollectionId(collectionId);
		listRequestInternal.setLocale(locale);
		// The entire body map becomes the list's properties, so every key sent is handed to the
		// create service in one call. For example, POST /lists/L1/properties with body
		// {"color":"red","size":"L"} yields a List with id L1 and those two entries.
		List list = new List();
		list.setId(listId);
		list.setProperties(request);
		
		// The List is attached only after its id and properties are set, so the service receives a
		// fully populated list request.
		listRequestInternal.setListRequest(list);
		
		// Any exception thrown by the service propagates out of the handler, so no ResponseEntity
		// is built on failure.
		ListResponse propertiesAPIResponse = createListPropertiesService
				.process(listRequestInternal);
		// The ResponseEntity sets 201 Created explicitly, in agreement with the @ResponseStatus on
		// this method.
		return new ResponseEntity<>(propertiesAPIResponse, HttpStatus.CREATED);
	}

	// Deletes one property, named by the last path segment. It uses the same access rule as
	// createProperties, again keyed on the collectionId parameter. There is no request body here;
	// the property name travels in the path. For example, DELETE /lists/L1/properties/color
	// targets the property color of list L1 within the header's collection.
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId) or hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId) or "
			+ "hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId) "
			+ "or hasPrivilegeForServiceAndCollection( 'list/update/list','list', #collectionId)")
	@ApiOperation(value = "${ListPropertiesController.deleteProperties.ApiOperation.value}", notes = "${ListPropertiesController.deleteProperties.ApiOperation.notes}", response = ListResponse.class, nickname = "deletePropertiesByListId")
	@ResponseStatus(HttpStatus.ACCEPTED)
	@ApiResponses(value = { @ApiResponse(code = 202, message = "Accepted."),
			@ApiResponse(code = 202, message = "Accepted."),
			@ApiResponse(code = 401, message = "Unauthorized."),
			@ApiResponse(code = 403, message = "Forbidden."),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found."),
			@ApiResponse(code = 400, message = "Bad Request."),
			@ApiResponse(code = 500, message = "Internal Server Error occured.") })
	@DeleteMapping("/{propertyName}")
	@Audit
	public ResponseEntity<ListResponse> deleteProperties(
			@ApiParam(value = "${ListSwagger.common.listId.ApiParam.value}", required = true) @PathVariable(value = "listId", required = true) String listId,
			@ApiParam(value = "${ListPropertiesController.deleteProperties.propertyName.ApiParam.value}", required = true) @PathVariable(value = "propertyName", required = true) String propertyName,
			@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
			@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") long storeId,
			@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @RequestHeader(value = "x-collection-id", required = true) Long collectionId,
			@ApiParam(value = "${ListPropertiesController.deleteProperties.locale.ApiParam.value}") @RequestParam(value = "locale", required = false, defaultValue = "en_US") String locale) {

		// Locale is set first here, while the other handlers set it later. Each setter writes a
		// separate field, so the order does not change the request the service receives.
		ListRequestInternal listRequestInternal = new ListRequestInternal();
		listRequestInternal.setLocale(locale);

		listRequestInternal.setId(listId);
		listRequestInternal.setCollectionId(collectionId);
		List list = new List();
		list.setId(listId);
		// The name reaches the delete service through the same properties map shape that the other
		// handlers use, paired with an empty-string value. For the request DELETE
		// /lists/L1/properties/color, the map is {"color":""}.
		Map<String, String> map = new HashMap<>();
		map.put(propertyName, "");
		list.setProperties(map);
		
		// Only the single-entry map built above is attached. Properties the caller does not name
		// are never included in a delete request.
		listRequestInternal.setListRequest(list);
		
		// The service's ListResponse is returned as the body without inspection, so its content
		// decides what the caller sees after a delete.
		ListResponse propertiesAPIResponse = deleteListPropertiesService
				.process(listRequestInternal);
		// Answers 202 Accepted, the same status the @ResponseStatus annotation declares for this
		// method.
		return new ResponseEntity<>(propertiesAPIResponse, HttpStatus.ACCEPTED);
	}

	// Sets one property. The name comes from the last path segment and the value from the request
	// body, which is bound as a single plain String rather than a map. It uses the same access
	// rule as the other handlers, evaluated against the collectionId parameter before the body
	// runs. A missing body, x-auth-token header or x-collection-id header makes Spring reject the
	// request before this method executes.
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId) or hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId) or "
			+ "hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId) "
			+ "or hasPrivilegeForServiceAndCollection( 'list/update/list','list', #collectionId)")
	@ApiOperation(value = "${ListPropertiesController.patchUpdateProperties.ApiOperation.value}", notes = "${ListPropertiesController.patchUpdateProperties.ApiOperation.notes}", response = ListResponse.class, nickname = "updatePropertiesByNameAndListId")
	@ResponseStatus(HttpStatus.ACCEPTED)
	@ApiResponses(value = { @ApiResponse(code = 202, message = "Accepted."),
			@ApiResponse(code = 401, message = "Unauthorized."),
			@ApiResponse(code = 403, message = "Forbidden."),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found."),
			@ApiResponse(code = 400, message = "Bad Request."),
			@ApiResponse(code = 409, message = "Conflict Request"),
			@ApiResponse(code = 500, message = "Internal Server Error occured.") })
	@PatchMapping("/{propertyName}")
	@Audit
	public ResponseEntity<ListResponse> patchUpdateProperties(
			@ApiParam(value = "${ListSwagger.common.listId.ApiParam.value}", required = true) @PathVariable(value = "listId", required = true) String listId,
			@ApiParam(value = "${ListPropertiesController.patchUpdateProperties.propertyName.ApiParam.value}", required = true) @PathVariable(value = "propertyName", required = true) String propertyName,
			@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
			@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") long storeId,
			@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @RequestHeader(value = "x-collection-id", required = true) Long collectionId,
			@ApiParam(value = "${ListPropertiesController.patchUpdateProperties.value.ApiParam.value}") @RequestBody(required = true) String value,
			@ApiParam(value = "${ListPropertiesController.patchUpdateProperties.locale.ApiParam.value}") @RequestParam(value = "locale", required = false, defaultValue = "en_US") String locale) {

		
		// The request is built like the others, but the properties map is assembled from path and
		// body rather than taken directly from the body.
		ListRequestInternal listRequestInternal = new ListRequestInternal();
		listRequestInternal.setId(listId);
		listRequestInternal.setCollectionId(collectionId);
		List list = new List();
		list.setId(listId);
		// Pairs the path's property name with the body text. For example, PATCH
		// /lists/L1/properties/color with body red sends the map {"color":"red"}, so only that one
		// property reaches the service.
		Map<String, String> map = new HashMap<>();
		map.put(propertyName, value);
		list.setProperties(map);
		
		// Locale is set after the List is attached. These setters touch separate fields, so moving
		// this line does not change the request.
		listRequestInternal.setListRequest(list);
		listRequestInternal.setLocale(locale);
		
		// The patch service alone decides how the single pair is applied; the controller adds
		// nothing beyond the request built above.
		ListResponse propertiesAPIResponse  = patchUpdateListPropertiesService
				.process(listRequestInternal);
		// Answers 202 Accepted with the service's response as the body.
		return new ResponseEntity<>(propertiesAPIResponse , HttpStatus.ACCEPTED);
	}

	// Replaces properties from a JSON object body bound as a String-to-String map. It uses the
	// same access rule, headers and defaults as the other handlers. The body is passed whole, so
	// the replace service receives exactly the set of pairs the caller sent.
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId) or hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId) or "
			+ "hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId) "
			+ "or hasPrivilegeForServiceAndCollection( 'list/update/list','list', #collectionId)")
	@ApiOperation(value = "${ListPropertiesController.updateProperties.ApiOperation.value}", notes = "${ListPropertiesController.updateProperties.ApiOperation.notes}", response = ListResponse.class, nickname = "replacePropertiesByListId")
	@ResponseStatus(HttpStatus.ACCEPTED)
	@ApiResponses(value = { @ApiResponse(code = 202, message = "Accepted."),
			@ApiResponse(code = 401, message = "Unauthorized."),
			@ApiResponse(code = 403, message = "Forbidden."),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found."),
			@ApiResponse(code = 400, message = "Bad Request."),
			@ApiResponse(code = 409, message = "Conflict Request"),
			@ApiResponse(code = 500, message = "Internal Server Error occured.") })
	@PutMapping("")
	@Audit
	public ResponseEntity<ListResponse> updateProperties(
			@ApiParam(value = "${ListSwagger.common.listId.ApiParam.value}", required = true) @PathVariable(value = "listId", required = true) String listId,
			@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
			@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") long storeId,
			@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @RequestHeader(value = "x-collection-id", required = true) Long collectionId,
			@ApiParam(value = "${ListPropertiesController.updateProperties.request.ApiParam.value}") @RequestBody(required = true) Map<String, String> request,
			@ApiParam(value = "${ListPropertiesController.updateProperties.locale.ApiParam.value}") @RequestParam(value = "locale", required = false, defaultValue = "en_US") String locale) {
		
		// The request built here has the same shape as in createProperties: the list id,
		// collection id, locale and the whole body map. Only the service called and the returned
		// status differ.
		ListRequestInternal listRequestInternal = new ListRequestInternal();
		listRequestInternal.setId(listId);
		listRequestInternal.setCollectionId(collectionId);
		List list = new List();
		list.setId(listId);
		// For example, PUT /lists/L1/properties with body {"size":"M"} hands the service a List
		// whose only property is size set to M.
		list.setProperties(request);
		listRequestInternal.setLocale(locale);
		listRequestInternal.setListRequest(list);
		
		// Unlike the patch handler, no single pair is extracted. Every key in the body is
		// forwarded, including an empty map when the body is {}.
		ListResponse propertiesAPIResponse = updateListPropertiesService
				.process(listRequestInternal);
		// Answers 202 Accepted, matching the @ResponseStatus on this method.
		return new ResponseEntity<>(propertiesAPIResponse, HttpStatus.ACCEPTED);
	}

}
