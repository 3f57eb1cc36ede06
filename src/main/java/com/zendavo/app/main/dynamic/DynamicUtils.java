/*
 * Static helpers for the dynamic screens. They post item events and get or create the shared hot
 * list loader. They also open the full-screen barrage player on a window of videos around the
 * chosen one, and read or write guide-shown flags in preferences.
 */
package com.zendavo.app.main.dynamic;

import android.content.Context;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.PrefsHelper;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.dynamic.hot.HotDataLoader;
import com.zendavo.app.pagebuffer.PageLoaderBase;
import com.zendavo.app.videodetail.VideoDetailManager;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;
import com.zendavo.basemodule.EventBusManager;

import java.util.ArrayList;
import java.util.List;

public class DynamicUtils {


    public static final int VALUE_ONE = 1;
    public static final int VALUE_ELEVEN = 11;

    public static void postDynamicEvent(int position, String itemID, int value) {

        EventMessage msg = new EventMessage(
                DynamicConstants.EVENT_CODE_36881);
        msg.m_strArg0 = itemID;
        // Posts EVENT_CODE_36881 with the item id and its list position.
        msg.m_arg0 = position;
        EventBusManager.getInstance().post(msg);
    }


    /**
     * Looks up without creating, then creates and registers a HotDataLoader under the fixed key
     * when none is found.
     */
    public static HotDataLoader getHotLoader() {
        PageLoaderBase loadbase = DataLoaderFactory.getLoader("HotDataLoader", true);
        if (loadbase != null && loadbase instanceof HotDataLoader) {
            return (HotDataLoader) loadbase;
        } else {
            loadbase = new HotDataLoader("HotDataLoader");
            DataLoaderRegistry.getInstance().register("HotDataLoader", loadbase, null);
            return (HotDataLoader) loadbase;
        }
    }

    public static final int BARRAGE_RANGE = 20;//默认弹幕前后展示范围

    /**
     * Sends up to 20 items before and 21 after the chosen one, shifting the window right when it
     * would start below zero. With position 5 and 100 items: first is -15 and last 26; the shift
     * gives first 0, last 41 and sideRange 5, the chosen item's index in the 42-item list. With
     * position 90, last 111 is clamped to 99, giving items 70 to 99 with sideRange 20. Returns
     * false without starting anything when position is not below the list size.
     */
    public static boolean openBarrage(Context context, List<VideoBean> videoBeanArrayList, int position, int currentPage, String loaderName) {
        if (null != videoBeanArrayList && videoBeanArrayList.size() > position) {
            int firstItemPosition = position - BARRAGE_RANGE;
            int lastItemPosition = position + 1 + BARRAGE_RANGE;
            int sideRange = BARRAGE_RANGE;
            if (firstItemPosition < 0) {
                lastItemPosition = lastItemPosition - firstItemPosition;
                sideRange = sideRange + firstItemPosition;
                firstItemPosition = 0;
            }

            if (lastItemPosition >= videoBeanArrayList.size()) {
                lastItemPosition = videoBeanArrayList.size() - 1;
            }

            ArrayList<VideoBean> list = new ArrayList<>();
            for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                list.add(videoBeanArrayList.get(i));
            }
            VideoBarrageActivity.startWithList(context, list, loaderName, sideRange, currentPage);
            return true;
        }
        return false;
    }

    /**
     * 获得已显示的引导内容
     */
    public static String getGuideState(String key) {
        // Returns an empty string when the flag was never saved.
        return PrefsHelper.getString(FLApplication.getInstance().getBaseContext(),
                "guide_name_" + key, "");
    }

    /**
     * 保存已显示的引导内容
     */
    public static void setGuideState(String key, String state) {
        PrefsHelper.putString(FLApplication.getInstance().getBaseContext(),
                "guide_name_" + key, state);
    }

    public static boolean hasVideoEntry(String videoId) {
        return VideoDetailManager.getInstance().containsVideo(videoId);
    }

    private static final String GUIDE_KEY_PREFIX = "guide_name_";
}
