/*
 * Loads the paged dynamic feed and keeps it in a PageBuffer. The buffer's HomeLoadListener calls
 * requestPage, which sends an l_DynamicList request. Its DynamicPageCallback turns the JSON into
 * items with toItems and adds the page through the buffer with callback, which ends in
 * appendItems. Load results go to stateListener, which posts them on the event bus. headerAdded is
 * shared by loadKey, reset2 and appendItems so that only one type-3 item survives across pages
 * until the next reload or reset. removeVideo and updateVideo edit the buffered items while
 * holding the buffer's lock.
 */
package com.zendavo.app.main.dynamic.home;

import android.text.TextUtils;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.main.dynamic.bean.DynamicBean;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry.DynamicItem;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.pagebuffer.PageBuffer;
import com.zendavo.app.pagebuffer.PageLoaderBase;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.basemodule.network.ResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicHomePresenter extends PageLoaderBase<DynamicItem> {

    public static final String TAG = DynamicHomePresenter.class.getSimpleName();

    private static final String KEY_CUR_POSITION = "cur_position";

    PageBuffer<DynamicItem> pager;
    /**
     * DynamicPageCallback passes this merger to addPage, so every accepted page is merged through
     * appendItems.
     */
    PageBuffer.PageMerger<DynamicItem> callback = new DynamicHomeCallback(this);
    /**
     * DynamicPageCallback and LoadFinishTask read this to report whether each request succeeded or
     * failed.
     */
    Listener stateListener = new DynamicEventSender(this);

    // 标记第一页是否插入推荐位了。
    private boolean headerAdded = false;


    public DynamicHomePresenter() {
        // The buffer consults this loader to start a page, and the loader calls back into
        // requestPage.
        HomeLoadListener loader = new HomeLoadListener(this);
        pager = new PageBuffer<>(loader);
    }

    @Override
    public PageBuffer getPageBuffer() {
        return pager;
    }


    /**
     * Only queues the request. The result arrives in DynamicPageCallback, which keeps pageKey so
     * the page can be stored under it and the next key can be derived from it.
     */
    final void requestPage(String pageKey, String eventName) {
        DynamicPageCallback handler = new DynamicPageCallback(this, pageKey, eventName);
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.CMD, "l_DynamicList");
        params.put("pageindex", pageKey);
        params.put("new", "1");
        RequestHelper.newCall(new StringRequest(1, false, params, handler));
    }


    /**
     * Parses the key as an int and adds one, so "3" gives "4". A non-numeric key such as "" is
     * logged and yields "0", which HomeLoadListener later treats as page 1. "2147483647" wraps to
     * a negative key.
     */
    final String nextPageNo(String currentKey) {
        int pageNo = 0;
        try {
            pageNo = Integer.parseInt(currentKey);
            return Integer.toString(pageNo + 1);
        } catch (NumberFormatException e) {
            Logger.logError(TAG, "calcNextPageNo error." + currentKey);
            return Integer.toString(0);
        }
    }

    /**
     * Maps each bean to an item through the factory registered for its dtype, keeping the order.
     * Beans with no factory are dropped. Beans whose factory returns null are also dropped, for
     * example a followers entry with no followers. Video items whose video status is 5 are dropped
     * as well.
     */
    List<DynamicItem> toItems(ArrayList<DynamicBean> json) {
        List<DynamicItem> items = new ArrayList<>();
        for (DynamicBean bean : json) {
            int dtype = bean.dtype;
            DynamicTypeRegistry.ItemFactory factory = DynamicTypeRegistry.getInstance().getFactory(dtype);
            if (factory != null) {
                DynamicItem item = factory.parseItem(bean);
                if (item != null) {
                    // 除去5
                    if (!(item.isVideoType() && item.getVideo().status == 5)) {
                        items.add(item);
                    }
                }
            }
        }
        return items;
    }

    @Override
    public boolean loadKey(String pageNo) {
        // A reload starts the single-recommend-item rule afresh, so the reloaded first page can
        // carry its own type-3 item.
        headerAdded = false;
        return pager.reloadPage(pageNo);
    }

    @Override
    public boolean discardKey(String currentKey) {
        // 获取下一页。
        return pager.loadNextPage(currentKey);
    }

    @Override
    public boolean hasMore() {
        return pager.isComplete();
    }

    @Override
    public boolean loadInto(List<DynamicItem> otherSide) {
        return pager.copyItemsTo(otherSide);
    }

    /**
     * The merge used for every added page appends items from other to mine in order. It skips any
     * type-3 item after the first one since the last reload or reset, and any video item whose
     * video has status 5. A null other adds nothing. For example, pages with types [3, 5, 3] and
     * then [3, 6], with no reset between them, keep only the first 3.
     */
    void appendItems(List<DynamicItem> mine, List<DynamicItem> other) {

        if (other != null) {
            for (DynamicItem item : other) {
                // 当唯一推荐位。
                if (3 == item.viewType) {
                    if (headerAdded) {
                        continue;
                    }
                    headerAdded = true;
                } else if (item.isVideoType()) {
                    VideoBean video = item.getVideo();
                    // 跳过状态为5的视频。
                    if (video != null && video.status == 5) {
                        continue;
                    }
                }
                mine.add(item);
            }
        }
    }


    /**
     * Clears the recommend flag together with the buffer, so the next first page can again supply
     * a type-3 item.
     */
    public void reset2() {
        headerAdded = false;
        pager.reset();
    }

    /**
     * Scans from the end, removes the first matching video item it meets, then stops. With
     * duplicate ids, only the entry nearest the end goes. Returns whether an item was removed; a
     * null list returns false.
     */
    public static boolean removeVideoById(ArrayList<DynamicItem> list, String videoId) {
        boolean removed = false;
        if (list != null) {
            int size = list.size();
            for (int i = size - 1; i >= 0; --i) {
                DynamicItem item = list.get(i);
                if (item.isVideoType()) {
                    VideoBean video = item.getVideo();
                    if (video != null) {
                        if (video.getVideoId().equals(videoId)) {
                            list.remove(i);
                            removed = true;
                            break;
                        }
                    }
                }
            }
        }
        return removed;
    }

    /**
     * Null or empty ids return false before the lock is taken. The scan then runs under the
     * buffer's lock so it does not interleave with other code holding that lock.
     */
    public boolean removeVideo(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return false;
        }
        synchronized (pager.getLock()) {
            ArrayList<DynamicItem> list = pager.getItems();
            return removeVideoById(list, videoId);
        }
    }

    /**
     * Copies counters, flags, status and the author's follow flag from updated into the beans
     * already in the list, in place. Unlike removeVideoById it does not stop at the first match,
     * so every item with that id is updated. Returns whether any item matched.
     */
    public static boolean updateVideoInList(ArrayList<DynamicItem> list, VideoBean updated) {
        boolean find = false;
        if (list != null) {
            for (DynamicItem item : list) {
                if (item.isVideoType()) {
                    VideoBean video = item.getVideo();
                    if (video != null) {
                        if (video.getVideoId().equals(updated.getVideoId())) {
                            find = true;
                            video.watch_num = updated.watch_num;
                            video.heart_num = updated.heart_num;
                            video.reply_num = updated.reply_num;
                            video.forward_num = updated.forward_num;
                            video.is_heart = updated.is_heart;
                            video.forward_num = updated.forward_num;
                            video.is_forward = updated.is_forward;
                            // A status copied here is not filtered: only toItems and appendItems
                            // drop status-5 videos.
                            video.status = updated.status;
                            video.user_info.is_follow = updated.user_info.is_follow;
                        }
                    }
                }
            }
        }
        return find;
    }

    public boolean updateVideo(VideoBean update) {
        // Holds the buffer lock for the same reason removeVideo does.
        synchronized (pager.getLock()) {
            ArrayList<DynamicItem> list = pager.getItems();
            return updateVideoInList(list, update);
        }
    }


    /**
     * Stored in the buffer's extras map under cur_position, so the value lives with the buffer
     * rather than the presenter.
     */
    public void setCurPosition(int n) {
        Integer p = n;
        pager.getExtras().put(KEY_CUR_POSITION, p);
    }

    public int getCurPosition() {
        // Returns -1 when nothing is stored or the stored value is not an Integer.
        Object obj = pager.getExtras().get(KEY_CUR_POSITION);
        if (obj != null && obj instanceof Integer) {
            return (int) obj;
        }
        return -1;
    }


    /**
     * The shape a page response is parsed into. hasnextpage 0 marks the last page.
     */
    static class ListResponse extends ResponseBean {
        public ArrayList<DynamicBean> data;
        public int hasnextpage;

        private ListResponse() {
        }
    }

}
