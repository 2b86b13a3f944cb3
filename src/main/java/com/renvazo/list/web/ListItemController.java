/*
 * Exposes REST endpoints under /lists/{listId}/listItems for creating, listing, reading, deleting
 * and partially updating the items of one list. Each handler is guarded by a @PreAuthorize
 * expression evaluated against the x-collection-id header. It copies path, header and query values
 * into a new ListItemRequestInternal, passes that to one injected service's process method, and
 * wraps the result in a ResponseEntity with a fixed success status. The controller holds only the
 * five service references, so no request data is kept between calls. An @InitBinder method
 * registers text-to-object editors for the EcomFilters and EcomSorts types used when binding query
 * parameters.
 */
package com.renvazo.list.web;

import com.renvazo.core.qdsl.filter.EcomFilters;
import com.renvazo.core.qdsl.sort.EcomSorts;
import com.renvazo.core.util.CustomWebEditor;
import com.renvazo.list.model.datatransferobject.ListItem;
import com.renvazo.list.model.exchange.request.ListItemRequestInternal;
import com.renvazo.list.model.exchange.response.ListItemResponse;
import com.renvazo.list.model.exchange.response.ListItemsResponse;
import com.renvazo.list.service.CreateListItemService;
import com.renvazo.list.service.DeleteListItemService;
import com.renvazo.list.service.FindAllListItemService;
import com.renvazo.list.service.FindListItemService;
import com.renvazo.list.service.PatchUpdateListItemService;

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
 * The class-level mapping puts every handler below /lists/{listId}/listItems, so each handler
 * receives listId from the path. Handler paths are either empty, addressing the item collection of
 * that list, or /{listItemId}, addressing one item. The Swagger annotations only describe the API
 * for documentation and do not change request handling.
 */
@SwaggerDefinition(info = @Info(title = "ListItem Entity", version = "v8.0", description = "ListItem Entity"))
@Api(value = "listitem", tags = "ListItems")
@RestController
@RequestMapping(value = "/lists/{listId}/listItems")
public class ListItemController {
	
	
	/**
	 * Spring injects this bean by type when the controller is created; an instance built with new
	 * outside the container would leave it null. It receives the request for the POST handler,
	 * including the whole array of ListItem bodies.
	 */
	@Autowired
	private CreateListItemService createListItemService;
	
	/**
	 * Backs the GET on the collection path and is the only service here that receives page, size,
	 * filters and sort in addition to the list and collection identifiers.
	 */
	@Autowired
	private FindAllListItemService findListItemAllService;
	
	/**
	 * Backs the GET on /{listItemId}, receiving the item id, list id, collection id and locale.
	 */
	@Autowired
	private FindListItemService findListItemService;
	
	/**
	 * Backs the DELETE on /{listItemId}, receiving the same four values as the single-item lookup.
	 */
	@Autowired
	private DeleteListItemService deleteListItemService;
	
