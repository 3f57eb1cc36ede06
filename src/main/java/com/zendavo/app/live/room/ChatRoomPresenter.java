/*
 * Keeps a live room's chat list and routes incoming room-link and IM messages to an attached
 * ChatRoomView. onCreate builds the list, and onAfterAfterCreate fetches the room, user and link
 * services and registers the presenter as their message callback, so most methods need both hooks
 * to have run. onMessage(Object) picks a branch by sender id, unwraps the JSON under the "message"
 * key into a bean, ignores it unless its room id matches the current live info, then calls the
 * view. Some branches also update LiveRoomManager's top users or append entries to the shared list
 * the view reads through getMessages. sendMessage shows the local user's text at once and posts it
 * through LiveRoomManager, while joining and leaving go through RoomLinkManager with callback
 * objects.
 */
package com.zendavo.app.live.room;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.RoomLinkManager;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.live.bean.LiveActivityInfoChangeBean;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.zendavo.app.live.bean.LiveMessageInOutbean;
import com.zendavo.app.live.bean.LiveMessageInfoChangeBean;
import com.zendavo.app.live.bean.LiveMessageUserGag;
import com.zendavo.app.live.bean.LiveRankingInfoBean;
import com.zendavo.app.live.bean.LiveShareStoneInfo;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.module.im.ImController;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.Model;
import com.brarario.android.vl.ShareListener;

