/*
 * Service contract that maps a ListRequestInternal to a ListResponse via the generic EcommService
 * type.
 */
package com.renvazo.list.service;

import com.renvazo.core.EcommService;
import com.renvazo.list.model.exchange.request.ListRequestInternal;
import com.renvazo.list.model.exchange.response.ListResponse;

public interface FindListService extends EcommService<ListRequestInternal, ListResponse>{

}
