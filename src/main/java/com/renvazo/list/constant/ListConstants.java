/*
 * Holds compile-time string and int constants for the list service, so any of them can also serve
 * as an annotation attribute value. The access-check group builds expression strings by
 * concatenation. Each expression is a check-method opener, then a quoted role or privilege, then
 * an optional ,'list' service argument, then an attach fragment that adds #collectionId or
 * #businessId and the closing bracket. Alternatives are joined by OR. The other groups hold status
 * values, key names, cache and routing names, query tokens, response messages, validator bean
 * names with their default class names, and length limits.
 */
package com.renvazo.list.constant;

/**
 * This class holds the common constants to be used in across various places in
 * the service.
 * 
 */
public class ListConstants {

	/**
	 * Protected, so only subclasses and classes in this package can create an instance; every
	 * member is static, so none is needed.
	 */
	protected ListConstants() {
	}

	/**
	 * Joins alternative checks, so an expression passes when any one clause is true; the
	 * surrounding spaces keep the keyword apart from the brackets on either side.
	 */
	public static final String OR = " or ";

	/*
	 * User roles
	 */

	public static final String GUEST_USER_ROLE = "'ROLE_GUEST'";
	/**
	 * Roles carry their own single quotes so they land as string literals inside a check call.
	 */
	public static final String REGISTERED_USER_ROLE = "'ROLE_REG_USER'";
	public static final String ADMIN_USER_ROLE = "'ROLE_LIST_ADMIN'";

	/*
	 * List Collection Admin Privileges:
	 */

	public static final String PRIVILLEGE_MANAGELIST = " 'list/manage/list'"; /* Can perform all operations on user own list */
	/**
	 * Privilege values begin with a space and include their quotes; the space falls just after the
	 * opening bracket, e.g. hasPrivilege( 'list/view/collection').
	 */
	public static final String PRIVILLEGE_VIEWLIST = " 'list/view/list'";
	public static final String PRIVILLEGE_VIEWALLLIST = " 'list/viewall/list'";/* Can view all lists */
	public static final String PRIVILLEGE_CREATELIST = " 'list/create/list'";
	public static final String PRIVILLEGE_UPDATELIST = " 'list/update/list'";
	public static final String PRIVILLEGE_DELETELIST = " 'list/delete/list'";
	
	
	/**
	 * Collection privileges use the same quoted 'list/<action>/collection' layout as the list ones
	 * use for lists.
	 */
	public static final String PRIVILLEGE_MANAGECOLLECTION = " 'list/manage/collection'"; // can perform all collection operation
	public static final String PRIVILLEGE_VIEWCOLLECTION = " 'list/view/collection'";
	public static final String PRIVILLEGE_VIEWALLCOLLECTION = " 'list/viewall/collection'";
	public static final String PRIVILLEGE_CREATECOLLECTION = " 'list/create/collection'";
	public static final String PRIVILLEGE_UPDATECOLLECTION = " 'list/update/collection'";
	public static final String PRIVILLEGE_DELETECOLLECTION = " 'list/delete/collection'";
	
	/*
	 * Check Access Constants
	 */
	public static final String ATTACHCOLLECTIONID = ", #collectionId)";
	/**
	 * Attach fragments both add the last argument and close the call, so each opener must be
	 * followed by one of them, or by CLOSE_BRACKET, for the brackets to balance.
	 */
	public static final String ATTACHBUSINESSID = ", #businessId)";
	/**
	 * In the combined expressions below, the service-and-collection checks get a value,
	 * PRIVILEGELISTSERVICE and ATTACHCOLLECTIONID, while the business-by-id checks get a value and
	 * ATTACHBUSINESSID.
	 */
	public static final String HASROLEFORCOLLECTION = "hasRoleForServiceAndCollection(";
	public static final String HASROLEFORBUSINESSBYID = "hasRoleForBusinessById(";
	public static final String HASPRIVILEGEFORBUSINESS = "hasPrivilegeForBusinessByCollectionId(";
	public static final String HASPRIVILEGEFORBUSINESSBYID = "hasPrivilegeForBusinessById(";
	public static final String HASPRIVILEGEFORCOLLECTION = "hasPrivilegeForServiceAndCollection(";
	/**
	 * The leading comma makes 'list' the argument after the role or privilege.
	 */
	public static final String PRIVILEGELISTSERVICE = ",'list'";
	public static final String HAS_ROLE_BY_NAME = "hasRoleByName(";
	/**
	 * A complete call with no arguments, so no closing fragment follows it.
	 */
	public static final String HAS_ANYROLE = "hasAnyRole()";
	public static final String HAS_PRIVILEGE = "hasPrivilege(";
	public static final String CLOSE_BRACKET = ")";
	
