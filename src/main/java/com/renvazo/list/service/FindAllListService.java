/*
 * Service contract that maps a ListRequestInternal to a ListsResponse through the generic
 * EcommService type.
 */
package com.renvazo.list.service;

import com.renvazo.core.EcommService;
import com.renvazo.list.model.exchange.request.ListRequestInternal;
import com.renvazo.list.model.exchange.response.ListsResponse;

public interface FindAllListService extends EcommService<ListRequestInternal, ListsResponse> {

}
