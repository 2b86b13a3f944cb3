/*
 * Exposes the list resource over HTTP under /lists with five endpoints: create, a filtered, sorted
 * and paged listing, fetch by id, delete by id, and partial update by id. Each handler copies
 * headers, query parameters, the path id and, where present, the body into a fresh
 * ListRequestInternal, passes it to one injected service's process method, and wraps the result in
 * a ResponseEntity. The services are the only state the controller keeps, and they are shared by
 * all requests, so everything specific to a request stays in local variables. Create and update
 * also stamp the caller's identity, read through listWiredServices, onto the body before it
 * reaches the service. The init binder turns raw query strings into the filter and sort types that
 * the listing endpoint binds.
 */
package com.renvazo.list.web;

import com.renvazo.core.qdsl.filter.EcomFilters;
import com.renvazo.core.qdsl.sort.EcomSorts;
import com.renvazo.core.util.CustomWebEditor;
import com.renvazo.list.model.datatransferobject.List;
import com.renvazo.list.model.exchange.request.ListRequestInternal;
import com.renvazo.list.model.exchange.response.ListResponse;
import com.renvazo.list.model.exchange.response.ListsResponse;
import com.renvazo.list.service.CreateListService;
import com.renvazo.list.service.DeleteListService;
import com.renvazo.list.service.FindAllListService;
import com.renvazo.list.service.FindListService;
import com.renvazo.list.service.PatchUpdateListService;
import com.renvazo.list.service.impl.ListWiredServices;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import org.audit4j.core.annotation.Audit;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * Swagger metadata for the generated API docs. The class-level mapping makes every endpoint path
 * below relative to /lists, so an empty mapping value means /lists itself and /{listId} means
 * /lists/{id}.
 */
@SwaggerDefinition(
	info = @Info(
		title = "List Entity",
		version = "v8.0",
		description = "List Entity"
	)
)
@Api(value = "list", tags = { "Lists"})
@RestController
@RequestMapping("/lists")
public class ListController {

	/* ================ Service Reference ================ */

	@Autowired
	private CreateListService createListService;

	// Injected by Spring and used only by findAllList to run the paged query. Like the other
	// service fields, it is one shared instance, so it must not hold request-specific state
	// between calls.
	@Autowired
	private FindAllListService findListAllService;

	// Used only by getListById. It receives a request that carries the id, the collection and the
	// locale, but no user fields.
	@Autowired
	private FindListService findListService;

	// Gives access to the user resolved from the auth token. Only createList and patchUpdateList
	// read it, to fill the owner and the audit fields so the client cannot choose those values.
	@Autowired
    private ListWiredServices listWiredServices;

	// Used only by deleteListById. Its response is returned with 202 Accepted rather than 200.
	@Autowired
	private DeleteListService deleteListService;
	
	// Used only by patchUpdateListById. It receives the body together with the path id, the
	// collection and the token user already applied.
	@Autowired
	private PatchUpdateListService patchUpdateListService;

	/* ================ REST End Points ================ */

