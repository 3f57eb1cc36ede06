/*
 * Handles the network reply for the gift list. It parses the body with GiftListFetcher, caches the
 * raw body, reports onRefreshed(gifts, true), and starts preloading resources only on Wi-Fi. A
 * body that cannot be parsed is routed to onError, which reports onFailure. A null listener just
 * skips the notifications.
 */
package com.zendavo.app.live.gift.resource;

import com.zendavo.app.FLApplication;
import com.zendavo.app.live.gift.bean.GiftBean;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.network.queue.NetworkUtils;
import com.zendavo.basemodule.network.ApiException;

import java.util.List;

/**
 * 礼物列表获取回调
 */
class GiftListFetchCallback extends BaseResponseHandler {

    final GiftListFetcher fetcher;
    final GiftListFetcher.GiftListListener listener;

    GiftListFetchCallback(GiftListFetcher fetcher, GiftListFetcher.GiftListListener listener) {
        this.fetcher = fetcher;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String resp) {
        List<GiftBean> gifts = fetcher.parseGifts(resp);
        // parseGifts returns null for an empty body or a parse exception. A parse that yields null
        // becomes an empty list, which still counts as success and is cached.
        if (gifts == null) {
            onError(null, 0, "", null);
        } else {
            // The cache is written before the listener is notified, so the next fetch reads this
            // reply.
            fetcher.writeCache(resp);
            if (listener != null) {
                listener.onRefreshed(gifts, true);
            }
            // Preloading walks every gift through GiftResourceCache's queue, so it is limited to
            // Wi-Fi.
            if (NetworkUtils.isWifiAvailable(FLApplication.getInstance())) {
                GiftResourceCache.getInstance().preload(gifts);
            }
        }
    }

    @Override
    public void onError(ApiException e, int statusCode, String cmd, String error) {
        if (listener != null) {
            listener.onFailure();
        }
    }

}
