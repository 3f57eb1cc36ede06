/*
 * Pages hot-list videos for one channel into a PageBuffer and reports how each load turned out.
 * The buffer's checker starts loadVideos, which sends the request with a direction and the min/max
 * bounds saved from the previous response. onFinish either replaces the buffer's contents with the
 * returned page or prepends the new videos to its head, then stores the new bounds and completion
 * flag in the buffer. Status goes through statusListener, which forwards to an outer listener when
 * one is set and otherwise posts an EventBus message tagged with the channel. Code here that reads
 * or edits the item list holds the buffer's lock.
 */
package com.zendavo.app.main.dynamic.hot;

import android.text.TextUtils;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.Utils.UrlUtils;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.dynamic.DynamicConstants;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.pagebuffer.PageBuffer;
import com.zendavo.app.pagebuffer.PageLoaderBase;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.ResponseBean;
import com.zendavo.basemodule.network.support.AsyncExecutor;
import com.brarario.android.vl.VLApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Response body of the hot-list request; min becomes the next page key, and min and max are stored
 * and sent back as request parameters on the next load.
 */
class HotPageResponse extends ResponseBean {
    public List<VideoBean> videos;
    public boolean hasnextpage;
    public long max;
    public long min;
}

public class HotDataLoader extends PageLoaderBase<VideoBean> {
    public final static String TAG = "HotDataLoader";
    /**
     * The constructor sets this to an empty string when it is given a null channel id.
     */
    String channel = "";
    PageBuffer<VideoBean> videoList;
    private static final String POSITION_KEY = "cur_position";

    //page merger
    private PageBuffer.PageMerger<VideoBean> listListener = new PageBuffer.PageMerger<VideoBean>() {

        // Delegates to mergeVideos, which appends only the tailing videos whose IDs are not
        // already in the base list.
        @Override
        public void merge(List<VideoBean> baseList, List<VideoBean> tailingList) {
            mergeVideos(baseList, tailingList);
        }

    };

    public HotDataLoader( String channelId ) {
        if (channelId !=null) {
            channel = channelId;
        } else {
            channel = "";
        }
        // The checker starts the network load as a side effect and returns false; results come in
        // later through the request callbacks.
        videoList = new PageBuffer<>(new PageBuffer.Checker() {
            public boolean canLoadKey(String key, String direction) {
                loadVideos(key, direction);
                return false;
            }
        });
    }

    @Override
    public PageBuffer getPageBuffer() {
        return videoList;
    }

