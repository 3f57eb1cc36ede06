/*
 * A lazily created singleton that loads the gift list in two steps. fetch first parses the JSON
 * kept in preferences and hands it to onLoaded, which may receive null. It then sends a network
 * request whose GiftListFetchCallback parses the reply, rewrites the stored JSON, and calls
 * onRefreshed or onFailure. reload sends the same request without a listener, so it only refreshes
 * the stored copy and the preloading.
 */
package com.zendavo.app.live.gift.resource;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.FLApplication;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.gift.bean.GiftBean;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.brarario.android.vl.PrefsProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftListFetcher {

    public static GiftListFetcher instance = null;
    /**
     * Preference key for the stored JSON, used only by readCache and writeCache.
     */
    private static String cacheKey = "";

    private GiftListFetcher() {
    }

    /**
     * The second null check inside the lock stops two threads racing here from creating two
     * instances.
     */
    public static GiftListFetcher getInstance() {
        if (instance == null) {
            synchronized (GiftListFetcher.class) {
                if (instance == null) {
                    instance = new GiftListFetcher();
                }
            }
        }
        return instance;
    }

    public interface GiftListListener {

        /**
         * Called synchronously from fetch with the cached list, before the network request is
         * sent.
         */
        void onLoaded(List<GiftBean> gifts);

        /**
         * online is true when the list came from the network reply.
         */
        void onRefreshed(List<GiftBean> gifts, boolean online);

        /**
         * Called on a network error or when the reply cannot be parsed.
         */
        void onFailure();

    }

    public void reload() {
        refresh((GiftListListener) null);
    }

    public void refresh(GiftListListener listener) {
        fetch(listener);
    }

    private void fetch(GiftListListener listener) {
        List<GiftBean> cache = parseGifts(readCache());
        if (listener != null) {
            // onLoaded gets null when nothing is stored or the stored text fails to parse.
            listener.onLoaded(cache);
        }
        GiftListFetchCallback callback = new GiftListFetchCallback(this, listener);
        Map<String, String> cmdParams = new HashMap<>();
        cmdParams.put(ApiConfig.KEY_CMD, ApiConfig.giftsListApi);
        // The command parameter names the gift list API, and the reply goes to the callback built
        // above.
        RequestHelper.newCall(new StringRequest(1, true, cmdParams, callback));
    }

    /**
     * Returns null for empty input or any parse error, and an empty list when parsing yields null.
     * Callers can therefore tell "nothing usable" (null) apart from "no gifts" (empty).
     */
    List<GiftBean> parseGifts(String json) {
        List<GiftBean> gifts = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                gifts = JSON.parseArray(json, GiftBean.class);
                if (gifts == null) {
                    gifts = new ArrayList<>();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return gifts;
    }

    /**
     * readCache and writeCache share the instance lock, so within this class a read never overlaps
     * a write.
     */
    private synchronized String readCache() {
        return PrefsProvider.getString(FLApplication.getInstance(), cacheKey, "");
    }

    synchronized void writeCache(String json) {
        PrefsProvider.putString(FLApplication.getInstance(), cacheKey, json);
    }

}
