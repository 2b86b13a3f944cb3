/*
 * Exposes REST endpoints under /collections to create, list, fetch and replace collections. Each
 * handler runs only after its @PreAuthorize expression passes. It then copies the headers, query
 * parameters, path id and body it needs into a fresh CollectionRequestInternal, passes that to the
 * process method of one injected service, and wraps the result in a ResponseEntity. Requests share
 * no state beyond the four injected services, since every call builds its own request object. The
 * @InitBinder hook registers text conversion for the filter and sort types so that query
 * parameters of those types, such as sort in the list endpoint, can be bound before a handler
 * runs.
 */
package com.renvazo.list.web;

import com.renvazo.core.qdsl.filter.EcomFilters;
import com.renvazo.core.qdsl.sort.EcomSorts;
import com.renvazo.core.util.CustomWebEditor;
import com.renvazo.list.model.exchange.request.CollectionRequest;
import com.renvazo.list.model.exchange.request.CollectionRequestInternal;
import com.renvazo.list.model.exchange.response.Collection;
import com.renvazo.list.model.exchange.response.CollectionsResponse;
import com.renvazo.list.service.CreateCollectionService;
import com.renvazo.list.service.FindAllCollectionService;
import com.renvazo.list.service.FindCollectionService;
import com.renvazo.list.service.UpdateCollectionService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.IgnoreAudit;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@SwaggerDefinition(
        info = @Info(
                title = "Collection Entity",
                version = "v8.0",
                description = "Collection Entity")
)
@Api(value = "Collection", tags = {"Collections"})
@RestController
@RequestMapping("/collections")
public class CollectionController {

    // Used only by createCollection. It is field-injected by Spring, so it is null if the
    // controller is built with new outside the container.
    @Autowired
    private CreateCollectionService createCollectionService;

    // Used only by findAllCollection, which hands it the paging, sort and filter values.
    @Autowired
    private FindAllCollectionService findAllCollectionService;

    // Used only by getCollectionById, which looks up a single collection by its path id.
    @Autowired
    private FindCollectionService findCollectionService;

    // Used only by updateCollection, which receives both the path id and the replacement body.
    @Autowired
    private UpdateCollectionService updateCollectionService;

