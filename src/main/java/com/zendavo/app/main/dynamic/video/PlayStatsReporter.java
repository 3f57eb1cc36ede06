/*
 * Collects per-video play statistics and sends them through VodStats. bindPlayer attaches a
 * PlayerStateListener, which writes timing and position values into this object's package-visible
 * fields and calls reportPlayDuration on play state changes. The report combines those fields with
 * the category id, play mode and source set by the owner. Category names come from a static cache
 * shared by all instances.
 */
package com.zendavo.app.main.dynamic.video;

import android.text.TextUtils;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.Utils.UrlUtils;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.main.dynamic.CategoryDataLoader;
import com.zendavo.app.main.dynamic.DataLoaderFactory;
import com.zendavo.app.main.dynamic.bean.CategoryTypeBean;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.stats.VodStats;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.VLApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 播放统计
 */
public class PlayStatsReporter {
    /**
     * Category id to display name, filled lazily by getCategoryName and shared across instances.
     */
    private static HashMap<String, String> sCategoryNames = new HashMap<>();
    private static  int sCategoryLoadCount = 0;

    public  static final  int TYPE_ALL = 0;
    public  static final  int TYPE_VIDEO = 1;
    public  static final  int TYPE_LIVE = 2;
    public  static final  int TYPE_OTHER = 3;

    private String mName; //上报用的栏目id
    String mVideoId;
    private int mPlayMode; //出处
    private int mSource = TYPE_OTHER; //出处
    private PlayerView mPlayerView;

    /**
     * Wall-clock millis of the first progress callback in the current play, 0 when not started;
     * the listener resets it after each state change.
     */
    long mStartTime = 0;
    long mBufferStartTime = 0;
    long mDuration = -1;
    long mPosition = -1;
    PlayerView.PlayerViewListener mPlayerListener = new PlayerStateListener(this);


    public PlayStatsReporter(String name, int source) {
        mName = name;
        mSource = source;
    }

    public void setPlayMode(int playMode) {
        mPlayMode = playMode;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    /**
     * Moves the shared listener from the previous player to the new one, so one reporter never
     * listens to two players; a null player only detaches.
     */
    public void bindPlayer(PlayerView player, String videoId) {
        if (mPlayerView != null) {
            mPlayerView.removeListener(mPlayerListener);
        }
        mPlayerView = player;
        mVideoId = videoId;
        if (mPlayerView != null) {
            mPlayerView.addListener(mPlayerListener);
        }
    }

    /**
     * Reports only for TYPE_ALL or TYPE_LIVE sources with a positive duration; anything else sends
     * nothing. The duration is divided by 1000 before sending, so 45999 becomes 45.
     */
    final void reportPlayDuration(long startTime, long duration, boolean completed) {
        if (mSource == TYPE_ALL || TYPE_LIVE == mSource) {
            if (duration > 0) {
                // Buffering time is the gap from the buffer mark to the first progress: a mark at
                // 1000 and a start at 1800 give 800. A missing mark or a negative gap counts as 0.
                // The mark is cleared so it is used only once.
                long bufferTime = mStartTime - mBufferStartTime;
                if (bufferTime < 0 || mBufferStartTime == 0) {
                    bufferTime = 0;
                }
                mBufferStartTime = 0;

                String categoryName = getCategoryName(mName);
                Logger.logError("playstat", "reportPlayDuration " + mName + "buffingMs=" + bufferTime + " duration=" + duration + " start=" + startTime + " over=" + completed + " name=" + categoryName);
                // Mode 3 stays for TYPE_ALL. For live sources, modes 1 to 10 and 15 pass through,
                // 11 maps to 5, 12 and 14 map to 3, and any unlisted value keeps 3.
                int playMode = 3;
                if (TYPE_LIVE == mSource){
                    switch (mPlayMode) {
                        case 1:
                            playMode = 1;
                            break;
                        case 2:
                            playMode = 2;
                            break;
                        case 3:
                            playMode = 3;
                            break;
                        case 4:
                            playMode = 4;
                            break;
                        case 5:
                            playMode = 5;
                            break;
                        case 6:
                            playMode = 6;
                            break;
                        case 7:
                            playMode = 7;
                            break;
                        case 8:
                            playMode = 8;
                            break;
                        case 9:
                            playMode = 9;
                            break;
                        case 10:
                            playMode = 10;
                            break;
                        case 11:
                            playMode = 5;
                            break;
                        case 12:
                            playMode = 3;
                            break;
                        // Cases 13 and 15 also overwrite the mName field, so later reports from
                        // this reporter keep the replaced id.
                        case 13:
                            playMode = 3;
                            mName = "latest";
                            categoryName = "最新";
                            break;
                        case 14:
                            playMode = 3;
                            break;
                        case 15:
                            playMode = 15;
                            mName = "recommend";
                            categoryName = "";
                            break;

                    }
                }
                // The seventh argument is 1 for TYPE_ALL and 2 for live; completion is sent as 1
                // or 0.
                VodStats.reportPlayedVod(mVideoId, mName, startTime, duration/1000, playMode, completed ? 1 : 0, (mSource == TYPE_ALL ? 1 : 2), bufferTime, categoryName);
            }
        }
    }

    /**
     * Returns an empty string for an empty or unknown id, never null.
     */
    private String getCategoryName(String cid) {
        String name = "";
        if (TextUtils.isEmpty(cid)) {
            name = "";
        } else {
            name = sCategoryNames.get(cid);
            if (name == null) {
                // On a miss, a new list is handed to the category loader, and each entry with a
                // non-null name is then copied into the cache. sCategoryLoadCount caps this at ten
                // attempts; after that, unknown ids are no longer looked up.
                if (sCategoryLoadCount < 10) {
                    ArrayList<CategoryTypeBean> categoryList = new ArrayList<>();
                    ((CategoryDataLoader) DataLoaderFactory.getCategoryLoader(false)).saveCategoriesToCache(categoryList);

                    for (CategoryTypeBean ctb : categoryList) {
                        if (ctb.cname != null) {
                            sCategoryNames.put(ctb.cid, ctb.cname);
                        }
                    }
                    sCategoryLoadCount++;

                    name = sCategoryNames.get(cid);
                }
                if (name == null) {
                    name = "";
                }
            }
        }
        return name;
    }

    /**
     * @param vedioId 视频或直播id
     */
    public static void addWatchVideo(String vedioId) {
        // Builds a type-1 request to the video server's AddWatchVideo path with the id as vid.
        // Session and user ids are added only when a user is signed in.
        ApiRequest request = new ApiRequest<>(1, UrlUtils.joinUrl(ApiConfig.videoServerUrl, "/video/AddWatchVideo"), null);
        request.addParam("vid", vedioId);
        if (VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser() != null) {
            request.setSessionAndUser(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().sid, VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
        }
        RequestHelper.newCall(request);
    }
}
