/*
 * Builds and enqueues the three feed requests: the banner list, the newest resources and the hot
 * resources. Each method joins ApiConfig.currentHost with a fixed path, wraps the URL and the
 * caller's listener in an ApiRequest, and hands it to RequestHelper.newCall. Results come back
 * only through the listener. Session and user ids are attached only when UserSession holds a
 * non-empty uid.
 */
package com.zendavo.app.module.feed;

import android.text.TextUtils;

import com.zendavo.app.Utils.UrlUtils;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.main.home.hot.BannerListResponse;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.network.queue.RequestHelper;

/**
 * 信息流api
 */
public class FeedApi {

    /**
     * 获取轮播Banner
     */
    public void fetchBanners(SimpleResponseListener<BannerListResponse> handler) {
        String url = UrlUtils.joinUrl(ApiConfig.currentHost, "/resource/bannerList");

        ApiRequest<BannerListResponse> request = new ApiRequest<>(1, url, handler);
        String uid = UserSession.getUid();
        // A null or empty uid sends the request without session data, so logged-out users still
        // get banners.
        if (!TextUtils.isEmpty(uid)) {
            request.setSessionAndUser(UserSession.getSid(), UserSession.getUid());
        }
        RequestHelper.newCall(request);
    }

    /**
     * 获取最新资源列表
     */
    public void fetchNewList(String offset, SimpleResponseListener<FeedList> handler) {
        String url = UrlUtils.joinUrl(ApiConfig.currentHost, "/resource/newList");

        ApiRequest<FeedList> request = new ApiRequest<>(1, url, handler);
        // The offset string is passed on unchanged; FeedList returns an offset field of the same
        // kind for the next page.
        request.addParam("offset", offset);
        String uid = UserSession.getUid();
        if (!TextUtils.isEmpty(uid)) {
            request.setSessionAndUser(UserSession.getSid(), UserSession.getUid());
        }
        RequestHelper.newCall(request);
    }

    /**
     * 获取热门资源列表
     */
    public void fetchHotList(String offset, SimpleResponseListener<FeedList> handler) {
        String url = UrlUtils.joinUrl(ApiConfig.currentHost, "/resource/hotList");

        ApiRequest<FeedList> request = new ApiRequest<>(1, url, handler);
        request.addParam("offset", offset);
        // Same rule as the other two calls: the sid is added only alongside a non-empty uid.
        String uid = UserSession.getUid();
        if (!TextUtils.isEmpty(uid)) {
            request.setSessionAndUser(UserSession.getSid(), UserSession.getUid());
        }
        RequestHelper.newCall(request);
    }
}
