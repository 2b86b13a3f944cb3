package com.renvazo.list.model.exchange.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * This model contains attributes to perform pagination operation.
 * 
 */
@ApiModel(description = "This model contains attributes to perform pagination operation.")
public class PageableInfo implements Serializable  {
	
	/**
	 * The serialVersionUID. Use this for serialization and de-serialization.
	 */
	private static final long serialVersionUID = -647526956026607741L;

	/**
	 * The page number.
	 */
	@ApiModelProperty(value = "${PageableInfo.page.ApiModelProperty.value}", required = false, readOnly = true)
	private int page;
	
	/**
	 * Number of results per page.
	 */
	@ApiModelProperty(value = "${PageableInfo.size.ApiModelProperty.value}", required = false, readOnly = true)
	private int size;
	
	/**
	 * The count of results.
	 */
	@ApiModelProperty(value = "${PageableInfo.count.ApiModelProperty.value}", required = false, readOnly = true)
	private int count;
	
	/**
	 * The total count of results.
	 */
	@ApiModelProperty(value = "${PageableInfo.totalCount.ApiModelProperty.value}", required = false, readOnly = true)
	private long totalCount;
	
	/*
	 * The getter methods.
	 */
	
	public int getPage() {
		return page;
	}

	public int getSize() {
		return size;
	}

	public int getCount() {
		return count;
	}

	/**
	 * totalCount is a long while count is an int, so the total may exceed int range even though a
	 * single page cannot.
	 */
	public long getTotalCount() {
		return totalCount;
	}

	/*
	 * The setter methods.
	 */
	
	public PageableInfo setPage(int page) {
		// Setters return this for chaining. None checks its range, so zero or negative values are
		// stored as given.
		this.page = page;
		return this;
	}

	public PageableInfo setSize(int size) {
		this.size = size;
		return this;
	}

	public PageableInfo setCount(int count) {
		this.count = count;
		return this;
	}

	public PageableInfo setTotalCount(long totalCount) {
		this.totalCount = totalCount;
		return this;
	}

	/**
	 * Lets the object be created empty and then filled with the chained setters.
	 */
	public PageableInfo() {
		super();
	}

	/**
	 * Arguments come in the order page, size, count, totalCount. The three ints are easy to swap
	 * at a call site, and no value is checked.
	 */
	public PageableInfo(int page, int size, int count, long totalCount) {
		super();
		this.page = page;
		this.size = size;
		this.count = count;
		this.totalCount = totalCount;
	}
}
