/*
 * Service contract that maps a ListItemRequestInternal to a ListItemsResponse through the generic
 * EcommService type.
 */
package com.renvazo.list.service;

import com.renvazo.core.EcommService;
import com.renvazo.list.model.exchange.request.ListItemRequestInternal;
import com.renvazo.list.model.exchange.response.ListItemsResponse;

public interface FindAllListItemService extends EcommService<ListItemRequestInternal,ListItemsResponse> {

}
