package com.tortezo.datouduobao.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The factory for creating & binding data to cell view.<br>
 * 单元格视图生成工厂
 */
public interface CellFactory<T> {

	/**
	 * Create concreate cell view
	 * @param grid
	 * @param inflater
	 * @param parent 单元格的父容器
	 * @return
	 */
	public View createView(DTGridView grid, LayoutInflater inflater, ViewGroup parent);

	/**
	 * Bind data to cell view
	 * @param grid
	 * @param position 单元格索引
	 * @param cellView 
	 * @param data 单元格数据
	 * @param tag 
	 */
	public void bindView(DTGridView grid, int position, View cellView, T data, Object tag);

	
}
