/*
 * Keeps the state of the live room now open in one shared instance: the room info, a ranked
 * top-user list, and dream-fund and red-packet data. It also builds the server calls the room
 * screens make. Most request methods put a command name into a parameter map, which the caller
 * passes in or the method builds, wrap it in a StringRequest with the caller's handler and queue
 * it through RequestHelper. Several read the room id or host uid from liveInfo, so setLiveInfo
 * must come first. release drops the room state when the room is left.
 */
package com.zendavo.app.live.room;

import android.text.TextUtils;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.UrlUtils;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.live.bean.LiveActivityDreamInfoBean;
import com.zendavo.app.live.bean.LiveInfoBean;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.zendavo.app.live.bean.LiveRedPackageNewInfoBean;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.stats.LiveStats;
import com.zendavo.app.user.account.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LiveRoomManager {
    public static final int ACTION_ADD_USER = 256;
    public static final int ACTION_GIFT_UPDATE = 768;
    public static final int ACTION_REMOVE_USER = 512;
    /**
     * Set by the first getInstance call and kept for the life of the process.
     */
    public static LiveRoomManager instance;
    UserManager userService;
    private LiveInfoBean liveInfo;
    /**
     * Size limit that the trim loop at the end of updateTopUsers enforces on topUsers.
     */
    private int maxUsers = 30;
    private List<UserInfoBean> topUsers = new ArrayList();
    /**
     * Returned directly by getUserIds, and emptied only when setLiveInfo is given null.
     */
    private List<String> userIds = new ArrayList();
    private LiveActivityDreamInfoBean dreamInfo;
    private LiveRedPackageNewInfoBean redPackageInfo;
    private com.zendavo.app.main.redpack.RedPackModels.RedPackInfo redPackState;


    public static LiveRoomManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each building an instance; initService runs before this call returns.
            synchronized (LiveRoomManager.class) {
                if (instance == null) {
                    instance = new LiveRoomManager();
                    instance.initService();
                }
            }
        }

        return instance;
    }

    public void initService() {
        userService = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
    }

    public LiveRedPackageNewInfoBean getRedPackageInfo() {
        return this.redPackageInfo;
    }

    public com.zendavo.app.main.redpack.RedPackModels.RedPackInfo getRedPackState() {
        return this.redPackState;
    }

    public void setRedPackState(com.zendavo.app.main.redpack.RedPackModels.RedPackInfo redPackState) {
        this.redPackState = redPackState;
    }

    public void setRedPackageInfo(LiveRedPackageNewInfoBean info) {
        this.redPackageInfo = info;
    }

    public LiveActivityDreamInfoBean getDreamInfo() {
        return this.dreamInfo;
    }

    public void setDreamInfo(LiveActivityDreamInfoBean info) {
        this.dreamInfo = info;
    }

    /**
     * Gives false when no room is set; otherwise compares the logged-in uid string with the host
     * uid turned into text, e.g. host 1234 becomes "1234".
     */
    public boolean isCurrentUserHost() {
        return liveInfo == null ? false : FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid
                .equals("" + liveInfo.getUid());
    }

    public void setLiveInfo(LiveInfoBean liveInfo) {
        // Only a null room clears userIds; switching straight to another room keeps the old ids.
        if (liveInfo == null) {
            this.userIds.clear();
        }

        this.liveInfo = liveInfo;
    }

    public LiveInfoBean getLiveInfo() {
        return this.liveInfo;
    }

    /**
     * Hands out the live list, not a copy, so callers' changes alter this manager's state.
     */
    public List<String> getUserIds() {
        return this.userIds;
    }


    /**
     * A null or empty map sends nothing and never calls the handler; otherwise the caller's own
     * map gains the command entry. The same guard and change apply to every map-taking request
     * below.
     */
    public void requestSpectatorAvatars(Map<String, String> params, BaseResponseHandler callback) {
        if (params != null && params.size() != 0) {
            params.put(ApiConfig.KEY_CMD, ApiConfig.liveSpectatorAvatarApi);
            StringRequest request = new StringRequest(1, false, params, callback);
            RequestHelper.newCall(request);
        }
    }

    public void enterRoom(Map<String, String> params, BaseResponseHandler callback) {
        if (params != null && params.size() != 0) {
            params.put(ApiConfig.KEY_CMD, ApiConfig.intoRoomApi);
            StringRequest request = new StringRequest(1, false, params, callback);
            RequestHelper.newCall(request);
        }
    }

    /**
     * Returns the live list; changes from outside skip the sorting and trimming in updateTopUsers.
     */
    public List<UserInfoBean> getTopUsers() {
        return this.topUsers;
    }

    /**
     * Synchronized so list changes, sort and trim from several threads don't interleave. An action
     * code not listed leaves the entries alone, but the list is still sorted and trimmed.
     */
    public synchronized void updateTopUsers(int action, Object obj) {
        UserInfoBean iUser;
        switch (action) {
            case ACTION_ADD_USER:
                if (obj instanceof UserInfoBean) {
                    iUser = (UserInfoBean) obj;
                    // Removing an equal entry first means a repeat add replaces the old object
                    // rather than duplicating it; where it ends up is set by the sort below.
                    if (this.topUsers.contains(iUser)) {
                        this.topUsers.remove(iUser);
                    }

                    this.topUsers.add(iUser);
                }
                break;
            case ACTION_REMOVE_USER:
                if (obj instanceof UserInfoBean) {
                    iUser = (UserInfoBean) obj;
                    if (this.topUsers.contains(iUser)) {
                        this.topUsers.remove(iUser);
                    }
                }
                break;
            case ACTION_GIFT_UPDATE:
                if (obj instanceof LiveMessageGiftInfoBean.LiveGiftaryBean) {
                    LiveMessageGiftInfoBean.LiveGiftaryBean info = (LiveMessageGiftInfoBean.LiveGiftaryBean) obj;
                    // A probe bean carrying only the sender's uid, used so contains can check
                    // whether the sender is listed at all.
                    UserInfoBean topUser = new UserInfoBean();
                    topUser.setUid(info.getUid());
                    if (this.topUsers != null&&this.topUsers.size()>0) {
                        if (this.topUsers.contains(topUser)) {
                            Iterator iterator = this.topUsers.iterator();

                            // Add the gift value to the first listed user with the sender's uid
                            while(iterator.hasNext()) {
                                UserInfoBean user = (UserInfoBean)iterator.next();
                                if (user.getUid() == info.getUid()) {
                                    // Both lc and tc grow by the gift value p, e.g. lc 100 plus p
                                    // 20 gives 120.
                                    user.setLc(user.getLc() + info.getP());
                                    user.setTc(user.getTc() + info.getP());
                                    break;
                                }
                            }
                        }
                    }
                }
        }

        // Uses UserInfoBean's natural ordering, so the trim below always drops from the low end of
        // that order.
        Collections.sort(this.topUsers);

        // Trim to the limit, keeping the current user in the list
        while(this.topUsers.size() > this.maxUsers) {
            iUser = (UserInfoBean)this.topUsers.get(this.topUsers.size() - 1);
            // If the last entry is the current user, the one before it is dropped instead.
            // Example: with maxUsers 30 and 31 entries whose last is the current user, index 29
            // goes and the current user moves to index 29.
            if (UserSession.getUid().equals(iUser.getUid())) {
                iUser = (UserInfoBean)this.topUsers.get(this.topUsers.size() - 2);
            }

            this.topUsers.remove(iUser);
        }

    }

    public synchronized void onGiftReceived(LiveMessageGiftInfoBean.LiveGiftaryBean info) {
        // 768 is ACTION_GIFT_UPDATE, so this only adds the gift value to a sender already in the
        // list and never adds a new one.
        this.updateTopUsers(768, info);
    }

    public void clearDreamInfo() {
        this.dreamInfo = null;
    }

    /**
     * Also empties the chat messages held by the ChatRoomPresenter model. liveInfo is set to null
     * directly, so unlike setLiveInfo(null) this leaves userIds as they are.
     */
    public void release() {
        this.clearTopUsers();
        FLApplication.getInstance().getModelManager().getModel(ChatRoomPresenter.class).clearMessages();
        this.clearDreamInfo();
        this.redPackageInfo = null;
        this.redPackState = null;
        this.liveInfo = null;
    }

    public void clearTopUsers() {
        if (this.topUsers != null) {
            this.topUsers.clear();
        }

    }

    /**
     * Needs no open room; it sends only the session uid.
     */
    public void fetchUserState(BaseResponseHandler callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getUid());
        params.put(ApiConfig.KEY_CMD, ApiConfig.liveCompleteTaskShareApi);
        StringRequest request = new StringRequest(1, false, params, callback);
        RequestHelper.newCall(request);
    }

    /**
     * Does nothing without a room. This request uses the plain "cmd" key, sends host uid and room
     * id with a fixed activity flag, and goes to liveActivityUrl instead of the default address.
     */
    public void fetchActivityInfo(BaseResponseHandler callback) {
        if (liveInfo != null) {
            Map<String, String> params = new HashMap();
            params.put("cmd", ApiConfig.newerV2LiveInfoApi);
            params.put("auid", String.valueOf(liveInfo.getUid()));
            params.put("live_id", liveInfo.getRoom_id());
            params.put("activity_flag", "newerv2");
            StringRequest request = new StringRequest(1, false, params, callback);
            request.setUrl(ApiConfig.liveActivityUrl);
            RequestHelper.newCall(request);
        }

    }

    /**
     * Does nothing without a room; the stats report names the room id and runs before the request
     * is queued.
     */
    public void receiveRedPackage(BaseResponseHandler callback) {
        if (liveInfo != null) {
            Map<String, String> params = new HashMap();
            params.put("cmd", ApiConfig.redPacketsApi);
            params.put("live_id", liveInfo.getRoom_id());
            LiveStats.reportRequestHbGet(0, 0, "开始领取红包:live_id:" + liveInfo.getRoom_id());
            StringRequest request = new StringRequest(1, false, params, callback);
            request.setUrl(ApiConfig.liveActivityUrl);
            RequestHelper.newCall(request);
        }

    }

    public void exitRoom(Map<String, String> params, BaseResponseHandler callback) {
        if (params != null && params.size() != 0) {
            params.put(ApiConfig.KEY_CMD, ApiConfig.exitRoomApi);
            StringRequest request = new StringRequest(1, false, params, callback);
            RequestHelper.newCall(request);
        }
    }

    public void gatherHearts(Map<String, String> params, BaseResponseHandler callback) {
        if (params != null && params.size() != 0) {
            params.put(ApiConfig.KEY_CMD, ApiConfig.gatherHeartsApi);
            StringRequest request = new StringRequest(1, false, params, callback);
            RequestHelper.newCall(request);
        }

    }

    /**
     * Reads liveInfo with no check, so it must only be called while a room is set.
     */
    public void sendRoomUserRequest(BaseResponseHandler callback) {
        Map<String, String> params = new HashMap();
        params.put("live_id", liveInfo.getRoom_id());
        params.put("uid", FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
        params.put(ApiConfig.KEY_CMD, ApiConfig.liveRoomUserApi);
        StringRequest request = new StringRequest(1, false, params, callback);
        RequestHelper.newCall(request);
    }

    /**
     * The reply goes to a LiveRoomCallback, which only logs it, so the caller gets no result.
     */
    public void sendAuidCommand(String auid) {
        Map<String, String> params = new HashMap();
        params.put("cmd", ApiConfig.requestPushApi);
        params.put("auid", auid);
        StringRequest request = new StringRequest(1, false, params, new LiveRoomCallback(this));
        request.setUrl(ApiConfig.liveActivityUrl);
        RequestHelper.newCall(request);
    }

    /**
     * A null or empty liveId sends nothing and the handler is never called.
     */
    public void sendLiveIdRequest(String liveId, BaseResponseHandler callback) {
        if (!TextUtils.isEmpty(liveId)) {
            Map<String, String> params = new HashMap();
            params.put(ApiConfig.KEY_CMD, ApiConfig.liveAudienceShareApi);
            params.put("uid", FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
            params.put("live_id", liveId);
            StringRequest request = new StringRequest(1, false, params, callback);
            RequestHelper.newCall(request);
        }

    }

    /**
     * Sends only when both liveId and auid are non-empty, together with the logged-in user's uid.
     */
    public void sendLiveAuidRequest(String liveId, String auid, BaseResponseHandler callback) {
        if (!TextUtils.isEmpty(liveId) && !TextUtils.isEmpty(auid)) {
            Map<String, String> params = new HashMap();
            params.put(ApiConfig.KEY_CMD, ApiConfig.liveEffectiveShareApi);
            params.put("uid", FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
            params.put("live_id", liveId);
            params.put("auid", auid);
            StringRequest request = new StringRequest(1, false, params, callback);
            RequestHelper.newCall(request);
        }

    }

    /**
     * Nothing is checked here; isselected is sent as decimal text, e.g. 1 becomes "1".
     */
    public void setLiveSelection(String liveId, int isselected, BaseResponseHandler callback) {
        Map<String, String> params = new HashMap();
        params.put("liveid", liveId);
        params.put("isselected", String.valueOf(isselected));
        params.put(ApiConfig.KEY_CMD, ApiConfig.isPlayBackApi);
        StringRequest request = new StringRequest(1, false, params, callback);
        RequestHelper.newCall(request);
    }

    /**
     * Does nothing without a room. Returns a typed LiveActivityDreamInfoBean through the listener
     * from the dream-fund endpoint, sending the host uid as userid.
     */
    public void fetchCurrentDreamFund(SimpleResponseListener<LiveActivityDreamInfoBean> listener) {
        if (liveInfo != null) {
            String url = UrlUtils.joinUrl(ApiConfig.activityApiUrl, "dreamFund/GetCurrentDreamFund");
            ApiRequest<LiveActivityDreamInfoBean> request = new ApiRequest(1, url, listener);
            request.addParam("userid", String.valueOf(liveInfo.getUid()));
            // Session and user are attached only when a logged-in uid exists, so guests still send
            // the request without them.
            if (!TextUtils.isEmpty(UserSession.getUid())) {
                request.setSessionAndUser(UserSession.getSid(), UserSession.getUid());
            }

            RequestHelper.newCall(request);
        }

    }

    public void sendRoomTalk(Map<String, String> params, BaseResponseHandler callback) {
        if (params != null && params.size() != 0) {
            params.put(ApiConfig.KEY_CMD, ApiConfig.liveRoomTalkApi);
            StringRequest request = new StringRequest(1, false, params, callback);
            RequestHelper.newCall(request);
        }

    }

    /**
     * Does nothing without a room; sends only the room id.
     */
    public void sendRoomStatusRequest(BaseResponseHandler callback) {
        if (liveInfo != null) {
            Map<String, String> params = new HashMap();
            params.put("live_id", liveInfo.getRoom_id());
            params.put(ApiConfig.KEY_CMD, ApiConfig.liveStateApi);
            StringRequest request = new StringRequest(1, false, params, callback);
            RequestHelper.newCall(request);
        }

    }

    public void createInteractLive(Map<String, String> params, BaseResponseHandler callback) {
        if (params != null && params.size() != 0) {
            params.put(ApiConfig.KEY_CMD, ApiConfig.createInteracLiveApi);
            StringRequest request = new StringRequest(1, false, params, callback);
            RequestHelper.newCall(request);
        }

    }

    public void fetchUserInfo(Map<String, String> params, BaseResponseHandler callback) {
        if (params != null && params.size() != 0) {
            params.put(ApiConfig.KEY_CMD, ApiConfig.userInfoApi);
            StringRequest request = new StringRequest(1, false, params, callback);
            RequestHelper.newCall(request);
        }

    }

    public void anchorLeave(Map<String, String> params, BaseResponseHandler callback) {
        if (params != null && params.size() != 0) {
            params.put(ApiConfig.KEY_CMD, ApiConfig.anchorLeaveApi);
            StringRequest request = new StringRequest(1, false, params, callback);
            RequestHelper.newCall(request);
        }

    }

    /**
     * Sends the logged-in uid with the room id and host uid, and only while a room is set.
     */
    public void sendLiveTargetRequest(BaseResponseHandler callback) {
        if (liveInfo != null) {
            Map<String, String> params = new HashMap();
            params.put(ApiConfig.KEY_CMD, ApiConfig.shareAfterSuccessApi);
            params.put("uid", FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
            params.put("live_id", liveInfo.getRoom_id());
            params.put("auid", String.valueOf(liveInfo.getUid()));
            StringRequest request = new StringRequest(1, false, params, callback);
            RequestHelper.newCall(request);
        }

    }

    /**
     * Needs a room to be set, though only the logged-in uid is sent.
     */
    public void sendUserRequest(BaseResponseHandler callback) {
        if (liveInfo != null) {
            Map<String, String> params = new HashMap();
            params.put(ApiConfig.KEY_CMD, ApiConfig.shareBeforeInfoApi);
            params.put("uid", FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
            StringRequest request = new StringRequest(1, false, params, callback);
            RequestHelper.newCall(request);
        }

    }

    /**
     * Needs no open room; liveId is sent as given, with no empty check.
     */
    public void fetchLiveRoomInfo(String liveId, BaseResponseHandler callback) {
        Map<String, String> params = new HashMap();
        params.put(ApiConfig.KEY_CMD, ApiConfig.liveRoomInfoApi);
        params.put("live_id", liveId);
        StringRequest request = new StringRequest(1, false, params, callback);
        RequestHelper.newCall(request);
    }

    public void reportUser(Map<String, String> params, BaseResponseHandler callback) {
        if (params != null && params.size() != 0) {
            params.put(ApiConfig.KEY_CMD, ApiConfig.reportToUserApi);
            StringRequest request = new StringRequest(1, false, params, callback);
            RequestHelper.newCall(request);
        }

    }

    /**
     * addGag and removeGag differ only in the command name they put into the caller's map.
     */
    public void addGag(Map<String, String> params, BaseResponseHandler callback) {
        if (params != null && params.size() != 0) {
            params.put(ApiConfig.KEY_CMD, ApiConfig.addGagApi);
            StringRequest request = new StringRequest(1, false, params, callback);
            RequestHelper.newCall(request);
        }

    }

    public void removeGag(Map<String, String> params, BaseResponseHandler callback) {
        if (params != null && params.size() != 0) {
            params.put(ApiConfig.KEY_CMD, ApiConfig.removeGagApi);
            StringRequest request = new StringRequest(1, false, params, callback);
            RequestHelper.newCall(request);
        }

    }


}
