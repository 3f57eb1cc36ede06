/*
 * Response envelope that carries one HotPageData payload and a pagelastobj string.
 */
package com.zendavo.app.main.home.hot;

import com.zendavo.app.Utils.ApiResponse;

public class HotPageResponse extends ApiResponse {
    public HotPageData data;
    public String pagelastobj;
}
