/*
 * Process-wide holder of the gift catalogue, made lazily by getInstance, which also fetches
 * UserManager and ChatRoomPresenter from the application's model manager. requestGiftList posts
 * the list command to the API server, and GiftInfoCallback fills giftList and reports to the
 * single stored listener when the response lands. sendGiftRequest posts the send command using
 * caller-supplied parameters.
 */
package com.zendavo.app.live.room;

import android.text.TextUtils;

import com.zendavo.app.FLApplication;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.user.account.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftManager {
    private static GiftManager instance;
    /**
     * Only one listener is kept; each requestGiftList call replaces it, and the callback reads
     * this field when the response arrives, not when the request was sent.
     */
    GiftListCallback listener;
    private UserManager userModule;
    private ChatRoomPresenter chatPresenter;
    /**
     * Replaced wholesale by GiftInfoCallback or setGiftList, either of which may leave null;
     * getGiftList turns null into a new empty list.
     */
    List<LiveGiftInfoBean> giftList = new ArrayList<>();

    public static GiftManager getInstance() {
        // The null check is repeated inside the lock so two racing first calls build and
        // initialise only one instance.
        if (instance == null) {
            synchronized (LiveRoomManager.class) {
                if (instance == null) {
                    instance = new GiftManager();
                    instance.initServices();
                }
            }
        }
        return instance;
    }

    public void initServices() {
        userModule = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        chatPresenter = FLApplication.getInstance().getModelManager().getModel(ChatRoomPresenter.class);
    }

    public List<LiveGiftInfoBean> getGiftList() {
        if (giftList == null) {
            giftList = new ArrayList<>();
        }
        return giftList;
    }

    public LiveGiftInfoBean findGiftById(String id) {
        // An empty or null id returns null; otherwise the first gift with an equal id wins.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // Iterates through the null-safe getter.
        for (LiveGiftInfoBean it : getGiftList()) {
            if (it.getId().equals(id)) {
                return it;
            }
        }
        return null;
    }

    public void setGiftList(List<LiveGiftInfoBean> giftsList) {
        giftList = giftsList;
    }

    public void requestGiftList(GiftListCallback listener) {
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.KEY_CMD, ApiConfig.giftsListApi);
        // The listener is stored before the request starts, so the callback finds it when the
        // response arrives.
        this.listener = listener;
        StringRequest request = new StringRequest(1, false, params, new GiftInfoCallback(this));
        request.setUrl(ApiConfig.apiServerUrl);
        RequestHelper.newCall(request);
    }

    public void cancelGiftListListener() {
        // Clearing works by starting a new request with no listener: the list is still fetched and
        // stored, but no one is told.
        requestGiftList(null);
    }

    public void sendGiftRequest(Map<String, String> params, BaseResponseHandler handler) {
        // Null or empty params send nothing; otherwise the command key is added into the caller's
        // own map.
        if (params == null || params.size() == 0) {
            return;
        }
        params.put(ApiConfig.KEY_CMD, ApiConfig.sendGiftsApi);
        StringRequest request = new StringRequest(1, false, params, handler);
        request.setUrl(ApiConfig.apiServerUrl);
        RequestHelper.newCall(request);
    }

    public interface GiftListCallback {
        void onResult(boolean r);
    }
}
