/*
 * Paged video list for one category, built on PageBuffer. The buffer asks LoadMoreHandler for a
 * page, which calls loadVideoList. The request's PageLoadCallback adds the page through
 * MergeListCallback, which skips ids already present, then stores the next key and the complete
 * flag and signals ListEventPoster, which posts an event-bus message. removeVideo and updateVideo
 * edit the buffered list while holding the buffer's lock.
 */
package com.zendavo.app.main.dynamic.video;

import android.text.TextUtils;

import com.zendavo.app.Utils.UrlUtils;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.main.dynamic.bean.CategoryVideoBean;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.pagebuffer.PageBuffer;
import com.zendavo.app.pagebuffer.PageLoaderBase;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.basemodule.network.ResponseBean;
import com.brarario.android.vl.VLApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class VideoListController extends PageLoaderBase<VideoBean> {

    /**
     * Never null: a null cid becomes the empty string. It is sent as the cid parameter and placed
     * on each posted event.
     */
    String categoryId = "";

    /**
     * Holds the loaded items, the next key, the complete flag and the extras map that resolveValue
     * and setValue use.
     */
    PageBuffer<VideoBean> dataStore;

    /**
     * Passed with every page to PageBuffer.addPage to combine new items with those already loaded.
     */
    PageBuffer.PageMerger<VideoBean> listCallback;
    /**
     * Receives the outcome of each page request; the constructor sets it to a ListEventPoster.
     */
    PageLoaderBase.Listener eventCallback;


    public VideoListController(String cid) {
        super();
        this.listCallback = new MergeListCallback(this);
        this.eventCallback = new ListEventPoster(this);
        if (cid != null) {
            this.categoryId = cid;
        } else {
            this.categoryId = "";
        }

        LoadMoreHandler loadCallback = new LoadMoreHandler(this);
        this.dataStore = new PageBuffer<VideoBean>(loadCallback);
    }

    @Override
    public PageBuffer getPageBuffer() {
        return this.dataStore;
    }

    /**
     * Builds a request to video/GetVideoList with the category and with the page key as offset,
     * then queues it through RequestHelper. The reply goes to a PageLoadCallback that remembers
     * the request id and key.
     */
    final void loadVideoList(String pageKey, String requestId) {
        PageLoadCallback callback = new PageLoadCallback(this, requestId, pageKey);

        String url = UrlUtils.joinUrl(ApiConfig.videoServerUrl, "video/GetVideoList");
        ApiRequest<VideoListResponse> req = new ApiRequest<VideoListResponse>(1, url, callback);
        req.addParam("cid", this.categoryId);
        req.addParam("offset", pageKey);
        // The session and user id are attached only when UserManager returns a user; otherwise the
        // request is sent without them.
        if (VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser() != null) {
            req.setSessionAndUser(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().sid, VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
        }

        RequestHelper.newCall(req);
    }

    /**
     * Appends the src items whose video id is not already in targetList, keeping their order. For
     * example, target ids [a, b] and src [b, c] give [a, b, c]. Only ids already in the target are
     * checked, so an id repeated within src is added each time.
     */
    void mergeVideos(List<VideoBean> targetList, List<VideoBean> src) {
        HashSet<String> existingIds = new HashSet<String>();
        if (targetList != null) {
            for (VideoBean video : targetList) {
                existingIds.add(video.getVideoId());
            }
        }
        if (src != null) {
            for (VideoBean video : src) {
                if (!existingIds.contains(video.getVideoId())) {
                    targetList.add(video);
                }
            }
        }
    }

    @Override
    public boolean loadKey(String key) {
        return this.dataStore.reloadPage(key);
    }

    @Override
    public boolean discardKey(String key) {
        return this.dataStore.loadNextPage(key);
    }

    @Override
    public boolean hasMore() {
        return this.dataStore.isComplete();
    }

    @Override
    public boolean loadInto(List<VideoBean> list) {
        return this.dataStore.copyItemsTo(list);
    }

    public void refresh() {
        this.dataStore.reset();
    }

    /**
     * Removes the last item whose id matches, ignoring case, and returns true. It returns false
     * for a null or empty id or when nothing matches. The backward scan runs while holding the
     * buffer's lock.
     */
    public boolean removeVideo(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            synchronized (this.dataStore.getLock()) {
                List<VideoBean> list = this.dataStore.getItems();
                for (int idx = list.size() - 1; idx >= 0; --idx) {
                    VideoBean video = list.get(idx);
                    if (video != null && videoId.equalsIgnoreCase(video.getVideoId())) {
                        list.remove(idx);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Copies counters and flags from targetVideo onto every entry with the same id, using an exact
     * match, and reports whether any field changed. For example, an entry with heart_num 5 and
     * is_heart 0, checked against a target with 6 and 1, is updated and the method returns true. A
     * null list returns false.
     */
    public static boolean mergeCounts(ArrayList<VideoBean> videoList, VideoBean targetVideo) {
        boolean changed = false;
        if (videoList != null) {
            for (VideoBean video : videoList) {
                if (video.getVideoId().equals(targetVideo.getVideoId())) {
                    if (video.watch_num != targetVideo.watch_num) {
                        video.watch_num = targetVideo.watch_num;
                        changed = true;
                    }
                    if (video.heart_num != targetVideo.heart_num) {
                        video.heart_num = targetVideo.heart_num;
                        changed = true;
                    }
                    if (video.reply_num != targetVideo.reply_num) {
                        video.reply_num = targetVideo.reply_num;
                        changed = true;
                    }
                    if (video.forward_num != targetVideo.forward_num) {
                        video.forward_num = targetVideo.forward_num;
                        changed = true;
                    }
                    if (video.is_heart != targetVideo.is_heart) {
                        video.is_heart = targetVideo.is_heart;
                        changed = true;
                    }
                    if (video.forward_num != targetVideo.forward_num) {
                        video.forward_num = targetVideo.forward_num;
                        changed = true;
                    }
                    if (video.is_forward != targetVideo.is_forward) {
                        video.is_forward = targetVideo.is_forward;
                        changed = true;
                    }
                    if (video.status != targetVideo.status) {
                        video.status = targetVideo.status;
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }

    /**
     * 同步视频的状态（转发数，回复数，是否已经点赞）
     */
    public boolean updateVideo(VideoBean videoBean) {
        // The buffer's lock is held during the merge, and the cast requires the buffer's list to
        // be an ArrayList.
        synchronized (this.dataStore.getLock()) {
            List<VideoBean> list = this.dataStore.getItems();
            boolean updated = mergeCounts((ArrayList<VideoBean>) list, videoBean);
            return updated;
        }
    }

    /**
     * Reads an int from the buffer's extras; a missing key or a value that is not an Integer gives
     * defaultVal. For example, after setValue(k, 7), resolveValue(k, 0) returns 7.
     */
    @Override
    public int resolveValue(String key, int defaultVal) {
        Object result = this.dataStore.getExtras().get(key);
        if ((result == null) || (!(result instanceof Integer))) return defaultVal;
        return (Integer) result;
    }

    @Override
    public void setValue(String key, int value) {
        this.dataStore.getExtras().put(key, Integer.valueOf(value));
    }

    /**
     * Response shape for category video lists, with the same paging fields, hasnextpage and
     * pagelastobj, as VideoListResponse.
     */
    private static class CategoryVideoListResponse extends ResponseBean {
        public ArrayList<CategoryVideoBean> data;
        public int recordcount;
        public int hasnextpage;
        public String pagelastobj;
    }
}
