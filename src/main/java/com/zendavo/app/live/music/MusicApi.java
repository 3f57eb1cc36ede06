/*
 * Sends the music requests to the push host: a paged song list, a keyword search, and the details
 * of one song by mid. Each method builds an ApiRequest on ApiConfig.pushHost and adds its
 * parameters. It attaches the session id and user id only when a user id is stored, then queues
 * the request with RequestHelper.newCall. The parsed MusicListBean or MusicBean comes back through
 * the given listener.
 */
package com.zendavo.app.live.music;

import android.text.TextUtils;

import com.zendavo.app.Utils.UrlUtils;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.music.bean.MusicBean;
import com.zendavo.app.live.music.bean.MusicListBean;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.network.queue.RequestHelper;

/**
 * 音乐接口
 */
public class MusicApi {

    public MusicApi() {
    }

    public void fetchMusicList(String offset, SimpleResponseListener<MusicListBean> listener) {
        String url = UrlUtils.joinUrl(ApiConfig.pushHost, "/music/getList");
        ApiRequest<MusicListBean> request = new ApiRequest<MusicListBean>(1, url, listener);
        // offset is passed through unchanged; MusicListLayout passes an empty string for its
        // fetch.
        request.addParam("offset", offset);
        // When no user id is stored, the request is sent without session and user fields rather
        // than with empty ones.
        if(!TextUtils.isEmpty(UserSession.getUid()))
            request.setSessionAndUser(UserSession.getSid(), UserSession.getUid());
        RequestHelper.newCall(request);
    }

    public void searchMusic(String key, String offset, SimpleResponseListener<MusicListBean> listener) {
        String url = UrlUtils.joinUrl(ApiConfig.pushHost, "/music/getSearchList");
        ApiRequest<MusicListBean> request = new ApiRequest<MusicListBean>(1, url, listener);
        request.addParam("key", key);
        request.addParam("offset", offset);
        if(!TextUtils.isEmpty(UserSession.getUid()))
            request.setSessionAndUser(UserSession.getSid(), UserSession.getUid());
        RequestHelper.newCall(request);
    }

    public void fetchMusicDetail(String mid, SimpleResponseListener<MusicBean> listener) {
        String url = UrlUtils.joinUrl(ApiConfig.pushHost, "/music/getDetail");
        ApiRequest<MusicBean> request = new ApiRequest<MusicBean>(1, url, listener);
        request.addParam("mid", mid);
        if(!TextUtils.isEmpty(UserSession.getUid()))
            request.setSessionAndUser(UserSession.getSid(), UserSession.getUid());
        RequestHelper.newCall(request);
    }
}