	@ApiOperation(value = "${ListController.createList.ApiOperation.value}", notes = "${ListController.createList.ApiOperation.notes}", response = ListResponse.class, nickname = "createList")
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId) or hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId) or "
			+ "hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId) or hasPrivilegeForServiceAndCollection( 'list/create/list','list', #collectionId)")
	@ResponseStatus(HttpStatus.CREATED)
	@ApiResponses(value = { @ApiResponse(code = 201, message = "Created."),
			@ApiResponse(code = 401, message = "Unauthorized."), @ApiResponse(code = 403, message = "Forbidden."),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found."),
			@ApiResponse(code = 400, message = "Bad Request."), @ApiResponse(code = 409, message = "Conflict Request"),
			@ApiResponse(code = 500, message = "Internal Server Error occured.") })
	@PostMapping(value = "")
	@Audit
	public ResponseEntity<ListResponse> createList(@ApiParam("${ListController.createList.request.ApiParam.value}")
			@RequestBody(required = true) List request, 
			@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
			@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") long storeId,
			@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @RequestHeader(value = "x-collection-id", required = true) Long collectionId,
			@ApiParam("${ListController.createList.locale.ApiParam.value}") @RequestParam(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam("${ListSwagger.common.userInfo.ApiParam.value}") @RequestParam(value = "userInfo", required = false) String userInfo) {
		// The body DTO is not passed to the service directly. It travels inside this wrapper,
		// which also carries the locale that the service receives separately from the list fields.
		ListRequestInternal listRequestInternal = new ListRequestInternal();
		// Overwrites any userId the client put in the JSON body with the id taken from the token
		// user, so a caller cannot create a list owned by someone else.
		request.setUserId(listWiredServices.getListAuthTokenUser().getUserId());
		// createdBy takes the value of getActingUserIdOrUserId rather than getUserId, so the
		// creator recorded can differ from the owner set on the line above. The same pair of calls
		// appears in the patch handler for updatedBy.
		request.setCreatedBy(listWiredServices.getListAuthTokenUser().getActingUserIdOrUserId());
		// The collection comes from the required x-collection-id header, the same value the
		// PreAuthorize expression checked. Copying it over the body value keeps the write in the
		// collection the caller was authorised for.
		request.setCollectionId(collectionId);
		// locale defaults to "en_US" when the query parameter is absent, so the wrapper never
		// receives a null locale from this endpoint.
		listRequestInternal.setLocale(locale);
		// Attaches the body only after its user, creator and collection fields are set, so the
		// service sees the final values.
		listRequestInternal.setListRequest(request);
		// All validation, persistence and conflict handling happen inside the service. Any
		// exception it throws leaves this method before a ResponseEntity is built.
		ListResponse listAPIResponse = createListService.process(listRequestInternal);
		// Returns 201 explicitly. This matches the @ResponseStatus on the method, so either one
		// alone gives the same code for this path.
		return new ResponseEntity<ListResponse>(listAPIResponse, HttpStatus.CREATED);
	}

	// Access is granted if any one of the four expressions is true: the guest or registered-user
	// role, or the manage or view privilege, each checked against the collection given in the
	// x-collection-id header. Delete and update below use the same shape but swap the last
	// privilege.
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId) or hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId) or "
			+ "hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId) or hasPrivilegeForServiceAndCollection( 'list/view/list','list', #collectionId)")
	@ApiOperation(value = "${ListController.findAllList.ApiOperation.value}", notes = "${ListController.findAllList.ApiOperation.notes}", response = ListResponse.class, nickname = "getLists")
	@ResponseStatus(HttpStatus.OK)
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 401, message = "Unauthorized."), @ApiResponse(code = 403, message = "Forbidden."),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found."),
			@ApiResponse(code = 400, message = "Bad Request."), @ApiResponse(code = 500, message = "Internal Server Error occured.") })
	@GetMapping(value = "")
	@Audit
	public ResponseEntity<ListsResponse> findAllList(
			@ApiParam(value = "Specifies the page number to be retrieved where the size of the page must be specified by the parameter size, offset, or pageSize. The first page starts with the value \"1\".", required = false) @RequestParam(value = "page", required = false, defaultValue = "1") int page,
			@ApiParam(value = "Indicates the number of documents being retrieved on the corresponding page specified by the page parameter.", defaultValue = "10", required = false) @RequestParam(value = "size", required = false, defaultValue = "10") int size,
			@ApiParam(value = "${ListSwagger.common.sequence.ApiParam.value}", defaultValue = "1", allowableValues = "PREVIOUS,RETAIN,NEXT", required = false) @RequestParam(value = "pageSequence", required = false, defaultValue = "NEXT") String pageSequence,
			@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
			@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") long storeId,
			@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @RequestHeader(value = "x-collection-id", required = true) Long collectionId,
			@ApiParam(value = "${ListSwagger.common.sort.ApiParam.value}", allowEmptyValue = true) @RequestParam(value = "sort", required = false) EcomSorts sort,
			@ApiParam(value = "Holds the simple or complex query criteria based on the available fields to limit returned results. Syntax of this parameter is {\"filters\":[{\"field\":\"<b>FIELDNAME</b>\",\"operation\":\"<b>OP</b>\",\"value\":\"<b>VALUE</b>\"}]}, where: <ul><li><b>FIELDNAME</b> is the entity's attribute name as represented in the response object.</li><li><b>OP</b> is the operation. The possible values are as follows:<ul><li>EQUALS</i></li><li><i>EQUALS_IGNORECASE</i></li><li><i>GREATERTHAN</i></li><li><i>LESSTHAN</li><li>GREATHERTHANEQUAL</i></li><li><i>LESSTHANEQUAL</i></li><li><i>LIKE</i></li></ul></li><li><b>VALUE</b> is the value against which the operation has to be performed on the field.</li></ul>Note: <ul><li>This parameter can have multiple objects.</li><li>When multiple attributes are used in filter, <i>AND</i> behavior is applied.</li></ul>An example would be as follows:\r\nSimple:  {\"filters\":[{\"field\":\"status\",\"operation\":\"EQUALS\",\"value\":\"INACTIVE\"}]}Complex: {\"filters\":[{\"field\":\"status\",\"operation\":\"EQUALS\",\"value\":\"ACTIVE\"},{\"field\":\"name\",\"operation\":\"EQUALS_IGNORECASE\",\"value\":\"\"}]}", required = false) @RequestParam(value = "filters", required = false) String filters,
			@ApiParam("${ListController.findAllList.locale.ApiParam.value}") @RequestParam(value = "locale", required = false, defaultValue = "en_US") String locale) {
		// Unlike create and update, the listing builds the wrapper alone, with no body DTO and no
		// user fields. Every selection parameter goes straight onto the wrapper.
		ListRequestInternal request = new ListRequestInternal();
		// page is 1-based, as the parameter docs state, and defaults to 1. For example, a request
		// with no paging parameters asks for page 1 with a size of 10, which would be the first
		// ten entries if the service pages in the usual way.
		request.setPage(page);
		// size defaults to 10 when omitted. A non-numeric value fails int conversion in Spring and
		// never reaches this line.
		request.setSize(size);
		request.setLocale(locale);
		// The collection header scopes the query. The same value was used in the PreAuthorize
		// check before this method ran.
		request.setCollectionId(collectionId);
		// filters is bound as a plain String here, for example
		// {"filters":[{"field":"status","operation":"EQUALS","value":"ACTIVE"}]}. It reaches the
		// service unparsed, so interpreting the JSON is the service's job.
		request.setFilters(filters);
		// sort arrives already converted to EcomSorts by the editor registered in initBinder. It
		// is null when the parameter is absent.
		request.setSort(sort);
		request.setLocale(locale);
		// pageSequence defaults to "NEXT". The documented values are PREVIOUS, RETAIN and NEXT,
		// but this method passes any string through without checking it.
		request.setPageSequence(pageSequence);
		// The service returns the page of results in a ListsResponse, the plural response type.
		// The single-item endpoints return ListResponse instead.
		ListsResponse listsAPIResponse = findListAllService.process(request);
		return new ResponseEntity<ListsResponse>(listsAPIResponse, HttpStatus.OK);
	}

	// Same access rule as the listing: the guest or registered-user role, or the manage or view
	// privilege, on the collection in the header.
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId) or hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId) or "
			+ "hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId) or hasPrivilegeForServiceAndCollection( 'list/view/list','list', #collectionId)")
	@ApiOperation(value = "${ListController.getListById.ApiOperation.value}", notes = "${ListController.getListById.ApiOperation.notes}", response = ListResponse.class, nickname = "getListById")
	@ResponseStatus(HttpStatus.OK)
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 401, message = "Unauthorized."), @ApiResponse(code = 403, message = "Forbidden."),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found."),
			@ApiResponse(code = 400, message = "Bad Request."), @ApiResponse(code = 500, message = "Internal Server Error occured.") })
	@GetMapping(value = "/{listId}")
	@Audit
	public ResponseEntity<ListResponse> getListById(
			@ApiParam(value = "${ListController.getListById.id.ApiParam.value}", required = true) @PathVariable(value = "listId", required = true) String listId,
			@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
			@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") long storeId,
			@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @RequestHeader(value = "x-collection-id", required = true) Long collectionId,
			@ApiParam("${ListController.getListById.locale.ApiParam.value}") @RequestParam(value = "locale", required = false, defaultValue = "en_US") String locale) {
		// Reading one list needs only the id, the collection and the locale, so no body is
		// involved and no token user is applied.
		ListRequestInternal request = new ListRequestInternal();
		// listId is bound as a String from the path segment. Any format check or not-found
		// handling is left to the service.
		request.setId(listId);
		// Passing the collection lets the service confine the lookup to the collection the caller
		// was authorised for, rather than looking up the id alone.
		request.setCollectionId(collectionId);
		request.setLocale(locale);
		// Whatever the service returns, or throws, becomes the response. This method adds only the
		// 200 status.
		ListResponse listAPIResponse = findListService.process(request);
		return new ResponseEntity<ListResponse>(listAPIResponse, HttpStatus.OK);
	}

	// Delete requires the guest or registered-user role, or the manage privilege, or the delete
	// privilege, on the header's collection.
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId) or hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId) or "
			+ "hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId) or hasPrivilegeForServiceAndCollection( 'list/delete/list','list', #collectionId)")
	@ApiOperation(value = "${ListController.deleteListById.ApiOperation.value}", notes = "${ListController.deleteListById.ApiOperation.notes}", response = ListResponse.class, nickname = "deleteListById")
	@ResponseStatus(HttpStatus.ACCEPTED)
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success."),
			@ApiResponse(code = 202, message = "Accepted."),
			@ApiResponse(code = 401, message = "Unauthorized."), @ApiResponse(code = 403, message = "Forbidden."),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found."),
			@ApiResponse(code = 400, message = "Bad Request."), @ApiResponse(code = 500, message = "Internal Server Error occured.") })
	@DeleteMapping(value = "/{listId}")
	@Audit
	public ResponseEntity<ListResponse> deleteListById(
			@ApiParam(value = "${ListController.deleteListById.id.ApiParam.value}", required = true) @PathVariable(value = "listId", required = true) String listId,
			@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
			@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") long storeId,
			@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @RequestHeader(value = "x-collection-id", required = true) Long collectionId,
			@ApiParam("${ListController.deleteListById.locale.ApiParam.value}") @RequestParam(value = "locale", required = false, defaultValue = "en_US") String locale) {
		// Builds the same id, collection and locale wrapper as getListById. Only the service
		// called and the returned status differ.
		ListRequestInternal request = new ListRequestInternal();
		request.setId(listId);
		request.setCollectionId(collectionId);
		request.setLocale(locale);
		// The delete service returns a ListResponse rather than nothing, and that object is sent
		// back to the client as the response body.
		ListResponse listAPIResponse = deleteListService.process(request);
		// Returns 202 Accepted, which matches the @ResponseStatus on this method.
		return new ResponseEntity<ListResponse>(listAPIResponse, HttpStatus.ACCEPTED);
	}

	// Update requires the guest or registered-user role, or the manage privilege, or the update
	// privilege, on the header's collection.
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId) or hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId) or "
			+ "hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId) or hasPrivilegeForServiceAndCollection( 'list/update/list','list', #collectionId)")
	@ApiOperation(value = "${ListController.patchUpdateListById.ApiOperation.value}", notes = "${ListController.patchUpdateListById.ApiOperation.notes}", response = ListResponse.class, nickname = "updateListById")
	@ResponseStatus(HttpStatus.ACCEPTED)
	@ApiResponses(value = { @ApiResponse(code = 202, message = "Accepted."),
			@ApiResponse(code = 202, message = "Accepted."),
			@ApiResponse(code = 401, message = "Unauthorized."), @ApiResponse(code = 403, message = "Forbidden."),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found."),
			@ApiResponse(code = 400, message = "Bad Request."), @ApiResponse(code = 409, message = "Conflict Request"),
			@ApiResponse(code = 500, message = "Internal Server Error occured.") })
	@PatchMapping(value = "/{listId}")
	@Audit
	public ResponseEntity<ListResponse> patchUpdateListById(@ApiParam("${ListController.patchUpdateListById.request.ApiParam.value}")
			@RequestBody(required = true) List request,
			@ApiParam(value = "${ListController.patchUpdateListById.id.ApiParam.value}", required = true) @PathVariable(value = "listId", required = true) String listId,
			@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
			@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") long storeId,
			@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @RequestHeader(value = "x-collection-id", required = true) Long collectionId,
			@ApiParam("${ListController.patchUpdateListById.locale.ApiParam.value}") @RequestParam(value = "locale", required = false, defaultValue = "en_US") String locale) {
		// As in createList, the body travels inside the wrapper. For a PATCH, any field absent
		// from the JSON stays unset on the DTO, and how unset fields are treated is up to the
		// service.
		ListRequestInternal listRequestInternal = new ListRequestInternal();
		// The path id overrides any id in the body. For example, a body id of "b" sent to /lists/a
		// still updates "a".
		request.setId(listId);
		// The header collection overrides the body value, keeping the update inside the collection
		// that passed the authorisation check.
		request.setCollectionId(collectionId);
		// userId is taken from the token user, as in createList. The patch therefore always
		// carries the caller as the user, whatever the JSON contained.
		request.setUserId(listWiredServices.getListAuthTokenUser().getUserId());
		// The body gets updatedBy here, where createList sets createdBy. Both use
		// getActingUserIdOrUserId.
		request.setUpdatedBy(listWiredServices.getListAuthTokenUser().getActingUserIdOrUserId());
		// Only the locale is set on the wrapper itself. The id and the collection live on the body
		// DTO for this endpoint, while get and delete put them on the wrapper.
		listRequestInternal.setLocale(locale);
		listRequestInternal.setListRequest(request);
		// The service receives the body with the id, collection and user fields already applied,
		// so the order of the steps above only matters in that they all run before this call.
		ListResponse listAPIResponse = patchUpdateListService.process(listRequestInternal);
		// Returns 202 Accepted, with the service's ListResponse as the body.
		return new ResponseEntity<ListResponse>(listAPIResponse, HttpStatus.ACCEPTED);
	}

	// Runs for data binding in this controller's requests. It registers editors so that
	// request-parameter strings can be turned into EcomFilters and EcomSorts objects before the
	// handler is called.
	@InitBinder
	public void initBinder(WebDataBinder binder) {
		// This editor applies to parameters of type EcomFilters. The listing's filters parameter
		// is declared as a String, so that parameter does not pass through this editor.
		binder.registerCustomEditor(EcomFilters.class, new CustomWebEditor(EcomFilters.class));
		// This editor handles the sort parameter of findAllList, whose type is EcomSorts. The raw
		// text is converted here, so the handler receives a typed object, or null when the
		// parameter is absent.
		binder.registerCustomEditor(EcomSorts.class, new CustomWebEditor(EcomSorts.class));
	}
}
