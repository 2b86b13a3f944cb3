/*
 * Service contract that takes a ListMergeRequestInternal and returns a ListsResponse through the
 * generic EcommService type.
 */
package com.renvazo.list.service;

import com.renvazo.core.EcommService;
import com.renvazo.list.model.exchange.request.ListMergeRequestInternal;
import com.renvazo.list.model.exchange.response.ListsResponse;

public interface ListMergeService extends EcommService<ListMergeRequestInternal, ListsResponse> {

}
