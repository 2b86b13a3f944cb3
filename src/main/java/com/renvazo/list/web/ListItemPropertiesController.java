/*
 * Turns HTTP calls on one list item's properties into service calls: a POST creates properties, a
 * PUT replaces them, a PATCH sets one named property and a DELETE removes one named property. Each
 * handler copies the list id, item id, collection id and locale into a new
 * ListItemRequestInternal. It wraps a single ListItem, whose properties map carries the change, in
 * a one-element array. It hands that request to its own injected service and returns the service's
 * ListItemResponse with a fixed status. The handlers share no mutable state beyond the injected
 * services, so calls can come in any order.
 */
package com.renvazo.list.web;

import com.renvazo.list.model.datatransferobject.ListItem;
import com.renvazo.list.model.exchange.request.ListItemRequestInternal;
import com.renvazo.list.model.exchange.response.ListItemResponse;
import com.renvazo.list.service.CreateListItemPropertiesService;
import com.renvazo.list.service.DeleteListItemPropertiesService;
import com.renvazo.list.service.PatchUpdateListItemPropertiesService;
import com.renvazo.list.service.UpdateListItemPropertiesService;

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
 * Every handler path below is relative to the class mapping, so the listId and listItemId path
 * variables are available to all four methods. Paths ending in /{propertyName} add a third
 * variable that addresses one key in the item's properties map.
 */
@SwaggerDefinition(info = @Info(title = "ListItemProperties Entity", version = "v8.0", description = "ListItemProperties Entity"))

@Api(value = "listitemproperties", tags = { "ListItem Properties" })
@RestController
@RequestMapping(value = "/lists/{listId}/listItems/{listItemId}/listItemProperties")
public class ListItemPropertiesController {

	// Injected by Spring and used only by the POST handler; the other three services are likewise
	// each used by exactly one handler.
	@Autowired
	private CreateListItemPropertiesService createListItemPropertiesService;

	// Receives DELETE requests, whose single property carries an empty value.
	@Autowired
	private DeleteListItemPropertiesService deleteListItemPropertiesService;

	// Receives PATCH requests carrying one property name and its new value.
	@Autowired
	private PatchUpdateListItemPropertiesService patchUpdateListItemPropertiesService;

	// Receives PUT requests carrying the full body map.
	@Autowired
	private UpdateListItemPropertiesService updateListItemPropertiesService;

