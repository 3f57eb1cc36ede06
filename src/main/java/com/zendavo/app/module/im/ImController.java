/*
 * Connects the app to the RongIM service and turns incoming contact-notification and text messages
 * into stored conversations and system notifications. onAfterCreate initialises the client, and in
 * the main process it registers custom message types and the connection and receive listeners. It
 * then subscribes to network changes and connects with the logged-in user's token.
 * ReceiveMessageListener routes each message to handleContactNotification or handleTextMessage.
 * These hand it to MessageTaskLauncher and then use the notification preference, the sender and
 * lastConnectedTime to decide whether to post a notification. ConnectionStatusHandler and
 * onNetworkChanged share pendingSync, so a connection lost to network trouble is retried when the
 * network returns.
 */
package com.zendavo.app.module.im;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.FLApplication;
import com.zendavo.app.FLWebActivity;
import com.zendavo.app.R;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.LiveSelectActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.login.LoginActivity;
import com.zendavo.app.login.NewUserEditActivity;
import com.zendavo.app.login.TelNumLoginActivity;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.home.topic.TopicItem;
import com.zendavo.app.module.message.MessageTaskLauncher;
import com.zendavo.app.module.message.bean.RongHeartMessage;
import com.zendavo.app.message.bean.RongInOutMessage;
import com.zendavo.app.module.message.main.officemessage.OfficeMessageDetailDetailActivity;
import com.zendavo.app.module.profile.ProfileActivity;
import com.zendavo.app.splash.SplashActivity;
import com.zendavo.app.topic.TopicDetailListActivity;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.level.LevelUpActivity;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.Model;
import com.brarario.android.vl.NetworkMonitor;
import com.brarario.android.vl.NotificationHelper;
import com.brarario.android.vl.PrefsProvider;
import com.brarario.android.vl.VLActivity;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.TextMessage;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ImController extends Model implements NetworkMonitor.NetworkListener {

    private NetworkMonitor monitor;
    private NotificationHelper notificationHelper;
    /**
     * Set by ConnectionStatusHandler on NETWORK_UNAVAILABLE and cleared on CONNECTED;
     * onNetworkChanged reads it to decide whether to call syncToken.
     */
    boolean pendingSync = false;
    /**
     * Whatever message it receives, this handler asks UserManager to fetch wallet state and then
     * resyncs the token through TokenRefreshTask.
     */
    Handler handler = new ImHandler(this);
    private RongIMClient.OnReceiveMessageListener messageListener;
    /**
     * Millisecond time of the last CONNECTED status; messages from senders other than 10000 that
     * were sent before it get no notification.
     */
    long lastConnectedTime;
    /**
     * Receives contact messages rebuilt from text messages with otype 4 or 5; while it is null,
     * those messages are not passed anywhere.
     */
    private MessageCallback callback;
    boolean listenersRegistered = false;

    public interface MessageCallback {
        void onMessage(MessageContent message);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // im服务器链接
            if ("com.zendavo.app".equals(FLApplication.getProcessName(getApplication())) || "io.rong.push".equals(FLApplication.getProcessName(getApplication()))) {
                RongIMClient.init(getApplication(), ApiConfig.secretKey);
                if ("com.zendavo.app".equals(FLApplication.getProcessName(getApplication()))) {
                    try {
                        // Registers the custom message classes with the client; a missing
                        // annotation is only printed and setup goes on to register the listeners.
                        RongIMClient.registerMessageType(RongInOutMessage.class);
                        RongIMClient.registerMessageType(RongHeartMessage.class);
                    } catch (AnnotationNotFoundException e) {
                        e.printStackTrace();
                    }
                    registerConnectionListener();
                    registerMessageListener();
                    notificationHelper = new NotificationHelper(getVLApplication());
                }
            }
        // The network listener and the token sync run in every process that reaches here, but
        // connectIm connects only when the process name equals the package name.
        monitor = NetworkMonitor.getInstance();
        monitor.addListener(this);
        syncToken();
    }

    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    /**
     * Called at startup, after a token refresh and when the network returns with a sync pending; a
     * logged-out user means no connect attempt.
     */
    public void syncToken() {
        if (!getModel(UserManager.class).isLoggedOut()) {
            connectIm(getModel(UserManager.class).getUser().usertoken);
        }
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    private void registerConnectionListener() {
        RongIMClient.setConnectionStatusListener(new ConnectionStatusHandler(this));
    }

    private void registerMessageListener() {
        // The null check makes repeat calls a no-op, so the client never gets a second receive
        // listener from here.
        if (messageListener == null) {
            messageListener = new ReceiveMessageListener(this);
            RongIMClient.setOnReceiveMessageListener(messageListener);
        }
    }

    /**
     * Notifications are on unless the stored "message_state" preference equals 1; an absent
     * preference reads as 0, which counts as enabled.
     */
    private boolean isNotificationEnabled() {
       return  PrefsProvider.getInt(getApplication(), "message_state",0) != 1;
    }

    /**
     * Every return statement here gives true, whichever branch runs; the value goes back to the
     * client through ReceiveMessageListener.
     */
    boolean handleContactNotification(Message message) {
        ContactNotificationMessage content = (ContactNotificationMessage) message.getContent();
        // Messages from source 20000 carry a JSON PushBean in their extra field; all others carry
        // JSON in their message text and go through the save and notify path below.
        if (TextUtils.equals("20000", content.getSourceUserId())) {
            String extra = content.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                // Uses the helper built in onAfterCreate, which exists only in the main process.
                notificationHelper.setIcon(R.mipmap.ic_launcher);
                try {
                    PushBean pushBean = JSON.parseObject(extra, PushBean.class);
                    // Only otype 0 or 1 with type 501, and otype 5 with type 202, act; the
                    // notification depends on the preference but the conversation update runs
                    // regardless. E.g. otype 5, type 202 notifies with a VideoBarrageActivity
                    // intent for ovalue, then refreshes the conversation.
                    switch (pushBean.otype) {
                        case 0:
                            switch (pushBean.type) {
                                case 501:
                                    if (isNotificationEnabled()) {
                                        notificationHelper.notifyTitled("要播", pushBean.content,
                                                new Intent(getApplication(), OfficeMessageDetailDetailActivity.class));
                                    }
                                    MessageTaskLauncher.removeConversation(pushBean);
                                    break;

                            }
                            break;
                        case 1:
                            switch (pushBean.type) {
                                case 501:
                                    if (isNotificationEnabled()) {
                                        notificationHelper.notifyTitled("要播", pushBean.content,
                                                new Intent(getApplication(), OfficeMessageDetailDetailActivity.class));
                                    }
                                    MessageTaskLauncher.removeConversation(pushBean);
                                    break;

                            }
                            break;

                        case 5:
                            switch (pushBean.type) {
                                case 202:
                                    if (isNotificationEnabled()) {
                                        notificationHelper.notifyTitled("要播", pushBean.content,
                                                VideoBarrageActivity.createIntent(getApplication(), pushBean.ovalue, 6));
                                    }
                                    MessageTaskLauncher.refreshConversation(pushBean);
                                    break;
                            }
                            break;

                        default:
                            break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        } else {
            try {
                JSONObject extraData = new JSONObject(content.getMessage());
                // Parseable messages with dtype 4 or 6 are not saved; a missing dtype reads as -1
                // and is saved. If the text is not JSON, the catch below saves the message anyway.
                int type = DensityUtils.optInt(extraData, "dtype", -1);
                if (type != 4 && type != 6) {
                    MessageTaskLauncher.saveMessage(message);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                MessageTaskLauncher.saveMessage(message);
            }
            // 604800000 ms is seven days: messages from sender 10000 older than that get no
            // notification, although they were already saved above.
            if ("10000".equals(message.getSenderUserId()) && new Date().getTime() - message.getSentTime() > 604800000) {
                return true;
            }
            // For other senders, anything sent before the current connection was made is saved but
            // not notified.
            if (!("10000".equals(message.getSenderUserId())) && message.getSentTime() < lastConnectedTime) {
                return true;
            }
            /**
             * 根据"isNotificationEnabled"判断是否显示系统推送
             */
            if(isNotificationEnabled() || content.getSourceUserId().equals("10000")){
                notificationHelper.setIcon(R.mipmap.ic_launcher);
                try {
                    JSONObject object = new JSONObject(content.getMessage());
                    Checks.log("xyz:message-" + object.toString());
                    Intent contentIntent = null;
                    // dtype 0 or 1 opens the profile of infoid, and dtype 2 or 3 opens live
                    // selection for room infoid; any other dtype builds no intent, so no
                    // notification is posted.
                    switch (DensityUtils.optInt(object, "dtype", -1)) {
                        case 0:
                        case 1:
                            contentIntent = ProfileActivity.createIntent(getApplication(), DensityUtils.optString(object, "infoid", "-1"));
                            break;

                        case 2:
                        case 3:
                            LiveReadyBean liveReadyBean = new LiveReadyBean();
                            liveReadyBean.setRoom_id(DensityUtils.optString(object, "infoid", "-1"));
                            contentIntent = new Intent(getApplication(), LiveSelectActivity.class);
                            contentIntent.putExtra("room_message", liveReadyBean);
                            break;

                        default:
                            break;
                    }
                    if (null != contentIntent) {
                        // The body is the JSON "content" field, with a fixed default text when
                        // that field is absent.
                        notificationHelper.notifyTitled("要播", DensityUtils.optString(object, "content", "要播消息提醒"), contentIntent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        return true;
    }

    /**
     * Text from senders 10000 and 10001 carries an otype in its JSON extra, and that otype picks
     * both delivery and the notification target. Text from anyone else is only inserted through
     * MessageTaskLauncher. Every return statement gives true.
     */
    final boolean handleTextMessage(Message message) {
        if ("10000".equals(message.getSenderUserId()) || "10001".equals(message.getSenderUserId())) {
            TextMessage content = (TextMessage) message.getContent();
            com.alibaba.fastjson.JSONObject extraObj = JSON.parseObject(content.getExtra());
            Checks.log("xyz:extraObj=" + (extraObj == null ? "extraObj==null" : extraObj.toJSONString()));
            int otype = extraObj.getInteger("otype");
            // Senders 10000 and 10001 are both delivered for otype 0 to 3; otype 9 and 10 are
            // delivered only for sender 10000. Any other otype is not delivered, but it still
            // reaches the side effects below.
            switch (otype) {
                case 0:
                case 1:
                case 2:
                case 3:
                    MessageTaskLauncher.deliverMessage(message);
                    break;
                default:
                    if ("10000".equals(message.getSenderUserId())) {
                        if (otype == 9 || otype == 10) {
                            MessageTaskLauncher.deliverMessage(message);
                        }
                    }
                    break;
            }

            // These are the same seven-day and connection-time filters as in
            // handleContactNotification; delivery has already happened, so they suppress only
            // notifications and side effects such as the level-up screen.
            if ("10000".equals(message.getSenderUserId()) && new Date().getTime() - message.getSentTime() > 604800000) {
                return true;
            }
            if (!("10000".equals(message.getSenderUserId())) && message.getSentTime() < lastConnectedTime) {
                return true;
            }
            // The preference bypass here checks the user id in the message's user info, not the
            // sender id.
            if (!isNotificationEnabled() && !content.getUserInfo().getUserId().equals("10000")) {
                return true;
            }
            // Replaces the shared helper with a new one for every message, so a helper exists here
            // even when onAfterCreate did not create one.
            notificationHelper = new NotificationHelper(getVLApplication());
            notificationHelper.setIcon(R.mipmap.ic_launcher);
            Intent contentIntent = null;
            // This switch builds the tap intent and runs the per-otype side effects; the second
            // switch below decides whether anything is posted.
            switch (otype) {
                case 0:
                    contentIntent = new Intent(getApplication(), OfficeMessageDetailDetailActivity.class);
                    break;
                case 1:
                    contentIntent = new Intent(getApplication(), FLWebActivity.class);
                    contentIntent.putExtra("title", content.getContent());
                    String path = extraObj.getString("ovalue");
                    contentIntent.putExtra("path", path);
                    break;
                case 2:
                    LiveReadyBean liveReadyBean = new LiveReadyBean();
                    liveReadyBean.setRoom_id(extraObj.getString("ovalue"));
                    contentIntent = new Intent(getApplication(), LiveLookerActivity.class);
                    contentIntent.putExtra("room_message", liveReadyBean);
                    break;
                // otype 4 and 5 are rewrapped as a ContactNotificationMessage holding the extra
                // JSON and handed to the callback; the second switch never posts a notification
                // for them.
                case 4:
                case 5:
                    if (callback != null) {
                        ContactNotificationMessage contactMessage = ContactNotificationMessage.obtain("", content.getUserInfo().getUserId(), "", extraObj.toJSONString());
                        callback.onMessage(contactMessage);
                    }

                    break;
                case 6:
                    break;
                // EventMessage 32832 is posted for every level message. LevelUpActivity opens only
                // when the top activity is not splash, login, user edit or phone login, the app is
                // in the foreground, and ovalue is JSON with positive level and nge. E.g.
                // {"level":3,"nge":120} starts LevelUpActivity(3, 120).
                case 7://等级
                    String ovalue1 = extraObj.getString("ovalue");
                    EventBusManager.getInstance().post(new EventMessage(32832));
                    VLActivity top = getApplication().getActivityStack().getTop();
                    if (!(top instanceof SplashActivity) && !(top instanceof LoginActivity) && !(top instanceof NewUserEditActivity) && !(top instanceof TelNumLoginActivity) && !FLApplication.getInstance().isInBackground()) {
                        if (TextUtils.isEmpty(ovalue1)) {
                            return true;
                        }
                        try {
                            JSONObject levelObject = new JSONObject(ovalue1);
                            int level = levelObject.getInt("level");
                            long nge = levelObject.getLong("nge");
                            if (level > 0 && nge > 0) {
                                LevelUpActivity.start(level, nge);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 9:
                    if ("10000".equals(message.getSenderUserId())) {
                        if (!TextUtils.isEmpty(extraObj.getString("ovalue"))) {
                            contentIntent = VideoBarrageActivity.createIntent(getApplication(), extraObj.getString("ovalue"), 6);
                        }
                    }
                    break;
                case 10:
                    //话题相关消息
                    if ("10000".equals(message.getSenderUserId())) {
                        if (!TextUtils.isEmpty(extraObj.getString("ovalue"))) {
                            try {
                                TopicItem topicItem = new TopicItem();
                                // A non-numeric ovalue throws inside the try and leaves
                                // contentIntent null, so no notification follows.
                                topicItem.tid = Integer.valueOf(extraObj.getString("ovalue"));
                                contentIntent = TopicDetailListActivity.createIntent(getApplication(), topicItem);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    break;
                default:
                    // otype 3 and unknown otypes get the office-message detail intent; of these,
                    // only otype 3 is posted by the second switch.
                    contentIntent = new Intent(getApplication(), OfficeMessageDetailDetailActivity.class);
                    break;

            }
            // Mirrors the delivery switch: posts for otype 0 to 3 from either sender and for 9 or
            // 10 from sender 10000, and only when an intent was built.
            switch (otype) {

                case 0:
                case 1:
                case 2:
                case 3:
                    if (contentIntent != null) {
                        notificationHelper.notifyTitled("要播", content.getContent(), contentIntent);
                    }
                    break;
                default:
                    if ("10000".equals(message.getSenderUserId())) {
                        if (otype == 9 || otype == 10) {
                            if (contentIntent != null) {
                                notificationHelper.notifyTitled("要播", content.getContent(), contentIntent);
                            }
                        }
                    }
                    break;
            }
        } else {
            // Ordinary text messages skip the age, connection-time and preference filters and
            // never produce a notification here.
            MessageTaskLauncher.insertMessage(message);
        }
        return true;
    }

    private void connectIm(String token) {
        // Connects only in the process named after the package; PushConnectCallback receives the
        // outcome of the connect.
        if (getApplication().getPackageName().equals(FLApplication.getProcessName(getApplication()))) {
            RongIMClient.connect(token, new PushConnectCallback(this));
        }
    }

    @Override
    public void onNetworkChanged(int newState, int oldState) {
        // Reconnects only on a change into state 1 from another state while a sync is pending;
        // pendingSync is not cleared here but by the next CONNECTED status.
        if (newState == 1 && oldState != 1) {
            if (pendingSync) {
                syncToken();
            }
        }
    }

}
