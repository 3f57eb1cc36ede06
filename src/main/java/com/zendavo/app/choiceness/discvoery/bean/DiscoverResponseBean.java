/*
 * Extends the shared API response with the discovery payload in data and a pagelastobj string.
 */
package com.zendavo.app.choiceness.discvoery.bean;

import com.zendavo.app.Utils.ApiResponse;

/**
 * 发现（热门）页接口返回模型
 */
public class DiscoverResponseBean extends ApiResponse {

    public DiscoverybeanData data;
    public String pagelastobj;


}
