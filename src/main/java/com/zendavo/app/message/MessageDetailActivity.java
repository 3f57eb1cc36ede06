/*
 * Runs a one-to-one chat with the user passed in the intent. onCreate marks that conversation
 * read, caches the partner's details in MessageManager, builds the views and loads history.
 * loadHistory passes queryHistory the time stored in the extra JSON of the last shown item, or 0
 * for an empty list, and appends what comes back. Sending saves the text locally, reloads, fetches
 * the partner's config and asks for a translation, and then adds a locally built message after a
 * delay. Events 32769 and 32807 either reload history or store an incoming message, but only while
 * the activity is resumed.
 */
package com.zendavo.app.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.ListPageHelper;
import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.message.bean.UserInfo;
import com.zendavo.app.message.items.ChatMessageItem;
import com.zendavo.app.user.OtherActivity;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.ActivityTask;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLListView;

import io.rong.message.TextMessage;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One-to-one chat screen. Outgoing text is saved locally, then translated, then saved again and
 * shown once, with the translated text.
 */
public class MessageDetailActivity extends FLActivity implements View.OnClickListener {

    private ImageView backIcon;
    private TextView nickNameText;
    private ImageView userInfoIcon;
    EditText inputEdit;
    private ImageView sendIcon;
    VLListView listView;
    UserInfoBean userInfo;
    private boolean showUnReadCount = true;
    TextView unreadCountText;


    /**
     * Builds a minimal UserInfoBean from the four values and opens the chat with the unread count
     * hidden.
     */
    public static void startChatWithParams(Context context, int uid, String avatarUrl, String nickName, int isauthentic) {
        UserInfoBean user = new UserInfoBean();
        user.setUid(uid);
        user.setAvatarthumb(avatarUrl);
        user.setNickname(nickName);
        user.setIsauthentication(isauthentic);
        startChat(context, user);
    }