	/**
	 * Resolves to hasRoleByName('ROLE_LIST_ADMIN').
	 */
	public static final String CHECK_ACCESS_CACHE_CLEAR = HAS_ROLE_BY_NAME + ADMIN_USER_ROLE + CLOSE_BRACKET;
	/**
	 * Resolves to hasAnyRole() or hasPrivilege( 'list/view/collection'), so holding any role
	 * already passes.
	 */
	public static final String CHECK_ACCESS_COLLECTION_ATTR = HAS_ANYROLE + OR + HAS_PRIVILEGE + PRIVILLEGE_VIEWCOLLECTION + CLOSE_BRACKET;
	/*
	 * List Start
	 */
	public static final String CHECKACCESS_VIEWLIST = HASROLEFORCOLLECTION + GUEST_USER_ROLE
			+ PRIVILEGELISTSERVICE + ATTACHCOLLECTIONID + OR + HASROLEFORCOLLECTION
			+ REGISTERED_USER_ROLE + PRIVILEGELISTSERVICE + ATTACHCOLLECTIONID + OR
			+ HASPRIVILEGEFORCOLLECTION + PRIVILLEGE_MANAGELIST + PRIVILEGELISTSERVICE
			+ ATTACHCOLLECTIONID + OR + HASPRIVILEGEFORCOLLECTION + PRIVILLEGE_VIEWLIST
			+ PRIVILEGELISTSERVICE + ATTACHCOLLECTIONID;
	