import proto.LinkMessages;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatRoomPresenter extends Model implements ImController.MessageCallback, RoomLinkManager.MessageListener {

    /**
     * Null until setView is called; every view call below sits behind a null check, so events that
     * arrive with no view are dropped rather than queued.
     */
    ChatRoomView view;
    /**
     * Shared list the view reads through getMessages after onMessageAdded; entries are
     * LiveMsgaryBean objects from this class plus whatever callers pass to addMessage or
     * insertMessage.
     */
    private List<Object> messages;
    private ImController giftModule;
    private UserManager userModule;
    private RoomLinkManager chatService;
    /**
     * Counts type-1 text entries from other users since the last resetFlyCount or clearMessages;
     * it rises whether or not the entry is flagged to fly.
     */
    private int flyCount = 0;
    /**
     * A ChatRoomHandler; sending it message 0 starts a gift list request.
     */
    private Handler handler;
    private LiveRoomManager roomManager;
    /**
     * Limit used by addMessage and insertMessage, which remove the oldest entries until the size
     * is below it before adding.
     */
    private int maxMessages = 200;

    /**
     * Callbacks through which the presenter pushes parsed room events to the UI; for list changes
     * the view gets only onMessageAdded and reads the list itself.
     */
    public interface ChatRoomView {
        void onUserListChanged();

        void onStateChanged2();

        void onRoomInfoChanged(LiveMessageInfoChangeBean roomInfo);

        void onUserGagged(LiveMessageUserGag userGag);

        void onUserJoined(UserInfoBean userInfo);

        void onFlyMessage(UserInfoBean senderUserInfo, String text);

        void onGiftListUpdated(List<LiveMessageGiftInfoBean.LiveGiftaryBean> giftList);

        void onNoticeText(String text);

        void onGiftListAppended(List<LiveMessageGiftInfoBean.LiveGiftaryBean> giftsBeen);

        void onRoomClosed(String roomId);

        void onAccumulatedAmount(int accumulateAmount);

        void onStoneMessage(String msg);

        void onProfitChanged(int department);

        void onTipMessage(String content);

        void onRankingChanged(int ranking);

        void onMessageAdded();
    }

    public ChatRoomPresenter() {
        // The no-argument Handler constructor binds to the current thread's Looper, so the
        // presenter must be constructed on a thread that has one.
        handler = new ChatRoomHandler(this);
    }

    @Override
    protected void onCreate() {
        // The list is created here, not at declaration, so getMessages returns null until onCreate
        // runs.
        messages = new ArrayList<Object>();
        super.onCreate();
    }

    @Override
    protected void onAfterAfterCreate() {
        super.onAfterAfterCreate();
        // roomManager, userModule and chatService stay null until this hook, and onMessage,
        // sendMessage, joinChatRoom and quitChatRoom use them without checks.
        roomManager = LiveRoomManager.getInstance();
        userModule = getModel(UserManager.class);
        giftModule = getModel(ImController.class);
        // Registers this presenter as the IM message callback, served by
        // onMessage(MessageContent).
        giftModule.setCallback(this);
        chatService = getModel(RoomLinkManager.class);
        // Registers this presenter for room-link messages, served by onMessage(Object).
        chatService.setMessageListener(this);
    }

    public void setView(ChatRoomView view) {
        this.view = view;
    }

    public void dispatchGiftList(List<LiveMessageGiftInfoBean.LiveGiftaryBean> giftsBeen) {
        // With no view the appended gifts are discarded.
        if (view != null) {
            view.onGiftListAppended(giftsBeen);
        }
    }

    public List<Object> getMessages() {
        return messages;
    }

    public int getFlyCount() {
        return flyCount;
    }

    public void resetFlyCount() {
        this.flyCount = 0;
    }

    public void addMessage(Object msgObj) {
        // Locking on the presenter keeps the trim and the add together; with 200 entries the
        // oldest is removed, leaving 199, and the new one brings the list back to 200.
        synchronized (this) {
            while (messages.size() >= maxMessages) {
                messages.remove(0);
            }
            messages.add(msgObj);
        }
    }

    public void insertMessage(int index, Object msgObj) {
        // Trimming happens before the insert, so index must lie within 0 to the trimmed size; at
        // 200 entries an index of 200 becomes out of range once the list drops to 199.
        synchronized (this) {
            while (messages.size() >= maxMessages) {
                messages.remove(0);
            }
            messages.add(index, msgObj);
        }
    }

    /**
     * Returns the string under the "message" key of a JSON object, or an empty string when that
     * key is missing, so the callers never pass null to the bean parser.
     */
    private String extractMessage(String jsonMsg) {
        JSONObject jsonObject = JSON.parseObject(jsonMsg);
        String message = jsonObject.getString("message");
        if (message == null) {
            message = "";
        }
        return message;
    }

    @Override
    public void onMessage(Object msg) {
        // Chat messages are told apart by sender id, and each id carries a different JSON payload
        // type.
        if (msg instanceof LinkMessages.ChatMessage) {
            LinkMessages.ChatMessage chatRoomMessage = (LinkMessages.ChatMessage) msg;
            // Without current live info there is no room id to match, so every chat message is
            // ignored.
            if (roomManager.getLiveInfo() == null) {
                return;
            }
            if ("10003".equals(chatRoomMessage.getSenderUserId())) {
                if (view != null) {
                    Checks.log("10003" + chatRoomMessage.getContent());
                    // The gag event reaches the view only while one is attached and its room id
                    // equals the current room's.
                    LiveMessageUserGag eventUserGag = JSON.parseObject(extractMessage(chatRoomMessage.getContent()), LiveMessageUserGag.class);
                    if (eventUserGag.getRoomid().equals(roomManager.getLiveInfo().getRoom_id())) {
                        view.onUserGagged(eventUserGag);
                        // An otype of 4 also posts message 0 to the handler, which refreshes the
                        // gift list.
                        if (eventUserGag.getOtype() == 4) {
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
            } else if ("10002".equals(chatRoomMessage.getSenderUserId())) {
                Checks.log("10002" + chatRoomMessage.getContent());
                LiveMessageInfoChangeBean event = JSON.parseObject(extractMessage(chatRoomMessage.getContent()), LiveMessageInfoChangeBean.class);
                // The view check comes first, so the room id comparison only runs when there is a
                // view to notify.
                if (view != null && roomManager.getLiveInfo().getRoom_id().equals(event.getRoomid())) {
                    view.onRoomInfoChanged(event);
                }
            } else if ("10004".equals(chatRoomMessage.getSenderUserId())) {
                Checks.log("10004" + chatRoomMessage.getContent());
                LiveMessageGiftInfoBean giftorMessage = JSON.parseObject(extractMessage(chatRoomMessage.getContent()), LiveMessageGiftInfoBean.class);
                // A payload that parses to null, or missing live info, ends handling here.
                if (giftorMessage == null || roomManager.getLiveInfo() == null) {
                    return;
                }
                if (roomManager.getLiveInfo().getRoom_id().equals(giftorMessage.getRoomid())) {
                    if (view != null) {
                        // One matching gift message updates three view values in this order: gift
                        // list, accumulated amount, then profit.
                        view.onGiftListUpdated(giftorMessage.getLive_giftary());
                        view.onAccumulatedAmount(giftorMessage.getAccumulatewithdrawalsamount());
                        view.onProfitChanged(giftorMessage.getProfit());
                    }
                }
            } else if ("10005".equals(chatRoomMessage.getSenderUserId())) {
                Checks.log("10005" + chatRoomMessage.getContent());
                LiveMessageInOutbean event = JSON.parseObject(extractMessage(chatRoomMessage.getContent()), LiveMessageInOutbean.class);
                // Same null guard as the gift branch, before the batch of entries is walked.
                if (event == null || roomManager.getLiveInfo() == null)
                    return;
                // Entries of live_msgary are handled in order; a room id mismatch ends the method
                // through the else branch below.
                if (roomManager.getLiveInfo().getRoom_id().equals(event.getRoomid())) {
                    for (LiveMessageInOutbean.LiveMsgaryBean msg_msg_bean : event.getLive_msgary()) {
                        // A UserInfoBean is built from each entry so that top-user updates and
                        // view callbacks get the user fields; since it is a fresh object, the
                        // later contains check matches it through UserInfoBean.equals.
                        UserInfoBean msgUserInfo = new UserInfoBean();
                        msgUserInfo.setUid(msg_msg_bean.getUid());
                        msgUserInfo.setAvatarthumb(msg_msg_bean.getAvatar());
                        msgUserInfo.setNickname(msg_msg_bean.getNickname());
                        msgUserInfo.setIsauthentication(msg_msg_bean.getIsauthentication());
                        msgUserInfo.setLevel(msg_msg_bean.getLevel());
                        msgUserInfo.setLc(msg_msg_bean.getLc());
                        msgUserInfo.setTc(msg_msg_bean.getTc());

                        // Type 3 entries never reach the list: for a user other than the live info
                        // uid and the logged-in user who is among the top users,
                        // updateTopUsers(512, ...) runs and the view's user list refreshes.
                        if (msg_msg_bean.getMsg_type() == 3) {//离开
                            if (msgUserInfo.getUid() != roomManager.getLiveInfo().getUid() && !UserSession.getUid().equals(String.valueOf(msg_msg_bean.getUid()))) {
                                if (roomManager.getTopUsers().contains(msgUserInfo)) {
                                    roomManager.updateTopUsers(512, msgUserInfo);
                                    if (view != null) {
                                        view.onUserListChanged();
                                    }
                                }
                            }
                            continue;
                        } else if (msg_msg_bean.getMsg_type() == 2) {//加入（赠送礼物或发言）
                            // Type 2 skips the live info uid and the logged-in user; for others
                            // updateTopUsers(256, ...) runs, the view refreshes, and a special
                            // value of 1 also reports the join.
                            if (msgUserInfo.getUid() == roomManager.getLiveInfo().getUid() || UserSession.getUid().equals(String.valueOf(msg_msg_bean.getUid()))) {
                                continue;
                            }
                            roomManager.updateTopUsers(256, msgUserInfo);
                            if (view != null) {
                                view.onUserListChanged();
                                if (msg_msg_bean.getSpecial() == 1) {//特殊用户加入
                                    view.onUserJoined(msgUserInfo);
                                }
                            }
                            // When the newest list entry is also type 2 it is removed, and this
                            // entry is appended at the end of the loop body, so runs of type-2
                            // entries collapse to the latest; a list of text then join A plus join
                            // B ends as text then join B.
                            if (messages.size() > 0 && messages.get(messages.size() - 1) instanceof LiveMessageInOutbean.LiveMsgaryBean) {
                                LiveMessageInOutbean.LiveMsgaryBean liveMsgaryBean = (LiveMessageInOutbean.LiveMsgaryBean) messages.get(messages.size() - 1);
                                if (liveMsgaryBean.getMsg_type() == 2) {
                                    messages.remove(messages.size() - 1);
                                }
                            }
                        } else if (msg_msg_bean.getMsg_type() == 4) {//加入路过
                        } else if (msg_msg_bean.getMsg_type() == 1) {//正文消息
                            // sendMessage already appends a local copy of the user's own text, and
                            // entries carrying the logged-in uid are skipped here.
                            if (String.valueOf(msg_msg_bean.getUid()).equals(userModule.getUser().uid)) {
                                continue;
                            }
                            // Only entries flagged isFlyAble become fly messages, while flyCount
                            // counts every type-1 entry that gets this far.
                            if (msg_msg_bean.isFlyAble() && view != null) {
                                view.onFlyMessage(msgUserInfo, msg_msg_bean.getMsg_content());
                            }
                            flyCount++;
                        } else if (msg_msg_bean.getMsg_type() == 5) { //后台聊天信息
                        } else if (msg_msg_bean.getMsg_type() == 7) {//消息状态提示
                            // Type 7 content is a JSON array of LiveShareStoneInfo; a type-1 item
                            // shows its content and the live info amount plus the item amount, so
                            // 100 and 5 give 105, while a type-0 item becomes a tip only when the
                            // entry's uid is the logged-in user.
                            List<LiveShareStoneInfo> hintMessage = JSON.parseArray(msg_msg_bean.getMsg_content(), LiveShareStoneInfo.class);
                            for (LiveShareStoneInfo infoBean : hintMessage) {
                                if (infoBean.getType() == 1) {
                                    if (view != null) {
                                        view.onStoneMessage(infoBean.getContent());
                                        view.onAccumulatedAmount(roomManager.getLiveInfo().getAccumulatewithdrawalsamount() + infoBean.getAmount());
                                    }
                                } else if (infoBean.getType() == 0 && UserSession.getUid().equals(String.valueOf(msg_msg_bean.getUid()))) {
                                    if (view != null) {
                                        view.onTipMessage(infoBean.getContent());
                                    }
                                }
                            }
                            // This return ends the whole method, so entries after a type-7 one in
                            // the same batch are not processed; the same holds for any type not
                            // listed.
                            return;
                        } else {
                            return;
                        }
                        // Types 1, 2, 4 and 5 get here; each is appended directly to the list and
                        // the view is told once per entry.
                        messages.add(msg_msg_bean);
                        if (view != null) {
                            view.onMessageAdded();
                        }
                    }
                } else {
                    return;
                }
            } else if ("10000".equals(chatRoomMessage.getSenderUserId())) {
                Checks.log("10000" + chatRoomMessage.getContent());
                // An empty content or a missing view ends handling before any parsing.
                if (view == null || TextUtils.isEmpty(chatRoomMessage.getContent())) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(extractMessage(chatRoomMessage.getContent()));
                // Otype 4 closes the view's room when ovalue equals the current room id; otype 5
                // carries a ranking list in ovalue, and the first entry for this room sets the
                // view's ranking.
                switch (jsonObject.getInteger("otype")) {
                    case 4://关闭别人直播间
                        String roomId = jsonObject.getString("ovalue");
                        if (roomManager != null && roomManager.getLiveInfo() != null && roomManager.getLiveInfo().getRoom_id().equals(roomId)) {
                            view.onRoomClosed(jsonObject.getString("ovalue"));
                        }
                        break;
                    case 5: //修改房间排名
                        List<LiveRankingInfoBean> rankingInfoBeans = JSON.parseArray(jsonObject.getString("ovalue"), LiveRankingInfoBean.class);
                        for (LiveRankingInfoBean liveRankingInfoBean : rankingInfoBeans) {
                            if (this.roomManager != null && this.roomManager.getLiveInfo() != null && roomManager.getLiveInfo().getRoom_id().equals(liveRankingInfoBean.getLiveid())) {
                                view.onRankingChanged(liveRankingInfoBean.getRanking());
                                // This break only leaves the for loop; the one below ends the
                                // switch.
                                break;
                            }
                        }
                        break;
                }
            } else if ("10006".equals(chatRoomMessage.getSenderUserId())) {//红包/分成信息变更
                Checks.log("10006" + chatRoomMessage.getContent());
                if (chatRoomMessage.getContent() != null) {
                    // Parsing only runs for non-null content.
                    LiveActivityInfoChangeBean infoChangeBean = JSON.parseObject(extractMessage(chatRoomMessage.getContent()), LiveActivityInfoChangeBean.class);
                }
            } else {
                // Any other sender id is only logged.
                Checks.log("未知服务器消息。" + chatRoomMessage.getContent());
            }
        } else if (msg instanceof LinkMessages.QuitRoomResponse) {
            LinkMessages.QuitRoomResponse quitChatRoomResult = (LinkMessages.QuitRoomResponse) msg;
        } else if (msg instanceof LinkMessages.JoinRoomResponse) {
            LinkMessages.JoinRoomResponse joinChatRoomResult = (LinkMessages.JoinRoomResponse) msg;
        }
    }

    @Override
    public void onMessage(MessageContent messageContent) {
        // Only a ContactNotificationMessage from source 10000 is handled, with the same otype 4
        // and 5 logic as the room-link branch, except the text is parsed as is instead of through
        // extractMessage.
        if (messageContent instanceof ContactNotificationMessage) {
            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) messageContent;
            if ("10000".equals(contactNotificationMessage.getSourceUserId())) {
                Checks.log("10000" + contactNotificationMessage.getMessage());
                if (view == null || TextUtils.isEmpty(contactNotificationMessage.getMessage())) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(contactNotificationMessage.getMessage());
                switch (jsonObject.getInteger("otype")) {
                    case 4://关闭别人直播间
                        String roomId = jsonObject.getString("ovalue");
                        if (roomManager != null && roomManager.getLiveInfo() != null && roomManager.getLiveInfo().getRoom_id().equals(roomId)) {
                            view.onRoomClosed(jsonObject.getString("ovalue"));
                        }
                        break;
                    case 5: //修改房间排名
                        List<LiveRankingInfoBean> rankingInfoBeans = JSON.parseArray(jsonObject.getString("ovalue"), LiveRankingInfoBean.class);
                        for (LiveRankingInfoBean liveRankingInfoBean : rankingInfoBeans) {
                            if (this.roomManager != null && this.roomManager.getLiveInfo() != null && roomManager.getLiveInfo().getRoom_id().equals(liveRankingInfoBean.getLiveid())) {
                                view.onRankingChanged(liveRankingInfoBean.getRanking());
                                break;
                            }
                        }
                        break;
                }

            }
        }
    }

    public void clearMessages() {
        // A null list, as before onCreate, is tolerated; the fly count is reset either way.
        if (messages != null) {
            messages.clear();
        }
        this.flyCount = 0;
    }

    public void sendMessage(final String liveId, final String content, boolean flyAble, BaseResponseHandler handler) {
        // With a logged-in user the view gets the text at once, as a fly message when requested
        // and always as a type-1 list entry; the network call below runs even without a user.
        if (userModule != null && userModule.getUser() != null) {
            //拼装聊天消息
            if (flyAble) {
                UserInfoBean senderUserInfo = new UserInfoBean();
                senderUserInfo.setLevel(userModule.getUser().level);
                // The user's uid is held as a string, so Integer.parseInt throws
                // NumberFormatException when it is not numeric.
                senderUserInfo.setUid(Integer.parseInt(userModule.getUser().uid));
                senderUserInfo.setAvatarthumb(userModule.getUser().avatar);
                senderUserInfo.setNickname(userModule.getUser().nickname);
                senderUserInfo.setIsauthentication(userModule.getUser().isauthentication);

                if (view != null) {
                    view.onFlyMessage(senderUserInfo, content);
                }
            }
            LiveMessageInOutbean.LiveMsgaryBean sendInfo = new LiveMessageInOutbean.LiveMsgaryBean();
            sendInfo.setLevel(userModule.getUser().level);
            sendInfo.setUid(Integer.parseInt(userModule.getUser().uid));
            sendInfo.setAvatar(userModule.getUser().avatar);
            sendInfo.setNickname(userModule.getUser().nickname);
            sendInfo.setMsg_content(content);
            sendInfo.setMsg_type(1);
            sendInfo.setIsauthentication(userModule.getUser().isauthentication);
            messages.add(sendInfo);
            if (view != null) {
                view.onMessageAdded();
            }
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("live_id", liveId);
        params.put("content", content);
        // The server gets the fly flag as "1" or "0".
        params.put("fly_able", flyAble ? "1" : "0");
        // roomManager is only set in onAfterAfterCreate, so calling this earlier fails here.
        roomManager.sendRoomTalk(params, handler);
    }

    public void joinChatRoom(String roomId, ShareListener<String> callback) {
        // The callback gets null and 0 for its base constructor and passes the join outcome on to
        // the given listener.
        chatService.joinRoom(roomId, new JoinChatRoomCallback(this, null, 0, callback, roomId));
    }

    public void quitChatRoom(String roomId) {
        // No caller listener is taken here; the callback only logs the outcome.
        chatService.quitRoom(roomId, new QuitChatRoomCallback(this, null, 0, roomId));
    }
}