    /**
     * Does nothing for a null user. The cast for the transition requires context to be an
     * Activity.
     */
    public static void startChat(Context context, UserInfoBean user) {
        if (user != null) {
            Intent intent = new Intent(context, MessageDetailActivity.class);
            intent.putExtra("user", user);
            intent.putExtra("isShowUnReadCount", false);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_wait);
        }
    }

    /**
     * The intent is built before the null check, but a null user still starts nothing. Here the
     * unread count stays visible.
     */
    public static void startChatWithUnreadCount(Context context, UserInfoBean user) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        if (user != null) {
            intent.putExtra("user", user);
            intent.putExtra("isShowUnReadCount", true);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_wait);
        }
    }
    MessageManager messageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both ids are registered before the views exist; onEvent ignores them unless the activity
        // is resumed.
        registerEvents(new int[]{32769});
        registerEvents(new int[]{32807});
        messageManager = getModel(MessageManager.class);

        setContentView(R.layout.activity_message_detail);
        // Without a user extra the activity finishes at once and skips view setup and history.
        if (!getIntent().hasExtra("user")) {
            finish();
        } else {
            if (getIntent().hasExtra("isShowUnReadCount")) {
                // When the extra is absent the field keeps its default of true, so the unread
                // count stays visible.
                showUnReadCount = getIntent().getBooleanExtra("isShowUnReadCount", false);
            }
            userInfo = (UserInfoBean) getIntent().getSerializableExtra("user");
            if (userInfo != null) {
                messageManager.markAsRead(userInfo.getUid());
                messageManager.updateUserInfoCache(new UserInfo(String.valueOf(userInfo.getUid()),
                        userInfo.getNickname(),
                        Uri.parse(userInfo.getAvatarthumb()), userInfo.getIsauthentication()),
                        true);
            }
            // Order matters: initViews assigns listView and nickNameText, which bindNickName and
            // loadHistory use.
            initViews();
            bindNickName();
            loadHistory();
        }
    }

    /**
     * Stays 0 until the first loadHistory call; event 32769 triggers a reload only after history
     * has been loaded once.
     */
    private int historyLoaded = 0;

    @Override
    public void finish() {
        super.finish();
        // Plays the left-out exit animation to match the right-in animation used when the chat is
        // started.
        overridePendingTransition(0, R.anim.activity_left_out);
    }

    @Override
    public void onEvent(int what, Object data) {
        super.onEvent(what, data);
        // Events that arrive while the activity is not resumed are dropped, and nothing in this
        // class replays them.
        if (getActivityState() == VLActivity.ActivityState.ActivityResumed) {
            if (what == 32769 && historyLoaded != 0) {
                loadHistory();
            } else if (what == 32807) {
                if (data != null) {
                    if (data instanceof JSONObject) {
                        // An incoming message is handled only when its JSON has both time and
                        // content; time is a string parsed to long.
                        if (((JSONObject) data).has("time") && ((JSONObject) data).has("content")) {
                            try {
                                long messageTime = Long.parseLong(((JSONObject) data).getString("time"));
                                messageManager.updateLastMessageTime(messageTime);

                                {
                                    // The save is posted with no delay and the reload 500 ms
                                    // later, so the reload normally runs after the store. The
                                    // order rests on the delay, not on a completion callback.
                                    Dispatcher.instance.post(0, 0, new ActivityTask() {
                                        @Override
                                        protected void execute(boolean canceled) {
                                            messageManager.saveMessageLocal(userInfo.getUid(), ((JSONObject) data).toString());
                                        }
                                    });
                                    Dispatcher.instance.post(500, 0, new ActivityTask() {
                                        @Override
                                        protected void execute(boolean canceled) {
                                            loadHistory();
                                        }
                                    });
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                }

            }
        }
    }


    /**
     * Besides finding views, it schedules another markAsRead 500 ms later and sets the list to
     * scroll to its end on input focus and on taps.
     */
    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.back_icon);
        nickNameText = (TextView) findViewById(R.id.nick_name);
        userInfoIcon = (ImageView) findViewById(R.id.user_info);
        inputEdit = (EditText) findViewById(R.id.input);
        sendIcon = (ImageView) findViewById(R.id.send);
        unreadCountText = (TextView) findViewById(R.id.unread_count);
        if (!showUnReadCount) {
            unreadCountText.setVisibility(View.GONE);
        }
        {
            Dispatcher.instance.post(500, 0, new ActivityTask() {
                @Override
                protected void execute(boolean canceled) {
                    messageManager.markAsRead(userInfo.getUid());
                }
            });
        }

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //init listView
        listView = (VLListView) findViewById(R.id.list_view);
        // DefaultItemAnimator animates the rows that appends add to the underlying list.
        listView.getListView().setItemAnimator(new DefaultItemAnimator());
        // The helper's callbacks are all empty, so any refresh or load-more it raises has no
        // effect. History reaches the list only through loadHistory and showMessageDelayed.
        new ListPageHelper(listView, new ListPageHelper.PageAdapter() {

            @Override
            public void onAdapterCreatePage(ListPageHelper listPageHelper) {

            }

            @Override
            public void onAdapterRefresh(ListPageHelper listPageHelper, int refreshDirection) {
            }

            @Override
            public void onAdapterLoadMore(ListPageHelper listPageHelper, int refreshDirection) {

            }
        }, false, false);
        inputEdit.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        userInfoIcon.setOnClickListener(this);
        sendIcon.setOnClickListener(this);
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, final boolean hasFocus) {
                // 400 ms after the focus change, scrolls to the last item if focus was gained and
                // the list is not empty; on focus loss the task does nothing.
                Dispatcher.instance.post(400, 0, new ActivityTask() {
                    @Override
                    protected void execute(boolean canceled) {
                        if (hasFocus
                                && listView.getItemCount() > 0) {
                            listView.scrollToPosition(listView.getItemCount() - 1);
                        }
                    }
                });
            }
        });
    }

    /**
     * Every item must be a TextMessage, because the last one is cast. If its extra is
     * {"time":"12345"}, the query gets 12345. With an empty list, or an extra without time, the
     * query gets 0. Results are appended, never replacing what is already shown.
     */
    final void loadHistory() {
        historyLoaded = 1;
        long time = 0;
        if (listView.getItemCount() > 0) {
            TextMessage messageContent = (TextMessage) listView.getItem(listView.getItemCount() - 1);
            try {
                // A malformed extra throws JSONException, which is printed and leaves time at 0.
                JSONObject object = new JSONObject(messageContent.getExtra());
                if (object.has("time")) {
                    time = Long.parseLong(object.getString("time"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // On failure the listener returns early and the list is unchanged.
        messageManager.queryHistory(userInfo.getUid(), time, new ShareListener<List<TextMessage>>(this, 0) {
            @Override
            protected void onResult(boolean success) {
                if (!success) return;
                List<TextMessage> msg = getData();
                showMessages(msg);
            }
        });
    }

    public void showMessages(List<TextMessage> messageList) {
        listView.addItems(ChatMessageItem.class, messageList);
        listView.notifyDataChanged(1);
    }


    private void bindNickName() {
        nickNameText.setText(userInfo.getNickname());
    }

    @Override
    public void onClick(View v) {
        // A tap that MiscUtils.isFastClick flags is ignored.
        if (MiscUtils.isFastClick(v))
            return;
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.user_info:
                OtherActivity.open(this, String.valueOf(userInfo.getUid()), userInfo);
                break;
            case R.id.send:
                // Input that is empty or only whitespace gets a toast, but accepted text is sent
                // untrimmed.
                if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                    showToast("请输入聊天内容");
                } else {
                    sendMessage(inputEdit.getText().toString(), userInfo.getUid());
                }
                break;
            case R.id.input:
                // Tapping the input scrolls to the last item after 600 ms, a longer wait than the
                // 400 ms focus handler.
                Dispatcher.instance.post(600, 0, new ActivityTask() {
                    @Override
                    protected void execute(boolean canceled) {
                        if (listView.getItemCount() > 0) {
                            listView.scrollToPosition(listView.getItemCount() - 1);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Clearing the input first means a second tap finds empty text and only gets the toast. The
     * local save passes 0 as its last argument, and saveTranslatedMessage later passes 1.
     * loadHistory runs, then a task scrolls to the end after 300 ms.
     */
    private void sendMessage(final String message, final int senderId) {
        inputEdit.setText("");
        final long sendTime = new Date().getTime();
        // senderId is the chat partner's uid, since onClick passes userInfo.getUid(); the current
        // user's uid comes from UserManager.
        messageManager.saveMessage(String.valueOf(userInfo.getUid()), getModel(UserManager.class).getUser().uid, String.valueOf(userInfo.getUid()),
                message, sendTime, 0);
        loadHistory();
        {
            Dispatcher.instance.post(300, 0, new ActivityTask() {
                @Override
                protected void execute(boolean canceled) {
                    if (listView.getItemCount() > 0) {
                        listView.scrollToPosition(listView.getItemCount() - 1);
                    }
                }
            });
        }

        // Unlike the other listeners here, this one gets null as its first argument. On success it
        // calls resendMessage with senderId, the text, the returned Integer and sendTime, in that
        // order. resendMessage receives them as translateType, translateText, senderId and time.
        messageManager.fetchUserConfig(String.valueOf(senderId),
                new ShareListener<Integer>(null, 0) {
                    @Override
                    protected void onResult(boolean success) {
                if (!success) return;
                Integer result = getData();
                        resendMessage(senderId, message, result, sendTime);
                    }
                });

    }

    /**
     * A non-empty translation becomes the final text, and an empty or null result falls back to
     * the original. A failed translation reaches neither branch, so only the earlier local save
     * remains.
     */
    public void resendMessage(int translateType, String translateText, int senderId, long time) {
        final String text = translateText;
        final long messageTime = time;
        messageManager.translateMessage(String.valueOf(translateType), translateText, senderId, new ShareListener<String>(this, 0) {

            @Override
            protected void onResult(boolean success) {
                if (!success) return;
                String result = getData();
                if (TextUtils.isEmpty(result)) {
                    saveAndShowMessage(text, messageTime, text);
                } else {
                    saveAndShowMessage(text, messageTime, result);
                }
            }
        });
    }

    /**
     * Saves the message again, with last argument 1 and the final text, under the same time as the
     * first save, then shows it.
     */
    public void saveAndShowMessage(String text, long time, String finalText) {
        messageManager.saveTranslatedMessage(String.valueOf(userInfo.getUid()), getModel(UserManager.class).getUser().uid, String.valueOf(userInfo.getUid()),
                text, time, 1, finalText);
        showMessageDelayed(time, finalText);
    }

    public void showMessageDelayed(final long time, final String finalText) {
        // After 300 ms, builds a TextMessage locally instead of reloading. It carries the current
        // user's uid and an extra JSON with the partner's nickname and avatar and the send time.
        // That time becomes what the next loadHistory passes to queryHistory.
        Dispatcher.instance.post(300, 0, new ActivityTask() {
            @Override
            protected void execute(boolean canceled) {
                TextMessage emulatorMsg = TextMessage.obtain(finalText);
                emulatorMsg.setUserInfo(new io.rong.imlib.model.UserInfo(getModel(UserManager.class).getUser().uid, null, null));
                JSONObject object = new JSONObject();
                try {
                    String extra = object.put("name", userInfo.getNickname()).put("avatar", userInfo.getAvatarthumb())
                            .put("time", String.valueOf(time)).toString();
                    emulatorMsg.setExtra(extra);
                    listView.addItem(ChatMessageItem.class, emulatorMsg);
                    listView.notifyDataChanged(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (userInfo != null) {
            // This is the third markAsRead for the chat, after the one in onCreate and the task
            // posted 500 ms after initViews.
            messageManager.markAsRead(userInfo.getUid());
        }
    }
}
