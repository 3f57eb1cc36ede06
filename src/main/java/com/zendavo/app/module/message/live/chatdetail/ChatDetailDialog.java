/*
 * Bottom-half dialog that shows the chat with one target user and sends text to them. show loads
 * the history on a background task, which replaces the shared messages list and scrolls to the
 * end; new-message event codes trigger the same reload while the dialog is open. Sends, whether
 * typed or resent from a failed row, go through a MessageSendManager created on first use. The
 * package-private fields are read directly by LoadHistoryTask.
 */
package com.zendavo.app.module.message.live.chatdetail;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.Utils.KeyboardHelper;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.message.MessageTaskLauncher;
import com.zendavo.app.module.message.main.chatdetail.MessageSendManager;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.basemodule.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间内的聊天详情对话框
 */
public class ChatDetailDialog extends Dialog implements View.OnClickListener {

    private ImageView backImage;
    private ImageView closeImage;
    private ImageView sendButton;
    private TextView titleText;
    /**
     * LoadHistoryTask scrolls this list to its end after refilling it.
     */
    RefreshListView chatList; // 聊天列表
    private EditText inputEdit;// 输入框

    /**
     * Created once in initViews around messages; the history task fills messages and then notifies
     * this adapter.
     */
    ChatDetailAdapter adapter = null;// 聊天列表适配器

    /**
     * The same list instance the adapter holds, so it must be cleared and refilled rather than
     * replaced for the adapter to see changes.
     */
    List<ChatDetailBean> messages = null;// 聊天信息List

    UserInfoBean targetUser = null;// 聊天对象信息

    /**
     * Set in the constructor and handed to the adapter; TYPE_SECOND makes avatars on received rows
     * unclickable.
     */
    public int chatType;

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;

    private MessageSendManager sendManager = null;// 聊天发送管理类

    public ChatDetailDialog(Context context, int type) {
        super(context, R.style.DialogBottom);
        this.chatType = type;
        // initViews reads chatType when it builds the adapter, so chatType must be assigned before
        // initViews runs.
        initViews(context);
    }

    private void initViews(Context context) {
        setContentView(R.layout.dialog_live_message_chat);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = context.getResources().getDisplayMetrics().heightPixels / 2;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);

        backImage = (ImageView) findViewById(R.id.back_img);
        closeImage = (ImageView) findViewById(R.id.detail_close_img);
        sendButton = (ImageView) findViewById(R.id.send);
        titleText = (TextView) findViewById(R.id.title_text);
        chatList = (RefreshListView) findViewById(R.id.listview_chat);
        inputEdit = (EditText) findViewById(R.id.input);

        backImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        messages = new ArrayList<>();
        // The adapter shares the messages list, so it sees every change LoadHistoryTask makes to
        // that list.
        adapter = new ChatDetailAdapter(context, messages, this.chatType);
        chatList.setAdapter(adapter);

        // 聊天列表不做刷新
        chatList.setOnRefreshListener((RefreshAbsListView.RefreshListener) null);
        // Disabling both header and footer refresh goes along with the cleared listener.
        chatList.setHeaderRefreshEnable(false);
        chatList.setFooterRefreshEnable(false);
    }

    /**
     * Must be called before show, which opens nothing without a target whose uid is positive; a
     * null or empty nickname leaves the title blank.
     */
    public void setTargetUser(UserInfoBean targetUser) {
        this.targetUser = targetUser;
        adapter.setCurrentUser(this.targetUser);
        adapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(targetUser.getNickname())) {
            titleText.setText("");
        } else {
            titleText.setText(targetUser.getNickname());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img: {
                // The keyboard is hidden while the input field is still attached, before the
                // dialog closes.
                KeyboardHelper.hideKeyboard(inputEdit);
                this.dismiss();
            }
            break;

            case R.id.detail_close_img: {
                // 同时关闭整个消息面板
                EventBusManager.getInstance().post(new EventMessage(32865));
                this.dismiss();
            }
            break;

            case R.id.send: { // 发送消息
                // The text is trimmed first, so input made only of spaces counts as empty; it
                // shows a toast and leaves the field as it is.
                String content = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(FLApplication.getInstance(), "请输入聊天内容");
                    return;
                }

                // The timestamp is taken now, and false marks a first send rather than a resend.
                sendText(content, System.currentTimeMillis(), false);
            }
            break;
        }
    }

    // 加载历史记录
    private void loadHistory() {
        // Creates a new task on every call, because an AsyncTask instance can be executed only
        // once.
        LoadHistoryTask task = new LoadHistoryTask(this);
        task.execute();
    }

    @Override
    public void show() {
        // With no target, or a uid of zero or less, show returns early, so no registration and no
        // history load take place.
        if (targetUser == null || targetUser.getUid() <= 0) {
            return;
        }

        super.show();
        EventBusManager.getInstance().register(this);

        String userId = targetUser.getUid() + "";
        // Calls deleteConversation for this user id with a null second argument every time the
        // dialog opens; new-message events below make the same call.
        MessageTaskLauncher.deleteConversation(userId, null);

        // 重新查询获取最新的聊天聊天页面历史记录
        loadHistory();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage eventMessage){
        if (eventMessage == null) {
            return;
        }

        if (ActivityUtils.isActivityFinishing(getContext())) {
            return;
        }

        // 当前聊天对象有新消息时重新加载
        if (eventMessage.n_message == 32873) {
            // Compares the uid as text with the event id, so uid 42 matches "42"; events for other
            // users are ignored.
            String userId = this.targetUser.getUid() + "";
            if (TextUtils.equals(userId, eventMessage.id)) {
                loadHistory();

                MessageTaskLauncher.deleteConversation(userId, null);
            }
        } else if (eventMessage.n_message == 32886) {
            // Code 32886 reloads the history whatever the event's id.
            loadHistory();
        } else if (eventMessage.n_message == 32871) { // 重新发送给对方信息
            // Expects obj to be the ChatDetailBean posted by ResendClickListener; the message
            // keeps its original time and is sent with isResend set to true.
            ChatDetailBean temp = (ChatDetailBean)eventMessage.obj;
            sendText(temp.content, temp.time, true);
        }
    }

    // 发送聊天消息接口调用
    private void sendText(String text, long time, boolean isResend) {
        // The input is cleared before any send, including resends, whose text does not come from
        // the field.
        inputEdit.setText("");

        if (sendManager == null) {
            initSendManager();
        }
        // The target is set on every send, so a target changed through setTargetUser after the
        // manager was created is still used.
        sendManager.setTargetUser(this.targetUser);
        sendManager.sendText(text, time, isResend);
    }

    // 初始化发送管理类
    private void initSendManager() {
        // Created on the first send only; its listener holds a reference to this dialog.
        sendManager = new MessageSendManager(getContext());
        sendManager.setSendListener(new ChatSendListener(this));
    }
}
