/*
 * Loads the new-video list page by page for one category and exposes it through the PageLoaderBase
 * interface. Its PageBuffer calls VideoListLoader, which calls requestPage to send the network
 * request. VideoListResponseCallback then merges the returned videos with appendItems, stores the
 * next page key and the completion flag, and reports through VideoListEventSender on the event
 * bus. The loader methods forward to the buffer, and integer extras live in the buffer's extras
 * map.
 */
package com.zendavo.app.main.dynamic.videolist;

import android.text.TextUtils;

import com.zendavo.app.Utils.UrlUtils;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.main.dynamic.video.VideoListResponse;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.pagebuffer.PageBuffer;
import com.zendavo.app.pagebuffer.PageLoaderBase;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.brarario.android.vl.VLApplication;

import java.util.ArrayList;
import java.util.List;

public class VideoListPresenter extends PageLoaderBase<VideoBean> {
    String category;
    PageBuffer.PageMerger<VideoBean> dataListener;
    PageLoaderBase.Listener eventListener;
    PageBuffer<VideoBean> listLoader;

    public VideoListPresenter(String category) {
        super();
        // category defaults to an empty string, so a null argument never reaches the events that
        // VideoListEventSender posts.
        this.category = "";
        this.dataListener = new VideoListDataListener(this);
        this.eventListener = new VideoListEventSender(this);
        if(category != null) {
            this.category = category;
        }
        else {
            this.category = "";
        }

        // The buffer is built last, after the helpers, with a Checker that calls back into
        // requestPage.
        this.listLoader = new PageBuffer(new VideoListLoader(this));
    }

    @Override  // com.zendavo.app.pagebuffer.PageLoaderBase
    public PageBuffer<VideoBean> getPageBuffer() {
        return this.listLoader;
    }

    final void requestPage(String page, String key) {
        // The arguments are passed as key then page, so the callback's pageKey field receives this
        // method's key and its offset field receives page, the same value sent as the offset
        // parameter.
        VideoListResponseCallback l = new VideoListResponseCallback(this, key, page);
        String url = UrlUtils.joinUrl(ApiConfig.videoServerUrl, "video/GetVideoNewList");
        ApiRequest<VideoListResponse> request = new ApiRequest(1, url, l);
        request.addParam("offset", page);
        // The session and user id are added only when a user is signed in; otherwise the request
        // is sent without them.
        if(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser() != null) {
            request.setSessionAndUser(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().sid, VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
        }

        RequestHelper.newCall(request);
    }

    void appendItems(List<VideoBean> old, List<VideoBean> newList) {
        // addAll keeps order and duplicates, so newList's videos follow the existing ones.
        old.addAll(newList);
    }

    @Override  // com.zendavo.app.pagebuffer.PageLoaderBase
    public boolean loadKey(String pageKey) {
        return this.listLoader.reloadPage(pageKey);
    }

    @Override  // com.zendavo.app.pagebuffer.PageLoaderBase
    public boolean discardKey(String pageKey) {
        return this.listLoader.loadNextPage(pageKey);
    }

    @Override  // com.zendavo.app.pagebuffer.PageLoaderBase
    public boolean hasMore() {
        return this.listLoader.isComplete();
    }

    @Override  // com.zendavo.app.pagebuffer.PageLoaderBase
    public boolean loadInto(List<VideoBean> out) {
        return this.listLoader.copyItemsTo(out);
    }

    public void refresh() {
        this.listLoader.reset();
    }

    public boolean checkVideo(String videoId) {
        boolean ret = false;
        if(!TextUtils.isEmpty(((CharSequence)videoId))) {
            synchronized(this.listLoader.getLock()) {
                List<VideoBean> vlist = this.listLoader.getItems();
                int len = vlist.size() - 1;
                for (int i = len; i >= 0; i--) {
                    VideoBean video = vlist.get(i);
                }
            }
        }

        return ret;
    }

    public static boolean hasVideo(ArrayList<VideoBean> list, VideoBean video) {
        return false;
    }

    public boolean containsVideo(VideoBean video) {
        boolean result;
        synchronized(this.listLoader.getLock()) {
            result = hasVideo(this.listLoader.getItems(), video);
        }

        return result;
    }

    @Override  // com.zendavo.app.pagebuffer.PageLoaderBase
    public int resolveValue(String key, int defaultValue) {
        Object value = this.listLoader.getExtras().get(key);
        // A missing key and a non-Integer value both fall back to defaultValue. Example: after
        // setValue("n", 3), resolveValue("n", 0) gives 3, while resolveValue("m", 0) gives 0.
        if(value == null || !(value instanceof Integer)) {
            return defaultValue;
        }

        return (int)(((Integer)value));
    }

    @Override  // com.zendavo.app.pagebuffer.PageLoaderBase
    public void setValue(String key, int value) {
        // Boxes the value into the buffer's extras map, replacing any earlier value stored for the
        // key.
        this.listLoader.getExtras().put(key, Integer.valueOf(value));
    }
}