	/**
	 * Same four clauses as the view check above with only the last privilege changed. It resolves
	 * to hasRoleForServiceAndCollection('ROLE_GUEST','list', #collectionId), or the same with
	 * 'ROLE_REG_USER', or hasPrivilegeForServiceAndCollection( 'list/manage/list','list',
	 * #collectionId), or the same with 'list/create/list'. A guest or registered role therefore
	 * passes without the create privilege.
	 */
	public static final String CHECKACCESS_CREATELIST = HASROLEFORCOLLECTION + GUEST_USER_ROLE
			+ PRIVILEGELISTSERVICE + ATTACHCOLLECTIONID + OR + HASROLEFORCOLLECTION
			+ REGISTERED_USER_ROLE + PRIVILEGELISTSERVICE + ATTACHCOLLECTIONID + OR
			+ HASPRIVILEGEFORCOLLECTION + PRIVILLEGE_MANAGELIST + PRIVILEGELISTSERVICE
			+ ATTACHCOLLECTIONID + OR + HASPRIVILEGEFORCOLLECTION + PRIVILLEGE_CREATELIST
			+ PRIVILEGELISTSERVICE + ATTACHCOLLECTIONID;
	
	
	/**
	 * Differs from the create check only in its last privilege, 'list/update/list'; either role or
	 * the manage-list privilege also passes.
	 */
	public static final String CHECKACCESS_UPDATELIST = HASROLEFORCOLLECTION + GUEST_USER_ROLE
			+ PRIVILEGELISTSERVICE + ATTACHCOLLECTIONID + OR + HASROLEFORCOLLECTION
			+ REGISTERED_USER_ROLE + PRIVILEGELISTSERVICE + ATTACHCOLLECTIONID + OR
			+ HASPRIVILEGEFORCOLLECTION + PRIVILLEGE_MANAGELIST + PRIVILEGELISTSERVICE
			+ ATTACHCOLLECTIONID + OR + HASPRIVILEGEFORCOLLECTION + PRIVILLEGE_UPDATELIST
			+ PRIVILEGELISTSERVICE + ATTACHCOLLECTIONID;
	
	
	/**
	 * Differs from the create check only in its last privilege, 'list/delete/list'; either role or
	 * the manage-list privilege also passes.
	 */
	public static final String CHECKACCESS_DELETELIST = HASROLEFORCOLLECTION + GUEST_USER_ROLE
			+ PRIVILEGELISTSERVICE + ATTACHCOLLECTIONID + OR + HASROLEFORCOLLECTION
			+ REGISTERED_USER_ROLE + PRIVILEGELISTSERVICE + ATTACHCOLLECTIONID + OR
			+ HASPRIVILEGEFORCOLLECTION + PRIVILLEGE_MANAGELIST + PRIVILEGELISTSERVICE
			+ ATTACHCOLLECTIONID + OR + HASPRIVILEGEFORCOLLECTION + PRIVILLEGE_DELETELIST
			+ PRIVILEGELISTSERVICE + ATTACHCOLLECTIONID;
	
	
	/*
	 * Collection Start
	 */
	
	
	public static final String CHECKACCESS_VIEWCOLLECTION = HASROLEFORBUSINESSBYID + 
			ADMIN_USER_ROLE
			+ ATTACHBUSINESSID + OR + HASPRIVILEGEFORCOLLECTION
			+ PRIVILLEGE_MANAGECOLLECTION + PRIVILEGELISTSERVICE + ATTACHCOLLECTIONID + OR + 
			HASPRIVILEGEFORCOLLECTION + PRIVILLEGE_VIEWCOLLECTION
			 + PRIVILEGELISTSERVICE + ATTACHCOLLECTIONID;
	
	
	/**
	 * Uses business-level checks only. It resolves to hasRoleForBusinessById('ROLE_LIST_ADMIN',
	 * #businessId), or hasPrivilegeForBusinessById( 'list/manage/collection', #businessId), or the
	 * same with 'list/view/collection'. Unlike the single-collection view check above, it never
	 * refers to #collectionId.
	 */
	public static final String CHECKACCESS_VIEWALLCOLLECTION = HASROLEFORBUSINESSBYID + 
			ADMIN_USER_ROLE + 
			ATTACHBUSINESSID + OR + HASPRIVILEGEFORBUSINESSBYID
			+ PRIVILLEGE_MANAGECOLLECTION + ATTACHBUSINESSID + OR + HASPRIVILEGEFORBUSINESSBYID
			+ PRIVILLEGE_VIEWCOLLECTION + ATTACHBUSINESSID;
	
	
	/**
	 * Same business-only shape as the view-all check, with 'list/create/collection' as the last
	 * privilege, so only #businessId is referenced.
	 */
	public static final String CHECKACCESS_CREATECOLLECTION = HASROLEFORBUSINESSBYID + ADMIN_USER_ROLE + 
			ATTACHBUSINESSID + OR + HASPRIVILEGEFORBUSINESSBYID
			+ PRIVILLEGE_MANAGECOLLECTION + ATTACHBUSINESSID + OR + HASPRIVILEGEFORBUSINESSBYID
			+ PRIVILLEGE_CREATECOLLECTION + ATTACHBUSINESSID;
	
	
	/**
	 * Mixes scopes: the admin role is checked against #businessId, while both privileges are
	 * checked per collection with 'list' and #collectionId, so both variables must be available
	 * when the expression is evaluated.
	 */
	public static final String CHECKACCESS_UPDATECOLLECTION = HASROLEFORBUSINESSBYID + ADMIN_USER_ROLE + 
			ATTACHBUSINESSID + OR + HASPRIVILEGEFORCOLLECTION
			+ PRIVILLEGE_MANAGECOLLECTION + PRIVILEGELISTSERVICE + ATTACHCOLLECTIONID + OR + HASPRIVILEGEFORCOLLECTION
			+ PRIVILLEGE_UPDATECOLLECTION + PRIVILEGELISTSERVICE + ATTACHCOLLECTIONID;
	
	
	/* ---- Default Constants -----*/

	public static final String DOT = ".";
	public static final String COMMA = ",";
	/**
	 * The Java literal yields the regex \s+, which matches a run of whitespace; replacing its
	 * matches in "my  wish list" with UNDERSCORE would give "my_wish_list".
	 */
	public static final String REGEX_REPLACEALLSPACE = "\\s+";
	public static final String UNDERSCORE = "_";
	public static final String DOLLAR = "$";
	public static final String SLASH = "/";
	public static final String EMPTY = "";

	/**
	 * Both bounds have four digits, so every value between them inclusive has exactly four digits.
	 */
	public static final int ID_MIN = 1000;
	public static final int ID_MAX = 9999;
	
	public static final String ACTIVE = "ACTIVE";
	public static final String INACTIVE = "INACTIVE";
	/**
	 * Mixed case unlike ACTIVE and INACTIVE; String.equals is case-sensitive, so "DELETED" does
	 * not equal this value.
	 */
	public static final String DELETED = "Deleted";
	public static final String WISHLIST = "WISHLIST";
	public static final String FAVORITES = "FAVORITES";
	public static final String SAVEFORLATER="SAVEFORLATER";
	public static final String SKU="SKU";
	