	// Access is granted if any one of the four ORed checks passes, and each check is scoped to the
	// collection from the x-collection-id header through #collectionId. That name must match the
	// handler's parameter, so renaming the parameter changes what the expression evaluates. Spring
	// binds arguments before invoking the secured method, so a missing x-collection-id header or a
	// non-numeric x-store-id fails with 400 before this check runs. An absent x-store-id becomes
	// 0, and an absent locale query parameter becomes en_US.
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId)" + " or "
			+ "hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId)" + " or "
			+ "hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId)" + " or "
			+ "hasPrivilegeForServiceAndCollection( 'list/update/list','list', #collectionId)")
	@ApiOperation(value = "${ListItemPropertiesController.createListItemProperties.ApiOperation.value}", notes = "${ListItemPropertiesController.createListItemProperties.ApiOperation.notes}", response = ListItemResponse.class, nickname = "createPropertiesByListIdAndItemId")
	@ApiResponses(value = { @ApiResponse(code = 201, message = "Created."),
			@ApiResponse(code = 401, message = "Unauthorized."),
			@ApiResponse(code = 403, message = "Forbidden."),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found."),
			@ApiResponse(code = 400, message = "Bad Request."),
			@ApiResponse(code = 409, message = "Conflict Request"),
			@ApiResponse(code = 500, message = "Internal Server Error occured.") })

	@ResponseStatus(value = HttpStatus.CREATED)
	@PostMapping(value = "")
	@Audit
	public ResponseEntity<ListItemResponse> createListItemProperties(
			@ApiParam(value = "${ListSwagger.common.listId.ApiParam.value}", required = true) @PathVariable(value = "listId", required = true) String listId,
			@ApiParam(value = "${ListItemPropertiesController.deleteListItemProperties.listItemId.ApiParam.value}", required = true) @PathVariable(value = "listItemId", required = true) String listItemId,
            @ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader( value = "x-auth-token", required = true ) String authToken,
            @ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader( value = "x-store-id", required = false, defaultValue = "0" ) long storeId,
            @ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader( value = "x-version-id", required = false) String versionId,
            @ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true ) @RequestHeader( value = "x-collection-id", required = true ) Long collectionId,
			@ApiParam(value = "${ListItemPropertiesController.createListItemProperties.request.ApiParam.value}") @RequestBody(required = true) Map<String, String> request,
			@ApiParam(value = "${ListItemPropertiesController.createListItemProperties.locale.ApiParam.value}") @RequestParam(value = "locale", required = false, defaultValue = "en_US") String locale) {
		// The request object is built fresh per call and filled only from the path, header and
		// query values. The listItemId is stored both here and on the ListItem below.
		ListItemRequestInternal listItemRequestInternal = new ListItemRequestInternal();
		listItemRequestInternal.setLocale(locale);
		listItemRequestInternal.setListId(listId);
		listItemRequestInternal.setId(listItemId);
		listItemRequestInternal.setCollectionId(collectionId);
		// The whole JSON body becomes the item's properties map unchanged, so a body of
		// {"size":"L","color":"red"} creates both keys in one call, and an empty body object {}
		// passes through as an empty map.
		ListItem listItem = new ListItem();
		listItem.setProperties(request);
		listItem.setId(listItemId);
		// The services take an array of items, but each handler here always sends exactly one.
		listItemRequestInternal.setListItemRequest(new ListItem[] { listItem });
		// The 201 set in this ResponseEntity matches the @ResponseStatus(CREATED) on this method,
		// so the status is the same whichever one Spring applies.
		ListItemResponse listItemAPIResponse = createListItemPropertiesService.process(listItemRequestInternal);
		return new ResponseEntity<ListItemResponse>(listItemAPIResponse, HttpStatus.CREATED);
	}

	// Uses the same four-way authorization expression as the other handlers. Each handler carries
	// its own copy, so an access change has to be repeated on all four. The property to remove
	// comes from the path, and no request body is read.
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId)" + " or "
			+ "hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId)" + " or "
			+ "hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId)" + " or "
			+ "hasPrivilegeForServiceAndCollection( 'list/update/list','list', #collectionId)")
	@ApiOperation(value = "${ListItemPropertiesController.deleteListItemProperties.ApiOperation.value}", notes = "${ListItemPropertiesController.deleteListItemProperties.ApiOperation.notes}", response = ListItemResponse.class, nickname = "deletePropertyByNameAndListIdAndItemId")
	@ApiResponses(value = { @ApiResponse(code = 202, message = "Accepted."),
			@ApiResponse(code = 401, message = "Unauthorized."),
			@ApiResponse(code = 403, message = "Forbidden."),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found."),
			@ApiResponse(code = 400, message = "Bad Request."),
			@ApiResponse(code = 500, message = "Internal Server Error occured.") })
	@ResponseStatus(value = HttpStatus.ACCEPTED)

	@DeleteMapping(value = "/{propertyName}")
	@Audit
	public ResponseEntity<ListItemResponse> deleteListItemProperties(
			@ApiParam(value = "${ListSwagger.common.listId.ApiParam.value}", required = true) @PathVariable(value = "listId", required = true) String listId,
			@ApiParam(value = "${ListItemPropertiesController.deleteListItemProperties.propertyName.ApiParam.value}", required = true) @PathVariable(value = "propertyName", required = true) String propertyName,
			@ApiParam(value = "${ListItemPropertiesController.deleteListItemProperties.listItemId.ApiParam.value}", required = true) @PathVariable(value = "listItemId", required = true) String listItemId,
            @ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader( value = "x-auth-token", required = true ) String authToken,
            @ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader( value = "x-store-id", required = false, defaultValue = "0" ) long storeId,
            @ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader( value = "x-version-id", required = false) String versionId,
            @ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true ) @RequestHeader( value = "x-collection-id", required = true ) Long collectionId,
			@ApiParam(value = "${ListItemPropertiesController.deleteListItemProperties.locale.ApiParam.value}") @RequestParam(value = "locale", required = false, defaultValue = "en_US") String locale) {
		// The same request layout as create is used here, so the delete service gets an item id,
		// list id, collection id and locale in the same fields.
		ListItemRequestInternal listItemRequestInternal = new ListItemRequestInternal();
		listItemRequestInternal.setLocale(locale);
		listItemRequestInternal.setId(listItemId);
		listItemRequestInternal.setListId(listId);
		listItemRequestInternal.setCollectionId(collectionId);
		ListItem listItem = new ListItem();
		// The item carries the same id as the request so the service can match the single property
		// change to this item.
		listItem.setId(listItemId);
		// an empty value marks the property to be removed
		Map<String, String> props = new HashMap<String, String>();
		// For example, DELETE on .../listItemProperties/color produces the map {"color": ""}, a
		// single key with an empty value.
		props.put(propertyName, "");
		listItem.setProperties(props);
		listItem.setProperties(props);
		// A one-element array, as in the other handlers.
		listItemRequestInternal.setListItemRequest(new ListItem[] { listItem });
		// The 202 in this ResponseEntity matches the @ResponseStatus(ACCEPTED) above.
		ListItemResponse listItemAPIResponse = deleteListItemPropertiesService.process(listItemRequestInternal);
		// The service result is returned as the body even though the operation is a removal, so
		// callers get the item response rather than an empty reply.
		return new ResponseEntity<ListItemResponse>(listItemAPIResponse, HttpStatus.ACCEPTED);
	}

	// Same authorization expression as above. The property name comes from the path and the new
	// value is the raw request body. Because the body is marked required, Spring rejects a request
	// with no body at all before this method runs.
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId)" + " or "
			+ "hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId)" + " or "
			+ "hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId)" + " or "
			+ "hasPrivilegeForServiceAndCollection( 'list/update/list','list', #collectionId)")
	@ApiOperation(value = "${ListItemPropertiesController.patchListItemProperties.ApiOperation.value}", notes = "${ListItemPropertiesController.patchListItemProperties.ApiOperation.notes}", response = ListItemResponse.class, nickname = "updatePropertyByNameAndListIdAndItemId")
	@ApiResponses(value = { @ApiResponse(code = 202, message = "Accepted."),
			@ApiResponse(code = 401, message = "Unauthorized."),
			@ApiResponse(code = 403, message = "Forbidden."),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found."),
			@ApiResponse(code = 400, message = "Bad Request."),
			@ApiResponse(code = 409, message = "Conflict Request"),
			@ApiResponse(code = 500, message = "Internal Server Error occured.") })

	@ResponseStatus(value = HttpStatus.ACCEPTED)
	@PatchMapping(value = "/{propertyName}")
	@Audit
	public ResponseEntity<ListItemResponse> patchListItemProperties(
			@ApiParam(value = "${ListSwagger.common.listId.ApiParam.value}", required = true) @PathVariable(value = "listId", required = true) String listId,
			@ApiParam(value = "${ListItemPropertiesController.patchListItemProperties.propertyName.ApiParam.value}", required = true) @PathVariable(value = "propertyName", required = true) String propertyName,
			@ApiParam(value = "${ListItemPropertiesController.patchListItemProperties.listItemId.ApiParam.value}", required = true) @PathVariable(value = "listItemId", required = true) String listItemId,
            @ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader( value = "x-auth-token", required = true ) String authToken,
            @ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader( value = "x-store-id", required = false, defaultValue = "0" ) long storeId,
            @ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader( value = "x-version-id", required = false) String versionId,
            @ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true ) @RequestHeader( value = "x-collection-id", required = true ) Long collectionId,
			@ApiParam(value = "${ListItemPropertiesController.patchListItemProperties.value.ApiParam.value}") @RequestBody(required = true) String value,
			@ApiParam(value = "${ListItemPropertiesController.patchListItemProperties.locale.ApiParam.value}") @RequestParam(value = "locale", required = false, defaultValue = "en_US") String locale) {
		// Fields are set in a different order than in create, which has no effect because each
		// setter only stores its own value.
		ListItemRequestInternal listItemRequestInternal = new ListItemRequestInternal();
		listItemRequestInternal.setId(listItemId);
		listItemRequestInternal.setListId(listId);
		listItemRequestInternal.setCollectionId(collectionId);
		listItemRequestInternal.setLocale(locale);
		ListItem listItem = new ListItem();
		listItem.setId(listItemId);
		// A new map holds just the one property being patched, so other existing properties of the
		// item are not sent to the service.
		Map<String, String> props = new HashMap<String, String>();
		// With a String body, Spring passes the body text unchanged. For example, PATCH on
		// .../listItemProperties/color with body red gives {"color": "red"}, while a body of "red"
		// in quotes keeps the quote characters in the value.
		props.put(propertyName, value);
		listItem.setProperties(props);
		listItem.setProperties(props);
		// The single patched item is wrapped the same way as in the other handlers.
		listItemRequestInternal.setListItemRequest(new ListItem[] { listItem });
		// The 202 in this ResponseEntity matches the @ResponseStatus(ACCEPTED) on this method.
		ListItemResponse listItemAPIResponse = patchUpdateListItemPropertiesService.process(listItemRequestInternal);
		return new ResponseEntity<ListItemResponse>(listItemAPIResponse, HttpStatus.ACCEPTED);
	}

	// Same authorization expression as the other handlers. The request body is bound as a map from
	// property name to value, and the path has no property name, so the whole set is sent in one
	// call.
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId)" + " or "
			+ "hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId)" + " or "
			+ "hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId)" + " or "
			+ "hasPrivilegeForServiceAndCollection( 'list/update/list','list', #collectionId)")
	@ApiOperation(value = "${ListItemPropertiesController.updateListItemProperties.ApiOperation.value}", notes = "${ListItemPropertiesController.updateListItemProperties.ApiOperation.notes}", response = ListItemResponse.class, nickname = "replacePropertyByListIdAndItemId")
	@ApiResponses(value = { @ApiResponse(code = 202, message = "Accepted."),
			@ApiResponse(code = 401, message = "Unauthorized."),
			@ApiResponse(code = 403, message = "Forbidden."),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found."),
			@ApiResponse(code = 400, message = "Bad Request."),
			@ApiResponse(code = 409, message = "Conflict Request"),
			@ApiResponse(code = 500, message = "Internal Server Error occured.") })

	@ResponseStatus(value = HttpStatus.ACCEPTED)
	@PutMapping(value = "")
	@Audit
	public ResponseEntity<ListItemResponse> updateListItemProperties(
			@ApiParam(value = "${ListSwagger.common.listId.ApiParam.value}", required = true) @PathVariable(value = "listId", required = true) String listId,
			@ApiParam(value = "${ListItemPropertiesController.updateListItemProperties.listItemId.ApiParam.value}", required = true) @PathVariable(value = "listItemId", required = true) String listItemId,
            @ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader( value = "x-auth-token", required = true ) String authToken,
            @ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader( value = "x-store-id", required = false, defaultValue = "0" ) long storeId,
            @ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader( value = "x-version-id", required = false) String versionId,
            @ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true ) @RequestHeader( value = "x-collection-id", required = true ) Long collectionId,
			@ApiParam(value = "${ListItemPropertiesController.updateListItemProperties.request.ApiParam.value}") @RequestBody(required = true) Map<String, String> request,
			@ApiParam(value = "${ListItemPropertiesController.updateListItemProperties.locale.ApiParam.value}") @RequestParam(value = "locale", required = false, defaultValue = "en_US") String locale) {
		// The request is assembled like the create request. Only the service it reaches and the
		// 202 status differ from POST.
		ListItemRequestInternal listItemRequestInternal = new ListItemRequestInternal();
		listItemRequestInternal.setId(listItemId);
		listItemRequestInternal.setListId(listId);

		listItemRequestInternal.setCollectionId(collectionId);
		listItemRequestInternal.setLocale(locale);
		ListItem listItem = new ListItem();
		listItem.setId(listItemId);
		// The body map is handed over as the item's properties without filtering, so every key the
		// client sends reaches the service. A key sent with an empty string value reaches the
		// service in the same form the DELETE handler uses.
		listItem.setProperties(request);
		listItemRequestInternal.setListItemRequest(new ListItem[] { listItem });
		// Runs the replace through the update service and returns its response as the body with
		// 202.
		ListItemResponse listItemAPIResponse = updateListItemPropertiesService.process(listItemRequestInternal);
		return new ResponseEntity<ListItemResponse>(listItemAPIResponse, HttpStatus.ACCEPTED);
	}

}
