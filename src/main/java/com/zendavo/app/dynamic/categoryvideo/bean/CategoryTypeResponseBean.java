/*
 * Extends ApiResponse with a list of CategoryVideoBean items plus hasnextpage and pagelastobj.
 */
package com.zendavo.app.dynamic.categoryvideo.bean;

import com.zendavo.app.Utils.ApiResponse;

import java.util.List;

public class CategoryTypeResponseBean extends ApiResponse {

    public int hasnextpage;

    public String pagelastobj;

    public List<CategoryVideoBean> data;
}
