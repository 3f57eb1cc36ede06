/*
 * Handles the gift list response for GiftManager by writing its package-private giftList and
 * reading its listener. On success the "data" array becomes the list and the raw response is
 * stored in preferences under "gift_cmd"; on error that stored copy, if any, is parsed instead.
 * Either way the listener hears true or false, and a non-empty list starts gift preloading.
 */
package com.zendavo.app.live.room;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.FLApplication;
import com.zendavo.app.download.DownloadUtils;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.PrefsProvider;

class GiftInfoCallback extends BaseResponseHandler {

    final GiftManager manager;

    GiftInfoCallback(GiftManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // The raw response is parsed rather than the response argument; a body without "data"
            // leaves the old list in place yet still reports true.
            JSONObject jsonObject = JSON.parseObject(getRawResponse());
            Checks.log("getGiftInfos" + getRawResponse());
            if (jsonObject.containsKey("data")) {
                manager.giftList = JSON.parseArray(jsonObject.getString("data"), LiveGiftInfoBean.class);
                PrefsProvider.putString(FLApplication.getInstance(), "gift_cmd", getRawResponse());
            }
            if (manager.listener != null) {
                manager.listener.onResult(true);
            }
        } catch (Exception err) {
            Checks.log(err.getMessage());
            if (manager.listener != null) {
                manager.listener.onResult(false);
            }
        } finally {
            if (manager.giftList != null && manager.giftList.size() > 0) {
                DownloadUtils.preloadGifts(FLApplication.getInstance());
            }
        }
    }

    @Override
    public void onError(ApiException totalError, int errorCode, String errorMsg, String description) {
        String jsonObject = PrefsProvider.getString(FLApplication.getInstance(), "gift_cmd", "");
        // The stored copy restores the list, but the listener is still told false.
        if (!TextUtils.isEmpty(jsonObject)) {
            JSONObject obj = JSON.parseObject(jsonObject);
            manager.giftList = JSON.parseArray(obj.getString("data"), LiveGiftInfoBean.class);
        }
        if (manager.listener != null) {
            manager.listener.onResult(false);
        }
        Checks.log(getDescription());
        if (manager.giftList != null && manager.giftList.size() > 0) {
            DownloadUtils.preloadGifts(FLApplication.getInstance());
        }
    }
}