	/**
	 * Backs the PATCH on /{listItemId}; unlike the other services, it gets the identifiers inside
	 * the one ListItem it receives rather than on the request object.
	 */
	@Autowired
	private PatchUpdateListItemService patchUpdateListItemService;
	
		
	@PreAuthorize(value = "hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId) or hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId) or hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId) or hasPrivilegeForServiceAndCollection( 'list/update/list','list', #collectionId)")
	@ApiOperation(value = "${ListItemController.createListItem.ApiOperation.value}", notes = "${ListItemController.createListItem.ApiOperation.notes}", response = ListItemResponse.class, nickname = "createListItemsByListId")
	@ResponseStatus(HttpStatus.CREATED)
	@ApiResponses(value = { 
							@ApiResponse(code = 201,message = "Created."),
							@ApiResponse(code = 401,message = "Unauthorized."),
							@ApiResponse(code = 403,message = "Forbidden."),	
							@ApiResponse(code = 404,message = "The resource you are trying to reach is not found."),
							@ApiResponse(code = 400,message = "Bad Request."), 
							@ApiResponse(code = 409,message = "Conflict Request"),
							@ApiResponse(code = 500,message = "Internal Server Error occured.") 
						  })
	@PostMapping(value ="")
	@Audit
	public ResponseEntity<ListItemResponse> createListItem(
															@ApiParam(value = "${ListItemController.createListItem.request.ApiParam.value}") @RequestBody(required = true) ListItem[] request,
															@ApiParam(value = "${ListSwagger.common.listId.ApiParam.value}",required = true) @PathVariable(value = "listId", required = true) String listId,
															@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>",required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
															@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}",required = false) @RequestHeader(value = "x-store-id",required = false,defaultValue="0") long storeId,
															@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
															@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested "
																	+ "operation will be performed on this collection identifier. A collection"
																	+ " is the topmost entity of a microservice under which all the other "
																	+ "entities/resources reside. Each collection represents an instance of"
																	+ " the microservice with the configured properties. These properties can"
																	+ " be modified to bring in a different behavior per collection of the same "
																	+ "microservice. The Store association is the process of associating a "
																	+ "microservice collection to a store along with its respective sub-entity."
																	+ " This way, the storefront can fetch/store the required information from"
																	+ " that respective association.",required = true) @RequestHeader(value = "x-collection-id", required = true) Long collectionId,
															@ApiParam(value = "${ListItemController.createListItem.locale.ApiParam.value}" ) @RequestParam(value = "locale",required = false, defaultValue = "en_US")String locale
												){  
		// A new request object is built for each call. Only the list id, collection id, body array
		// and locale are set; page, size, filters and sort are not touched on this path.
		ListItemRequestInternal listItemRequestInternal = new ListItemRequestInternal();
		// The list comes from the URL path, not from the body, so the items are always created
		// under the list named in the address.
		listItemRequestInternal.setListId(listId);
		listItemRequestInternal.setCollectionId(collectionId);
		// The array is passed on exactly as received. An empty array is not rejected here, so
		// whether zero items counts as an error is up to the create service.
		listItemRequestInternal.setListItemRequest(request);
		// When the query has no locale parameter, the locale is en_US because of the parameter's
		// default value.
		listItemRequestInternal.setLocale(locale);
		
		// This return path only ever produces 201. Any exception raised by the service leaves the
		// handler, so the other documented status codes must come from exception handling outside
		// this method.
		ListItemResponse listItemAPIResponse  = createListItemService.process(listItemRequestInternal);
		return new ResponseEntity<ListItemResponse>(listItemAPIResponse, HttpStatus.CREATED);
	}
	
	/**
	 * Uses the same role checks as create, but the privilege alternative is list/view/list instead
	 * of list/update/list, so read-only holders can list items. Both the annotation and the
	 * ResponseEntity give 200.
	 */
	@PreAuthorize(value = "hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId) or hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId) or hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId) or hasPrivilegeForServiceAndCollection( 'list/view/list','list', #collectionId)")
	@ApiOperation(value = "${ListItemController.findAllListItem.ApiOperation.value}",notes = "${ListItemController.findAllListItem.ApiOperation.notes}",response = ListItemResponse.class,nickname = "getListItemsByListId")
	@ResponseStatus(HttpStatus.OK)
	@ApiResponses(value = { 
							@ApiResponse(code = 200, message = "Success."), 
							@ApiResponse(code = 401, message = "Unauthorized."),
							@ApiResponse(code = 403, message = "Forbidden."),	
							@ApiResponse(code = 404, message = "The resource you are trying to reach is not found."),
							@ApiResponse(code = 400, message = "Bad Request."), 
							@ApiResponse(code = 500, message = "Internal Server Error occured.")
	 					    })
	@GetMapping(value ="")
	@Audit
	public ResponseEntity<ListItemsResponse> findAllListItem(
															@ApiParam(value = "Specifies the page number to be retrieved where the size of the page must be specified "
																	+ "by the parameter size, offset, or pageSize. The first page starts with the value \"1\".",required = false)
															@RequestParam(value = "page", required = false, defaultValue = "1") int page, 
															@ApiParam(value = "Indicates the number of documents being retrieved on the corresponding page "
																	+ "specified by the page parameter.",defaultValue = "10",required = false)
															@RequestParam(value = "size", required = false, defaultValue = "10") int size,
															@ApiParam(value = "${ListSwagger.common.listId.ApiParam.value}",required = true) @PathVariable(value =  "listId", required = true) String listId,
															@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>",required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
															@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}",required = false) @RequestHeader(value = "x-store-id",required = false,defaultValue="0") long storeId,
															@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
															@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested "
																	+ "operation will be performed on this collection identifier. A collection"
																	+ " is the topmost entity of a microservice under which all the other "
																	+ "entities/resources reside. Each collection represents an instance of"
																	+ " the microservice with the configured properties. These properties can"
																	+ " be modified to bring in a different behavior per collection of the same "
																	+ "microservice. The Store association is the process of associating a "
																	+ "microservice collection to a store along with its respective sub-entity."
																	+ " This way, the storefront can fetch/store the required information from"
																	+ " that respective association.",required = true) @RequestHeader(value = "x-collection-id", required = true) Long collectionId,
															@ApiParam(value = "${ListSwagger.common.sort.ApiParam.value}",allowEmptyValue = true)
															@RequestParam(value = "sort", required = false)EcomSorts sort,
															@ApiParam(value = "Holds the simple or complex query criteria based on the available fields to limit returned results. Syntax of this parameter is {\"filters\":[{\"field\":\"<b>FIELDNAME</b>\",\"operation\":\"<b>OP</b>\",\"value\":\"<b>VALUE</b>\"}]}, where: <ul><li><b>FIELDNAME</b> is the entity's attribute name as represented in the response object.</li><li><b>OP</b> is the operation. The possible values are as follows:<ul><li>EQUALS</i></li><li><i>EQUALS_IGNORECASE</i></li><li><i>GREATERTHAN</i></li><li><i>LESSTHAN</li><li>GREATHERTHANEQUAL</i></li><li><i>LESSTHANEQUAL</i></li><li><i>LIKE</i></li></ul></li><li><b>VALUE</b> is the value against which the operation has to be performed on the field.</li></ul>Note: <ul><li>This parameter can have multiple objects.</li><li>When multiple attributes are used in filter, <i>AND</i> behavior is applied.</li></ul>An example would be as follows:\r\n"+
			"Simple:  {\"filters\":[{\"field\":\"status\",\"operation\":\"EQUALS\",\"value\":\"INACTIVE\"}]}"+
			"Complex: {\"filters\":[{\"field\":\"status\",\"operation\":\"EQUALS\",\"value\":\"ACTIVE\"},{\"field\":\"name\",\"operation\":\"EQUALS_IGNORECASE\",\"value\":\"\"}]}",required = false)
															@RequestParam(value = "filters", required = false)String filters,
															@ApiParam(value = "${ListItemController.findAllListItem.locale.ApiParam.value}") @RequestParam(value = "locale",required = false, defaultValue = "en_US") String locale
												 ){ 
		// A new request object carries the paging, filtering and sorting inputs alongside the list
		// and collection identifiers, and all of them are passed on unchanged.
		ListItemRequestInternal listItemRequestInternal = new ListItemRequestInternal();
		listItemRequestInternal.setListId(listId);
		listItemRequestInternal.setCollectionId(collectionId);
		// Page numbering starts at 1, as the parameter description states, and it defaults to 1
		// with size defaulting to 10. For example, ?page=3&size=20 reaches the service as page 3
		// and size 20, and with neither given it gets page 1 and size 10. A non-numeric value
		// fails type conversion before the method runs, because both are primitive ints.
		listItemRequestInternal.setPage(page);
		listItemRequestInternal.setSize(size);
		listItemRequestInternal.setLocale(locale);
		// Filters stays as the raw JSON text described in the parameter documentation and is null
		// when the parameter is absent, so the service parses it.
		listItemRequestInternal.setFilters(filters);
		// The sort value arrives already converted to EcomSorts by the editor registered in
		// initBinder, or null when the query has no sort parameter.
		listItemRequestInternal.setSort(sort);
		listItemRequestInternal.setLocale(locale);

		// Returns the service's ListItemsResponse with status 200; the paging is done by the
		// service, not here.
		ListItemsResponse listItemsAPIResponse = findListItemAllService.process(listItemRequestInternal);
		return new ResponseEntity<ListItemsResponse>(listItemsAPIResponse, HttpStatus.OK);
	}
	
	/**
	 * Uses the same rule as the listing handler: a guest or registered-user role, or the manage or
	 * view privilege, for the collection in x-collection-id. The listItemId path variable selects
	 * one item inside the list named by listId.
	 */
	@PreAuthorize(value = "hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId) or hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId) or hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId) or hasPrivilegeForServiceAndCollection( 'list/view/list','list', #collectionId)")
	@ApiOperation(value = "${ListItemController.getListItemById.ApiOperation.value}",notes = "${ListItemController.getListItemById.ApiOperation.notes}",response = ListItemResponse.class,nickname = "getListItemByIdAndListId")
	@ResponseStatus(HttpStatus.OK)
	@ApiResponses(value = { 
							@ApiResponse(code = 200,message = "Success."),
							@ApiResponse(code = 401, message = "Unauthorized."),
							@ApiResponse(code = 403, message = "Forbidden."), 
							@ApiResponse(code = 404, message = "The resource you are trying to reach is not found."),
							@ApiResponse(code = 400, message = "Bad Request."), 
							@ApiResponse(code = 500, message = "Internal Server Error occured.") 
																	   })
	@GetMapping(value ="/{listItemId}")
	@Audit
	public ResponseEntity<ListItemResponse> getListItemById(
																@ApiParam(value = "${ListItemController.getListItemById.id.ApiParam.value}" , required = true)@PathVariable("listItemId") String listItemId,
																@ApiParam(value = "${ListSwagger.common.listId.ApiParam.value}",required = true) @PathVariable(value = "listId", required = true) String listId,
																@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>",required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
																@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}",required = false) @RequestHeader(value = "x-store-id",required = false,defaultValue="0") long storeId,
																@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
																@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested "
																		+ "operation will be performed on this collection identifier. A collection"
																		+ " is the topmost entity of a microservice under which all the other "
																		+ "entities/resources reside. Each collection represents an instance of"
																		+ " the microservice with the configured properties. These properties can"
																		+ " be modified to bring in a different behavior per collection of the same "
																		+ "microservice. The Store association is the process of associating a "
																		+ "microservice collection to a store along with its respective sub-entity."
																		+ " This way, the storefront can fetch/store the required information from"
																		+ " that respective association.",required = true) @RequestHeader(value = "x-collection-id", required = true) Long collectionId,
																@ApiParam(value = "${ListItemController.getListItemById.locale.ApiParam.value}") @RequestParam(value = "locale",required = false, defaultValue = "en_US") String locale
															  ) {
			
		// The item id from the last path segment goes into setId, and listId names the owning
		// list. Both travel to the lookup service together with the collection id and the locale.
		ListItemRequestInternal listItemRequestInternal = new ListItemRequestInternal();
		listItemRequestInternal.setListId(listId);
		listItemRequestInternal.setCollectionId(collectionId);
		// Ids are plain strings here; no format check happens in this handler, so malformed ids
		// reach the service as given.
		listItemRequestInternal.setId(listItemId);
		listItemRequestInternal.setLocale(locale);
		// The returned response goes out with status 200 whatever it contains; a not-found outcome
		// has to be signalled by the service throwing.
		ListItemResponse listItemAPIResponse = findListItemService.process(listItemRequestInternal);
		return new ResponseEntity<ListItemResponse>(listItemAPIResponse,HttpStatus.OK);
	}
	
	/**
	 * Deleting needs the same rights as creating and patching, namely the guest or registered-user
	 * role or the manage or update privilege. It answers 202 Accepted, and the body is a
	 * ListItemResponse from the service rather than being empty.
	 */
	@PreAuthorize(value = "hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId) or hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId) or hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId) or hasPrivilegeForServiceAndCollection( 'list/update/list','list', #collectionId)")
	@ApiOperation(value = "${ListItemController.deleteListItemById.ApiOperation.value}",notes = "${ListItemController.deleteListItemById.ApiOperation.notes}",response = ListItemResponse.class,nickname = "deleteListItemByIdAndListId")
	@ResponseStatus(HttpStatus.ACCEPTED)
	@ApiResponses(value = { 
							@ApiResponse(code = 202,message = "Accepted."),
							@ApiResponse(code = 401,message = "Unauthorized."),
							@ApiResponse(code = 403,message = "Forbidden."),	
							@ApiResponse(code = 404,message = "The resource you are trying to reach is not found."), 
							@ApiResponse(code = 400,message = "Bad Request."), 
							@ApiResponse(code = 500,message = "Internal Server Error occured.") 
																	   })
	@DeleteMapping(value ="/{listItemId}" )
	@Audit
	public ResponseEntity<ListItemResponse> deleteListItemById(
															@ApiParam(value = "${ListItemController.deleteListItemById.id.ApiParam.value}" , required = true)
															@PathVariable(value = "listItemId", required = true) String listItemId,
															@ApiParam(value ="${ListSwagger.common.listId.ApiParam.value}",required = true) @PathVariable(value = "listId", required = true) String listId,
															@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>",required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
															@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}",required = false) @RequestHeader(value = "x-store-id",required = false,defaultValue="0") long storeId,
															@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
															@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested "
																	+ "operation will be performed on this collection identifier. A collection"
																	+ " is the topmost entity of a microservice under which all the other "
																	+ "entities/resources reside. Each collection represents an instance of"
																	+ " the microservice with the configured properties. These properties can"
																	+ " be modified to bring in a different behavior per collection of the same "
																	+ "microservice. The Store association is the process of associating a "
																	+ "microservice collection to a store along with its respective sub-entity."
																	+ " This way, the storefront can fetch/store the required information from"
																	+ " that respective association.",required = true) @RequestHeader(value = "x-collection-id", required = true) Long collectionId,
															@ApiParam(value = "${ListItemController.deleteListItemById.locale.ApiParam.value}") @RequestParam(value = "locale",required = false, defaultValue = "en_US") String locale
															  ) {
		
		// The request object is filled with the same four values as in the single-item lookup, so
		// the delete service gets the item, its list, the collection and the locale.
		ListItemRequestInternal listItemRequestInternal = new ListItemRequestInternal();
		listItemRequestInternal.setListId(listId);
		listItemRequestInternal.setCollectionId(collectionId);
		listItemRequestInternal.setId(listItemId);
		listItemRequestInternal.setLocale(locale);
		
		// The service's result is returned unchanged with status 202; this method adds no checks
		// of its own before or after the call.
		ListItemResponse listItemAPIResponse =	deleteListItemService.process(listItemRequestInternal);
		return new ResponseEntity<ListItemResponse>(listItemAPIResponse,HttpStatus.ACCEPTED);
		
	}
	
	/**
	 * Partial update of one item needs the same rights as create and delete. The body is a single
	 * ListItem rather than an array, and success answers 202 Accepted.
	 */
	@PreAuthorize(value = "hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId) or hasRoleForServiceAndCollection('ROLE_REG_USER','list', #collectionId) or hasPrivilegeForServiceAndCollection( 'list/manage/list','list', #collectionId) or hasPrivilegeForServiceAndCollection( 'list/update/list','list', #collectionId)")
	@ApiOperation(value = "${ListItemController.patchListItemById.ApiOperation.value}",notes = "${ListItemController.patchListItemById.ApiOperation.notes}",response = ListItemResponse.class,nickname = "updateListItemByIdAndListId")
	@ResponseStatus(HttpStatus.ACCEPTED)
	@ApiResponses(value = { 
							@ApiResponse(code = 202,message = "Accepted."),
							@ApiResponse(code = 401,message = "Unauthorized."),
							@ApiResponse(code = 403,message = "Forbidden."),	
							@ApiResponse(code = 404,message = "The resource you are trying to reach is not found."),
							@ApiResponse(code = 400,message = "Bad Request."), 
							@ApiResponse(code = 409,message = "Conflict Request"), 
							@ApiResponse(code = 500,message = "Internal Server Error occured.") 
																	   })
	@PatchMapping(value ="/{listItemId}")
	@Audit
	public ResponseEntity<ListItemResponse> patchListItemById(
															@ApiParam(value = "${ListItemController.patchListItemById.request.ApiParam.value}" ) @RequestBody(required = true) ListItem request,
															@ApiParam(value = "${ListItemController.patchListItemById.id.ApiParam.value}",required = true)@PathVariable(value ="listItemId", required = true) String listItemId,
															@ApiParam(value = "${ListSwagger.common.listId.ApiParam.value}",required = true) @PathVariable(value = "listId", required = true) String listId,
															@ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>",required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
															@ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}",required = false) @RequestHeader(value = "x-store-id",required = false,defaultValue="0") long storeId,
															@ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", example = "8.0", allowEmptyValue = true) @RequestHeader(value = "x-version-id", required = false) String versionId,
															@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested "
																		+ "operation will be performed on this collection identifier. A collection"
																		+ " is the topmost entity of a microservice under which all the other "
																		+ "entities/resources reside. Each collection represents an instance of"
																		+ " the microservice with the configured properties. These properties can"
																		+ " be modified to bring in a different behavior per collection of the same "
																		+ "microservice. The Store association is the process of associating a "
																		+ "microservice collection to a store along with its respective sub-entity."
																		+ " This way, the storefront can fetch/store the required information from"
																		+ " that respective association.",required = true) @RequestHeader(value = "x-collection-id", required = true) Long collectionId,
															@ApiParam(value = "${ListItemController.patchListItemById.locale.ApiParam.value}") @RequestParam(value = "locale",required = false, defaultValue = "en_US") String locale
													    ) {
	
		// Only the locale and the item array are set on the request object. The list id,
		// collection id and item id are written onto the ListItem body itself.
		ListItemRequestInternal listItemRequestInternal = new ListItemRequestInternal();
		
		// The path and header values replace whatever the client put in these fields of the body.
		// For example, a body carrying id X sent to /lists/L1/listItems/I7 reaches the service
		// with id I7 and list id L1, so the URL alone decides which item is patched.
		request.setListId(listId);
		request.setCollectionId(collectionId);
		request.setId(listItemId);
		listItemRequestInternal.setLocale(locale);
		// The single item is wrapped in a one-element array so that the patch service reads the
		// same array-shaped field that the create handler fills with its whole body.
		listItemRequestInternal.setListItemRequest(new ListItem[] {request});
			
		// Returns the service result with status 202, matching the @ResponseStatus on this
		// handler.
		ListItemResponse listItemAPIResponse =	patchUpdateListItemService.process(listItemRequestInternal);
		return new ResponseEntity<ListItemResponse>(listItemAPIResponse,HttpStatus.ACCEPTED);
	}
	/**
	 * Runs when Spring sets up data binding for this controller's requests and registers one
	 * editor per type, so request values declared with those types are converted from their text
	 * form. Each editor is given its target class when constructed, which lets one editor class
	 * produce either type.
	 */
	@InitBinder
	 public void initBinder(WebDataBinder webDataBinder) {
			// This editor applies only to targets typed EcomFilters; the filters parameter of
			// findAllListItem is declared as String, so it is bound as plain text and not
			// converted by this editor.
			webDataBinder.registerCustomEditor(EcomFilters.class, new CustomWebEditor(EcomFilters.class));
			// The sort query parameter of findAllListItem is typed EcomSorts, so its text passes
			// through this editor before the handler is called.
			webDataBinder.registerCustomEditor(EcomSorts.class, new CustomWebEditor(EcomSorts.class));
		}


}
