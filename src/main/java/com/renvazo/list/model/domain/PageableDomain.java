/*
 * Pairs one page of results with its PageableInfo. With no setters, both are fixed at
 * construction, and the list is kept by reference.
 */
package com.renvazo.list.model.domain;

import com.renvazo.list.model.exchange.response.PageableInfo;

import java.util.List;

public class PageableDomain<T> {

    private List<T> responseData;

    private PageableInfo pageableInfo;

    public List<T> getResponseData() {
        return responseData;
    }

    public PageableInfo getPageableInfo() {
        return pageableInfo;
    }

    public PageableDomain(List<T> responseData, PageableInfo pageableInfo) {
        this.responseData = responseData;
        this.pageableInfo = pageableInfo;
    }


}
