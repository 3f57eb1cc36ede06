/*
 * Shows a one-to-one chat with the user passed in the launching Intent and sends text to that
 * user. On creation it reads the user and finishes at once if there is none. Otherwise it
 * registers on the event bus, wires the views, calls deleteConversation for this peer and then
 * refreshes the unread count, and loads stored messages in the background. Bus events reload the
 * list when a message for this peer arrives or one was sent, and they can also start a send
 * through a MessageSendManager created on first use. Helper classes in this package read and write
 * the package-private fields such as listView, adapter, messages and inputOutsideView.
 */
package com.zendavo.app.module.message.main.chatdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.KeyboardHelper;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.base.BaseActivity;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.message.MessageTaskLauncher;
import com.zendavo.app.module.message.live.chatdetail.ChatDetailBean;
import com.zendavo.app.module.profile.ProfileActivity;
import com.zendavo.app.view.KeyBoardRelativeLayout;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.basemodule.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatDetailActivity extends BaseActivity implements View.OnClickListener {
    RefreshListView listView;
    TextView unreadCountView;
    private EditText inputEdit;
    View inputOutsideView;


    ChatAdapter adapter = null;
    /**
     * The backing list is shared with the adapter, and LoadMessagesTask replaces its contents.
     */
    List<ChatDetailBean> messages = null;
    private ImageView backIcon;
    private ImageView sendButton;
    private ImageView userInfoButton;
    private TextView nickNameView;
    private KeyBoardRelativeLayout chatLayout = null;


    /**
     * Peer of this chat, read from the Intent. Every method after onCreate assumes it is non-null.
     */
    UserInfoBean userInfo = null;
    /**
     * Created on the first send and reused after that.
     */
    private MessageSendManager sendManager = null;

    public static void start(Context context, UserInfoBean info) {
        // The user goes into the extra under the key "info", which loadUserFromIntent reads back.
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);
        loadUserFromIntent();
        // Without a peer the activity closes before any view setup, bus registration or loading.
        if (userInfo == null) {
            finish();
        } else {
            EventBusManager.getInstance().register(this);
            initViews();
            loadUnreadCount();
            loadMessages();
        }
    }

    private void loadUnreadCount() {
        // When the delete task finishes, UnreadCountRefresher loads the unread count into
        // unreadCountView.
        MessageTaskLauncher.deleteConversation("" + userInfo.getUid(), new UnreadCountRefresher(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so events stop reaching a destroyed activity.
        EventBusManager.getInstance().unregister(this);
    }

    private void loadUserFromIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("info")) {
            userInfo = (UserInfoBean) intent.getSerializableExtra("info");
        }
    }

    private void initViews() {
        backIcon = (ImageView) findView(R.id.back_icon);
        sendButton = (ImageView) findView(R.id.send);
        userInfoButton = (ImageView) findView(R.id.user_info);
        nickNameView = (TextView) findView(R.id.nick_name);
        listView = (RefreshListView) findView(R.id.list_view);
        inputEdit = (EditText) findView(R.id.input);
        unreadCountView = (TextView) findView(R.id.unread_count);
        chatLayout = (KeyBoardRelativeLayout) findView(R.id.layout_chat);
        inputOutsideView = findView(R.id.view_input_outside);

        // Keyboard visibility drives inputOutsideView: it is shown when the keyboard opens and
        // hidden when it closes, and tapping it hides the keyboard.
        chatLayout.setOnKeyBoardListener(keyboardListener);
        backIcon.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        userInfoButton.setOnClickListener(this);
        inputOutsideView.setOnClickListener(this);

        // The list must exist before the adapter, which keeps this same reference.
        messages = new ArrayList<>();
        adapter = new ChatAdapter(this, messages);
        adapter.setUserInfo(userInfo);
        listView.setAdapter(adapter);
        // Pull refresh is off in both directions, so messages load only through loadMessages.
        listView.setOnRefreshListener((RefreshAbsListView.RefreshListener) null);
        listView.setHeaderRefreshEnable(false);
        listView.setFooterRefreshEnable(false);

        // A null or empty nickname shows as an empty title.
        if (TextUtils.isEmpty(userInfo.getNickname())) {
            nickNameView.setText("");
        } else {
            nickNameView.setText(userInfo.getNickname());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.send:
                // Input made only of whitespace counts as empty and shows a toast instead of
                // sending.
                String text = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast(FLApplication.getInstance(), "请输入聊天内容");
                } else {
                    // Manual sends use the current time as the message time and are not flagged as
                    // order messages.
                    sendMessage(text, System.currentTimeMillis(), false);
                }
                break;
            case R.id.user_info:
                ProfileActivity.start(this, "" + userInfo.getUid());
                break;
            case R.id.view_input_outside:
                KeyboardHelper.hideKeyboard(inputEdit);
                break;
        }
    }

    /**
     * Field initializers run before onCreate, so this listener exists by the time initViews
     * registers it.
     */
    private KeyBoardRelativeLayout.KeyboardVisibilityListener keyboardListener = new KeyboardListener(this);

    /**
     * KeyboardListener posts ShowInputRunnable here, and handleMessage does no work of its own.
     */
    Handler handler = new MainHandler(this);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage msg) {
        if (msg != null && !isFinishing()) {
            // 32873: a chat message arrived, 32886: a message was sent, 32871: a message is to be sent
            if (msg.n_message == 32873) {
                // Only an event whose id matches this peer reloads the list. The conversation call
                // after it passes no callback, so the badge is not refreshed on this path.
                if (TextUtils.equals("" + userInfo.getUid(), msg.id)) {
                    Logger.logVerbose("chatlog", ChatDetailActivity.class.getSimpleName() + " = FLBroadConstants.MESSAGE_IM_CHAT_COME");
                    loadMessages();
                    MessageTaskLauncher.deleteConversation("" + userInfo.getUid(), null);
                }
            } else if (msg.n_message == 32886) {
                Logger.logVerbose("chatlog", ChatDetailActivity.class.getSimpleName() + " = FLBroadConstants.MESSAGE_IM_SEND_MESSAGE");
                // Any sent event reloads the list, whatever the peer.
                loadMessages();
            } else if (msg.n_message == 32871) {
                // Assumes obj holds a ChatDetailBean. Its own time is kept as the creation time,
                // and the send is flagged as an order message.
                ChatDetailBean bean = (ChatDetailBean) msg.obj;
                sendMessage(bean.content, bean.time, true);
            }
        }
    }

    private void sendMessage(String content, long createTime, boolean isSendOrderMessage) {
        // The input box is cleared before every send, including sends started by events.
        inputEdit.setText("");
        if (sendManager == null) createSendManager();
        // The peer is set again on each send.
        sendManager.setTargetUser(userInfo);
        sendManager.sendText(content, createTime, isSendOrderMessage);
    }

    private void createSendManager() {
        sendManager = new MessageSendManager(this);
        sendManager.setSendListener(new NoOpSendListener(this));
    }

    private void loadMessages() {
        // A new task runs on each call, and its results apply only if the activity is not
        // finishing.
        new LoadMessagesTask(this).execute();
    }
}