	public static final String DEFAULTPROPERTIESFILE = "listcollectiondefault.properties";

	public static final String FAKE_USERID = "fakeUserId";
	public static final String REGISTERED_USERID = "winnerUserId";
	public static final String COLLECTIONID = "collectionId";
	public static final String LOCALE = "locale";
	public static final String USERMERGE = "userMerge";
	public static final String PAYLOAD = "payload";

	public static final String LIST_CACHENAME_COLLECTION = "cache_listcollection";
	public static final String LIST_CACHENAME_LIST = "cache_list";
	public static final String LIST_CACHENAME_LISTITEM = "cache_listitem";
	public static final String LIST_CACHENAME_NEXTLISTID = "cache_listNextId";
	public static final String CONSTANT_COLLECTION = "collection";
	public static final String CONSTANT_LIST = "list";
	public static final String CONSTANT_LISTITEM = "listItem";

	public static final String LISTSERVICE = "listService";

	/* ---- Messaging Routing Key Constants ------- */

	public static final String ROUTINGKEY_CREATELIST = "list.created";
	public static final String ROUTINGKEY_UPDATELIST = "list.updated";
	public static final String ROUTINGKEY_DELETELIST = "list.deleted";
	public static final String ROUTINGKEY_CREATELISTITEM = "listitem.created";
	public static final String ROUTINGKEY_UPDATELISTITEM = "listitem.updated";
	public static final String ROUTINGKEY_DELETELISTITEM = "listitem.deleted";

	public static final String ACTION_CREATELIST = "createList";
	public static final String ACTION_UPDATELIST = "updateList";
	public static final String ACTION_DELETELIST = "deleteList";
	public static final String ACTION_CREATELISTITEM = "createListItem";
	public static final String ACTION_UPDATELISTITEM = "updateListItem";
	public static final String ACTION_DELETELISTITEM = "deleteListItem";

	public static final String LISTQUEUE = "listQueue";
	public static final String MESSAGE_TYPE_PUBLISH = "publish";

	/* ---- Key Filter Constants ------- */
	public static final String COLLECTION_PROPERTIES_ITEMTYPE = "itemType";
	public static final String FILTER_LISTID = "listId";
	public static final String FILTER_LISTITEM = "listItems";
	public static final String COLLECTION_PROPERTIES_ALLOWSINGLELISTYPE = "allowSingleListType";
	public static final String COLLECTION_PROPERTIES_VALIDTEMTYPEBYTYPE = "validItemTypeByType";
	public static final String COLLECTION_PROPERTIES_MERGE_GUEST_WINNER = "mergeGuestWinner";
	public static final String LISTMERGE_GUEST = "GUEST";
	public static final String LISTMERGE_WINNER = "WINNER";
	
	/**
	 * These share values with the QUERY_FILTER_PARAM_ constants and with COLLECTIONID, e.g. both
	 * FILTER_USERID and QUERY_FILTER_PARAM_USERID are "userId", so either constant yields the same
	 * key.
	 */
	public static final String FILTER_USERID = "userId";
	public static final String FILTER_BUSINESSID = "businessId";
	/**
	 * Underscore-prefixed id field name, distinct from the listId filter key.
	 */
	public static final String QUERY_FILTER_ID  = "_id";
	
	/**
	 * Tokens for building filter text by concatenation. For example, OPENBRACE + "userId" + EQUALS
	 * + QUOTES + "u1" + QUOTES + CLOSEBRACE gives (userId = "u1"), and AND or OR between two such
	 * groups supplies its own spaces.
	 */
	public static final String QUERY_FILTER_QUOTES = "\"";
	public static final String QUERY_FILTER_OPENBRACE = "(";
	public static final String QUERY_FILTER_CLOSEBRACE = ")";
	public static final String QUERY_FILTER_AND = " AND ";
	public static final String QUERY_FILTER_OR = " OR ";
	public static final String QUERY_FILTER_EQUALS = " = ";
	public static final String QUERY_FILTER_GT = " > ";
	public static final String QUERY_FILTER_LT = " <";
	public static final String QUERY_FILTER_PARAM_USERID = "userId";
	public static final String QUERY_FILTER_PARAM_COLLECTIONID = "collectionId";
	public static final String QUERY_FILTER_PARAM_BUSINESSID = "businessId";
	/**
	 * The trailing dot turns a field name into a nested path of the form listItems.<field>.
	 */
	public static final String QUERY_PREFIX_LISTITEM = "listItems.";
	