    // POST /collections handler. Spring Security evaluates the @PreAuthorize expression before the
    // body runs, binding #businessId to the required businessId parameter. If none of the three
    // checks passes, the service is never called. Unlike the other handlers, x-auth-token is
    // optional here, so authToken can be null. The x-store-id header falls back to 0 when absent.
    @ApiOperation(value = "${CollectionController.createCollection.ApiOperation.value}",
            notes = "${CollectionController.createCollection.ApiOperation.notes}",
            nickname = "createCollection")
    @ResponseStatus(HttpStatus.CREATED)
    @PreAuthorize("hasRoleForBusinessById('ROLE_LIST_ADMIN', #businessId) or " +
            "hasPrivilegeForBusinessById( 'list/manage/collection', #businessId) or " +
            "hasPrivilegeForBusinessById( 'list/create/collection', #businessId)")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "created"),
            @ApiResponse(code = 400, message = "Bad Request"),
            @ApiResponse(code = 401, message = "Unauthorized"),
            @ApiResponse(code = 403, message = "Forbidden"),
            @ApiResponse(code = 404, message = "Resource Not Found"),
            @ApiResponse(code = 409, message = "Conflict Request"),
            @ApiResponse(code = 500, message = "Internal Server error")})
    @PostMapping("")
    @Audit
    public ResponseEntity<Collection> createCollection(
            @ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = false) @RequestHeader(value = "x-auth-token", required = false) String authToken,
            @ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") long storeId,
            @ApiParam(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Examplecorp to launch a commerce store or a digital experience. An Examplecorp Platform instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", required = true) @RequestParam(value = "businessId", required = true) long businessId,
            @ApiParam(value = "${ListSwagger.common.locale.ApiParam.value}", required = false) @RequestParam(value = "locale", required = false, defaultValue = "en_US") @IgnoreAudit String locale,
            @ApiParam(value = "${CollectionController.createCollection.request.ApiParam.value}", required = true) @RequestBody(required = true) final CollectionRequest request) {

        // A new internal request is built per call, so concurrent requests never share mutable
        // state. Only the token, business id, locale and body are set, and no id or paging values
        // are filled in for a create.
        CollectionRequestInternal collectionRequestInternal = new CollectionRequestInternal();
        // The value may be null on this endpoint because the header is not required. Whatever
        // arrives is forwarded unchanged.
        collectionRequestInternal.setAuthToken(authToken);
        collectionRequestInternal.setBusinessId(businessId);
        // Defaults to en_US when the client sends no locale parameter. The value is passed as the
        // raw string with no parsing or validation here.
        collectionRequestInternal.setLocale(locale);
        // The body is forwarded as received. Spring has already rejected a request with no body,
        // because @RequestBody is marked required.
        collectionRequestInternal.setCollectionRequest(request);

        // Any exception thrown by the service propagates straight out of the handler, so no
        // ResponseEntity is built in that case.
        final Collection collection = createCollectionService.process(collectionRequestInternal);

        // Returns 201. Because a ResponseEntity is returned, its status is the one sent to the
        // client, and it matches the @ResponseStatus declared above.
        return new ResponseEntity(collection, HttpStatus.CREATED);
    }


    // GET /collections list handler. Here businessId is optional and defaults to 0, so when the
    // parameter is missing the two business-scoped checks in @PreAuthorize receive 0. The auth
    // token header is required, so a request without it fails binding before the handler runs. The
    // page and size parameters default to 1 and 10.
    @ApiOperation(value = "${CollectionController.findAllCollection.ApiOperation.value}",
            notes = "${CollectionController.findAllCollection.ApiOperation.notes}",
            nickname = "getCollections")
    @PreAuthorize("hasRoleForBusinessById('ROLE_LIST_ADMIN', #businessId) or " +
            "hasPrivilegeForBusinessById( 'list/manage/collection', #businessId) or " +
            "hasPrivilegeForBusinessById( 'list/view/collection', #businessId)")
    @ResponseStatus(HttpStatus.OK)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 401, message = "Unauthorized"),
            @ApiResponse(code = 403, message = "Forbidden"),
            @ApiResponse(code = 404, message = "Not found"),
            @ApiResponse(code = 422, message = "Invalid Request"),
            @ApiResponse(code = 500, message = "Internal Server error")})
    @GetMapping("")
    @Audit
    public ResponseEntity<CollectionsResponse> findAllCollection(
            @ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
            @ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") long storeId,
            @ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", allowEmptyValue = true, example = "8.0") @RequestHeader(value = "x-version-id", required = false) String versionId,
            @ApiParam(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Examplecorp to launch a commerce store or a digital experience. An Examplecorp Platform instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", required = false) @RequestParam(value = "businessId", required = false, defaultValue = "0") long businessId,
            @ApiParam(value = "Holds the simple or complex query criteria based on the available fields to limit returned results. Syntax of this parameter is {\"filters\":[{\"field\":\"<b>FIELDNAME</b>\",\"operation\":\"<b>OP</b>\",\"value\":\"<b>VALUE</b>\"}]}, where: <ul><li><b>FIELDNAME</b> is the entity's attribute name as represented in the response object.</li><li><b>OP</b> is the operation. The possible values are as follows:<ul><li>EQUALS</i></li><li><i>EQUALS_IGNORECASE</i></li><li><i>GREATERTHAN</i></li><li><i>LESSTHAN</li><li>GREATHERTHANEQUAL</i></li><li><i>LESSTHANEQUAL</i></li><li><i>LIKE</i></li></ul></li><li><b>VALUE</b> is the value against which the operation has to be performed on the field.</li></ul>Note: <ul><li>This parameter can have multiple objects.</li><li>When multiple attributes are used in filter, <i>AND</i> behavior is applied.</li></ul>An example would be as follows:\r\nSimple:  {\"filters\":[{\"field\":\"status\",\"operation\":\"EQUALS\",\"value\":\"INACTIVE\"}]}Complex: {\"filters\":[{\"field\":\"status\",\"operation\":\"EQUALS\",\"value\":\"ACTIVE\"},{\"field\":\"name\",\"operation\":\"EQUALS_IGNORECASE\",\"value\":\"\"}]}", required = false) @RequestParam(value = "filters", required = false) String filters,
            @ApiParam(value = "Specifies the page number to be retrieved where the size of the page must be specified by the parameter size, offset, or pageSize. The first page starts with the value \"1\".", required = false) @RequestParam(value = "page", required = false, defaultValue = "1") int page,
            @ApiParam(value = "Indicates the number of documents being retrieved on the corresponding page specified by the page parameter.", required = false, defaultValue = "10") @RequestParam(value = "size", required = false, defaultValue = "10") int size,
            @ApiParam(value = "${ListSwagger.common.sort.ApiParam.value}", required = false) @RequestParam(value = "sort", required = false) EcomSorts sort,
            @ApiParam(value = "${ListSwagger.common.locale.ApiParam.value}", required = false) @RequestParam(value = "locale", required = false, defaultValue = "en_US") @IgnoreAudit String locale) {

        // Gathers every value the list service needs into one object. The store id and version
        // headers are bound but not copied.
        CollectionRequestInternal collectionRequestInternal = new CollectionRequestInternal();
        collectionRequestInternal.setAuthToken(authToken);
        // Holds the bound value, or 0 when the client sent no businessId.
        collectionRequestInternal.setBusinessId(businessId);
        // Filters are forwarded as the raw JSON text from the query string, for example
        // {"filters":[{"field":"status","operation":"EQUALS","value":"ACTIVE"}]}. Any parsing is
        // left to the service.
        collectionRequestInternal.setFilters(filters);
        // Converts the client's one-based page to a zero-based index: page=1 becomes 0 and page=3
        // becomes 2. No lower bound is applied here, so page=0 reaches the service as -1.
        collectionRequestInternal.setPage(page - 1);
        // Passed through unchanged. With the default of 10 and page=2, the service receives index
        // 1 and size 10, which is the second block of ten results.
        collectionRequestInternal.setSize(size);
        // Null when no sort parameter is given. Otherwise Spring converts the text into EcomSorts
        // through the CustomWebEditor registered in initBinder, and binding fails before this
        // point if the editor rejects the text.
        collectionRequestInternal.setSort(sort);
        collectionRequestInternal.setLocale(locale);

        // The service receives the zero-based page index set above, not the client's page number.
        CollectionsResponse collectionsResponse = findAllCollectionService.process(collectionRequestInternal);

        // Returns 200, the same status declared by @ResponseStatus on this handler.
        return new ResponseEntity(collectionsResponse, HttpStatus.OK);
    }

    // GET /collections/{collectionId} handler. The @PreAuthorize expression mixes two scopes. The
    // role check is keyed on #businessId, while both privilege checks are keyed on the path's
    // #collectionId with the service name 'list'. A caller may therefore pass either through the
    // business-wide admin role or through a privilege held on that single collection.
    @ApiOperation(value = "${CollectionController.getCollectionById.ApiOperation.value}",
            notes = "${CollectionController.getCollectionById.ApiOperation.notes}",
            nickname = "getCollectionById")
    @ResponseStatus(HttpStatus.OK)
    @PreAuthorize("hasRoleForBusinessById('ROLE_LIST_ADMIN', #businessId) or " +
            "hasPrivilegeForServiceAndCollection( 'list/manage/collection','list', #collectionId) or " +
            "hasPrivilegeForServiceAndCollection( 'list/view/collection','list', #collectionId)")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 401, message = "Unauthorized"),
            @ApiResponse(code = 403, message = "Forbidden"),
            @ApiResponse(code = 404, message = "Not found"),
            @ApiResponse(code = 422, message = "Invalid Request"),
            @ApiResponse(code = 500, message = "Internal Server error")})
    @GetMapping("/{collectionId}")
    @Audit
    public ResponseEntity<Collection> getCollectionById(
            @ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
            @ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") long storeId,
            @ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", allowEmptyValue = true, example = "8.0") @RequestHeader(value = "x-version-id", required = false) String versionId,
            @ApiParam(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Examplecorp to launch a commerce store or a digital experience. An Examplecorp Platform instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", required = true) @RequestParam(value = "businessId", required = true) long businessId,
            @ApiParam(value = "${ListSwagger.common.locale.ApiParam.value}", required = false) @RequestParam(value = "locale", required = false, defaultValue = "en_US") @IgnoreAudit String locale,
            @ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @PathVariable(required = true) long collectionId) {

        // Only the token, business id, locale and id are set. No body, filters or paging values
        // are needed to fetch a single collection.
        CollectionRequestInternal collectionRequestInternal = new CollectionRequestInternal();
        collectionRequestInternal.setAuthToken(authToken);
        collectionRequestInternal.setBusinessId(businessId);
        collectionRequestInternal.setLocale(locale);
        // The path variable becomes the lookup id. Spring rejects a non-numeric path segment
        // before the handler runs, because collectionId is bound as a long.
        collectionRequestInternal.setId(collectionId);

        // Whether a missing id yields an empty result or an exception is decided inside the
        // service. This handler wraps whatever value comes back.
        Collection collectionAPIResponse = findCollectionService.process(collectionRequestInternal);

        // Returns 200 with the service's result as the body, exactly as returned.
        return new ResponseEntity(collectionAPIResponse, HttpStatus.OK);
    }

    // PUT /collections/{collectionId} handler that replaces a collection. The @PreAuthorize
    // expression follows the same pattern as the fetch-by-id handler: the admin role is tied to
    // #businessId, and the manage or update privilege is tied to #collectionId. The client
    // receives 202 rather than 200.
    @ApiOperation(value = "${CollectionController.updateCollection.ApiOperation.value}",
            notes = "${CollectionController.updateCollection.ApiOperation.notes}",
            nickname = "replaceCollectionById")
    @ResponseStatus(HttpStatus.ACCEPTED)
    @PreAuthorize("hasRoleForBusinessById('ROLE_LIST_ADMIN', #businessId) or " +
            "hasPrivilegeForServiceAndCollection( 'list/manage/collection','list', #collectionId) or " +
            "hasPrivilegeForServiceAndCollection( 'list/update/collection','list', #collectionId)")
    @ApiResponses(value = {@ApiResponse(code = 202, message = "accepted"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 401, message = "Unauthorized"),
            @ApiResponse(code = 403, message = "Forbidden"),
            @ApiResponse(code = 404, message = "Not found"),
            @ApiResponse(code = 422, message = "Invalid Request"),
            @ApiResponse(code = 409, message = "Conflict Request"),
            @ApiResponse(code = 500, message = "Internal Server error")})
    @PutMapping("/{collectionId}")
    @Audit
    public ResponseEntity<Collection> updateCollection(
            @ApiParam(value = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource</li></ul>", required = true) @RequestHeader(value = "x-auth-token", required = true) String authToken,
            @ApiParam(value = "${ListSwagger.common.storeId.ApiParam.value}", required = false) @RequestHeader(value = "x-store-id", required = false, defaultValue = "0") long storeId,
            @ApiParam(value = "${ListSwagger.common.version.ApiParam.value}", allowEmptyValue = true, example = "8.0") @RequestHeader(value = "x-version-id", required = false) String versionId,
            @ApiParam(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Examplecorp to launch a commerce store or a digital experience. An Examplecorp Platform instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", required = true) @RequestParam(value = "businessId", required = true) long businessId,
            @ApiParam(value = "${ListSwagger.common.locale.ApiParam.value}", required = false) @RequestParam(value = "locale", required = false, defaultValue = "en_US") @IgnoreAudit String locale,
            @ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @PathVariable(required = true) long collectionId,
            @ApiParam(value = "${CollectionController.updateCollection.request.ApiParam.value}", required = true) @RequestBody(required = true) final CollectionRequest request) {

        // Carries both the target id and the replacement body, so the update service receives in
        // one object what the create and fetch services each receive separately.
        CollectionRequestInternal collectionRequestInternal = new CollectionRequestInternal();
        collectionRequestInternal.setAuthToken(authToken);
        collectionRequestInternal.setBusinessId(businessId);
        collectionRequestInternal.setLocale(locale);
        // The id comes only from the path. Any id inside the request body is not copied here, so
        // the path value is the one this handler supplies as the target.
        collectionRequestInternal.setId(collectionId);
        // The full body is forwarded for the replace operation. As with create, Spring rejects a
        // missing body before this point.
        collectionRequestInternal.setCollectionRequest(request);

        // Any exception from the service, such as a conflict or validation failure, propagates out
        // of the handler.
        Collection collectionAPIResponse = updateCollectionService.process(collectionRequestInternal);

        // Returns 202 with the updated collection in the body, matching the declared
        // @ResponseStatus.
        return new ResponseEntity(collectionAPIResponse, HttpStatus.ACCEPTED);
    }

    // Runs before the binding step of each request handled by this controller. It registers
    // CustomWebEditor instances that turn request text into EcomFilters and EcomSorts objects.
    // Without them, Spring would have no way to convert the sort query parameter of
    // findAllCollection into an EcomSorts.
    @InitBinder
    public void initBinder(final WebDataBinder binder) {
        // Each editor is built with its target class, so a single editor type can serve both the
        // filter type and the sort type.
        binder.registerCustomEditor(EcomFilters.class, new CustomWebEditor(EcomFilters.class));
        // Fresh editor instances are created for each binder, which Spring creates per request, so
        // no editor state is shared between requests.
        binder.registerCustomEditor(EcomSorts.class, new CustomWebEditor(EcomSorts.class));
    }

}
