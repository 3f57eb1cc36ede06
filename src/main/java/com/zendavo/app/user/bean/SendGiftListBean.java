/*
 * One page of SendGiftItemBean records plus an int hasnextpage flag, on top of the ApiResponse
 * fields.
 */
package com.zendavo.app.user.bean;

import com.zendavo.app.Utils.ApiResponse;

import java.util.List;

public class SendGiftListBean extends ApiResponse {
    /**
     * The gift callbacks treat 1 as more pages to load and 0 as the last page.
     */
    public int hasnextpage;

    public List<SendGiftItemBean> data;

}
