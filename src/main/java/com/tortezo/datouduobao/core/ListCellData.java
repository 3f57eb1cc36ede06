package com.tortezo.datouduobao.core;

/**
 * The cell data bind to list view.
 */
public class ListCellData<T> {

	/**
	 * The cell view type
	 */
	public int viewType;
	
	/**
	 * The cell data 
	 */
	public T data;
	
	/**
	 * The cell extra data
	 */
	public Object tag;
	
}