    /**
     * Builds and queues one hot-list request. Direction "next" (any case) asks for dir=bottom; any
     * other direction asks for bottom on an empty list and for top otherwise, passing the next
     * page key as offset. Example: with 30 items loaded, a direction other than "next" and a next
     * page key of "1200", the request carries dir=top and offset=1200.
     */
    final void loadVideos( final String key, final String direction ) {
        String url = UrlUtils.joinUrl(ApiConfig.videoServerUrl, "video/GetVideoHotList");

        ApiRequest request = new ApiRequest<HotPageResponse>(1, url, new SimpleResponseListener<HotPageResponse>() {


            @Override
            public void onSuccess( HotPageResponse response ) {

            }

            @Override
            public void onError( ApiException e, int errorCode, String errorReason, HotPageResponse response ) {
                // On failure the buffer's loading state is released and the status listener gets
                // success=false with no count, which the default listener turns into arg -1.
                Logger.logError("dev", "get hot video. onFailure errno=" + errorCode);
                if ( videoList!=null ) {
                    videoList.finishLoading();
                }
                if ( statusListener!=null ) {
                    statusListener.onEvent(direction, false, null);
                }
            }

            @Override
            public void onFinish( HotPageResponse response ) {

                // count stays -1 when a full page replaced the buffer's contents or no response
                // arrived, is 0 when the response held no videos, and otherwise is the number of
                // prepended videos.
                int count = -1;
                if (response != null) {
                    if(response.videos != null && response.videos.size() > 0){
                        // An empty buffer or an explicit key takes the replacing path; only a
                        // keyless load into a non-empty buffer prepends. Example: 30 items
                        // buffered, key empty and 5 videos returned gives count 5, with those
                        // videos at indexes 0 to 4.
                        if (videoList.getItemCount() == 0 || !TextUtils.isEmpty(key)) {
                            videoList.addPageReplacing(key, response.videos, null, true);
                            videoList.setNextPageKey( "" + response.min);
                        } else {
                            count = appendVideos(response);
                        }
                    }else{
                        count = 0;
                    }
                    // Completion and bounds are updated whenever a response arrives, even one with
                    // no videos.
                    videoList.setComplete(!response.hasnextpage);
                    videoList.getExtras().put("max", "" + response.max);
                    videoList.getExtras().put("min", "" + response.min);
                }

                // finishLoading runs even when response is null, so the buffer does not stay in
                // its loading state.
                videoList.finishLoading();
                Logger.logError("dev", "get hot video. onAsyncResponse count=" + count);
                notifyStatus(key, direction, count);
            }

            // Delivers the success status through AsyncExecutor.post instead of calling the
            // listener directly.
            void notifyStatus( final String key, final String direction, final Integer count ) {
                AsyncExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if ( statusListener!=null ) {
                            statusListener.onEvent(direction, true, count);
                        }
                    }
                });
            }

        });

        if (direction.equalsIgnoreCase("next")) {
            request.addParam("dir", "bottom");
        } else {
            if (getItemCount() == 0){
                request.addParam("dir", "bottom");
            }else{
                request.addParam("dir", "top");
                request.addParam("offset", videoList.getNextPageKey());
            }
        }

        // Bounds from the last response, or empty strings before any response has been stored.
        Object omin = videoList.getExtras().get("min");
        String min = omin != null ? (String)omin : "";
        Object omax = videoList.getExtras().get("max");
        String max = omax != null ? (String)omax : "";

        request.addParam("min", min);
        request.addParam("max", max);
        // Session and user id are attached only when the user manager has a current user.
        if (VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser() != null) {
            request.setSessionAndUser(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().sid,
                    VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
        }

        RequestHelper.newCall(request);

        Logger.logError("dev", "get hot video. " + url);
    }

    /**
     * Prepends the response's videos to the head of the buffer in their response order, under the
     * buffer lock, and returns how many were added. On an empty buffer it calls addItems instead
     * and returns -1. response.videos must be non-null.
     */
    private int appendVideos( HotPageResponse response ) {
        int count = -1;
        if (videoList != null && response != null) {
            if (videoList.getItemCount() == 0) {
                videoList.addItems(response.videos);
            } else {
                synchronized (videoList.getLock()) {
                    ArrayList<VideoBean> list = videoList.getItems();
                    for (int i = 0; i < response.videos.size(); i++) {
                        list.add(i, response.videos.get(i));
                    }
                }
                count = response.videos.size();
            }
        }
        return count;
    }

    //合并相同的列表项
    private void mergeVideos( List<VideoBean> baseList, List<VideoBean> tailingList ) {
        // Collects the base IDs first, then appends each tailing video whose ID is not among them;
        // duplicates within the tailing list are not filtered, because the set is not updated
        // while appending.
        HashSet<String> dic = new HashSet<>();
        if (baseList != null) {
            for (VideoBean bean : baseList) {
                dic.add(bean.getVideoId());
            }
        }

        if (tailingList != null) {
            for (VideoBean bean : tailingList) {
                if (!dic.contains(bean.getVideoId())) {
                    baseList.add(bean);
                }
            }
        }
    }

    @Override
    public boolean loadKey( String direction ) {
        return videoList.requestPage(direction);
    }

    @Override
    public boolean discardKey( String direction ) {
        return videoList.loadNextPage(direction);
    }

    @Override
    public boolean hasMore() {
        return videoList.isComplete();
    }

    @Override
    public boolean loadInto( List<VideoBean> targetList ) {
        return videoList.copyItemsTo(targetList);
    }

    @Override
    public boolean loadRange( List<VideoBean> targetList, int offset, int count ) {
        // Copies up to count items starting at offset, clamping a negative offset to 0 and
        // shortening count at the end of the list. Example: 10 items, offset 8 and count 5 give
        // count 2, so items 8 and 9 are copied. An offset past the end makes count negative, so
        // nothing is copied and the result is still true. Returns false only when the target is
        // null.
        boolean result = false;
        if (targetList != null) {
            if (offset < 0)
                offset = 0;

            synchronized (videoList.getLock()) {
                ArrayList<VideoBean> source = videoList.getItems();
                if (source.size() < offset + count)
                    count = source.size() - offset;

                for (int i = 0; i < count; i++)
                    targetList.add(source.get(i + offset));
                result = true;
            }
        }
        return result;
    }

    /**
     * When set, receives every status event in place of the EventBus message.
     */
    Listener outerListener = null;

    public void setOuterListener( Listener listener ) {
        outerListener = listener;
    }

    /**
     * Default status sink: forwards to outerListener if one is set; otherwise posts
     * EVENT_CODE_36880 with the channel, the direction, success as 1 or 0, and the Integer count,
     * or -1 when the payload is not an Integer (including the null sent from onError).
     */
    Listener statusListener = new Listener() {
        @Override
        public void onEvent( String direction, boolean isSuccssed, Object object ) {
            if ( outerListener!=null ) {
                outerListener.onEvent(direction, isSuccssed, object);
                return;
            }

            EventMessage message = new EventMessage(DynamicConstants.EVENT_CODE_36880);
            message.m_strArg0 = channel;
            message.m_strArg1 = direction;
            message.m_arg0 = isSuccssed ? 1 : 0;
            if (object != null && object instanceof Integer) {
                message.m_arg1 = (Integer) object;
            } else {
                message.m_arg1 = -1;
            }
            EventBusManager.getInstance().post(message);
        }
    };

    public void clear() {
        videoList.reset();
    }

    /**
     * Scans from the end and removes only the first match found, which is the last item whose
     * video ID equals key ignoring case. Null items are skipped, and an empty key removes nothing.
     */
    public boolean removeVideoByKey( String key ) {
        if (!TextUtils.isEmpty(key)) {
            synchronized (videoList.getLock()) {
                List<VideoBean> _list = videoList.getItems();
                for (int i = _list.size() - 1; i >= 0; i--) {
                    VideoBean _bean = _list.get(i);
                    if (_bean != null) {
                        if (key.equalsIgnoreCase(_bean.getVideoId())) {
                            _list.remove(i);
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }


    /**
     * Copies the counters, the heart and forward flags and the status from userInfo onto every
     * bean in vlist with the same video ID, and returns true if any field differed. IDs are
     * compared case-sensitively, unlike in removeVideoByKey. The method takes no lock itself;
     * updateVideo wraps it in the buffer lock.
     */
    public static boolean updateVideoStats( ArrayList<VideoBean> vlist, VideoBean userInfo  ) {
        boolean modified = false;
        if (vlist != null) {
            for (VideoBean bean : vlist) {
                if (bean.getVideoId().equals(userInfo.getVideoId())) {
                    if (bean.watch_num != userInfo.watch_num) {
                        bean.watch_num = userInfo.watch_num;
                        modified = true;
                    }

                    if (bean.heart_num != userInfo.heart_num) {
                        bean.heart_num = userInfo.heart_num;
                        modified = true;
                    }

                    if (bean.reply_num != userInfo.reply_num) {
                        bean.reply_num = userInfo.reply_num;
                        modified = true;
                    }


                    if (bean.forward_num != userInfo.forward_num) {
                        bean.forward_num = userInfo.forward_num;
                        modified = true;
                    }

                    if (bean.is_heart != userInfo.is_heart) {
                        bean.is_heart = userInfo.is_heart;
                        modified = true;
                    }

                    if (bean.forward_num != userInfo.forward_num) {
                        bean.forward_num = userInfo.forward_num;
                        modified = true;
                    }

                    if (bean.is_forward != userInfo.is_forward) {
                        bean.is_forward = userInfo.is_forward;
                        modified = true;
                    }

                    if (bean.status != userInfo.status) {
                        bean.status = userInfo.status;
                        modified = true;
                    }

                }
            }
        }

        return modified;
    }

    public boolean updateVideo( VideoBean userInfo ) {
        synchronized (videoList.getLock()) {
            return updateVideoStats(videoList.getItems(), userInfo);
        }
    }

    /**
     * Stored in the same extras map as the min and max bounds, under its own key.
     */
    public void setCurrentPosition(int position){
        videoList.getExtras().put(POSITION_KEY, position);
    }

    /**
     * Returns -1 when no position has been stored or the stored value is not an Integer.
     */
    public int getCurrentPosition(){
        Object object = videoList.getExtras().get(POSITION_KEY);
        int p = -1;
        if(object != null && object instanceof Integer){
            p = (Integer) object;
        }
        return p;
    }

}