	public static final String QUERY_PAGE_PREVIOUS = "PREVIOUS";
	public static final String QUERY_PAGE_NEXT = "NEXT";
	public static final String QUERY_PAGE_RETAIN = "RETAIN";
	
	/* ---- Response Code Constants ------- */
	public static final String RESPONSECODE_200 = "Success.";
	/**
	 * Each message is named after the HTTP status code it belongs to; the number appears only in
	 * the constant name, not in the text.
	 */
	public static final String RESPONSECODE_201 = "Created.";
	public static final String RESPONSECODE_202 = "Accepted.";
	public static final String RESPONSECODE_204 = "No Content.";
	public static final String RESPONSECODE_400 = "Bad Request.";
	public static final String RESPONSECODE_401 = "Unauthorized.";
	public static final String RESPONSECODE_403 = "Forbidden.";
	public static final String RESPONSECODE_404 = "The resource you are trying to reach is not found.";
	public static final String RESPONSECODE_409 = "Conflict Request";
	public static final String RESPONSECODE_500 = "Internal Server Error occured.";

	/* ---- Bean ref validator Constants ------- */

	public static final String LISTVALIDATOR = "listValidators";
	/**
	 * Together with LISTVALIDATOR above, these nine bean names pair in the same order with the
	 * nine DEFAULT...VALIDATOR class names below.
	 */
	public static final String LISTFINDALLVALIDATOR = "listFindAllValidators";
	public static final String LISTITEMFINDALLVALIDATOR = "listItemFindAllValidators";
	public static final String LISTITEMPATCHVALIDATOR = "listItemPatchValidators";
	public static final String LISTITEMPROPERTIESVALIDATOR = "listItemPropertiesValidator";
	public static final String LISTITEMVALIDATOR = "listItemValidator";
	public static final String LISTMERGEVALIDATOR = "listMergeValidator";
	public static final String LISTPATCHVALIDATOR = "listPatchValidator";
	public static final String LISTPROPERTIESVALIDATOR = "listPropertiesValidator";

	private static final String VALIDATORSCOMMONPATH = "com.renvazo.list.validator.";

	/**
	 * The trailing dot in the common path yields fully qualified names, e.g.
	 * "com.renvazo.list.validator.ListValidator". Moving the package breaks every default below.
	 */
	public static final String DEFAULTLISTVALIDATOR = VALIDATORSCOMMONPATH + "ListValidator";
	public static final String DEFAULTLISTFINDALLVALIDATOR = VALIDATORSCOMMONPATH
			+ "ListFindAllValidator";
	public static final String DEFAULTLISTITEMFINDALLVALIDATOR = VALIDATORSCOMMONPATH
			+ "ListItemFindAllValidator";
	public static final String DEFAULTLISTITEMPATCHVALIDATOR = VALIDATORSCOMMONPATH
			+ "ListItemPatchValidator";
	public static final String DEFAULTLISTITEMPROPERTIESVALIDATOR = VALIDATORSCOMMONPATH
			+ "ListItemPropertiesValidator";
	public static final String DEFAULTLISTITEMVALIDATOR = VALIDATORSCOMMONPATH + "ListItemValidator";
	public static final String DEFAULTLISTMERGEVALIDATOR = VALIDATORSCOMMONPATH + "ListMergeValidator";
	public static final String DEFAULTLISTPATCHVALIDATOR = VALIDATORSCOMMONPATH + "ListPatchValidator";
	public static final String DEFAULTLISTPROPERTIESVALIDATOR = VALIDATORSCOMMONPATH
			+ "ListPropertiesValidator";

	/* ---- Header Constants ------- */

	public static final String HEADER_BUSINESSID = "business-id";
	public static final int PAGE_SIZE_LIMIT = 50;
	
	/**
	 * Names may run from 2 to 225 characters and descriptions from 2 to 1000, each as a min/max
	 * pair of ints.
	 */
	public static final int COLLECTIONNAME_MAX_LENGTH = 225; 
	public static final int COLLECTIONNAME_MIN_LENGTH = 2;
	public static final int COLLECTIONDESCRIPTION_MAX_LENGTH = 1000; 
	public static final int COLLECTIONDESCRIPTION_MIN_LENGTH = 2;
}
