/*
 * Lists stranger conversations, which LoadMessagesTask reads from MessageStore into the messages
 * list that MessageAdapter displays. Loading runs on create, on pull-down refresh and on each
 * main-thread event whose code UnreadBadgeFormatter.isAnyGroupCode accepts, while footer loads
 * finish at once. The title bar's left button is added later by MessageCountCallback, once the
 * unread count arrives, and it closes the screen. A tap opens a chat with the row's sender, and a
 * long press offers deletion through one reused dialog.
 */
package com.zendavo.app.module.message.main.unfocusmessage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.base.BaseActivity;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.message.MyConversationBean;
import com.zendavo.app.module.message.DeleteMessageDialog;
import com.zendavo.app.module.message.MessageTaskLauncher;
import com.zendavo.app.module.message.UnreadBadgeFormatter;
import com.zendavo.app.module.message.main.chatdetail.ChatDetailActivity;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.app.view.state.StateView;
import com.zendavo.app.view.state.usages.StateEmptyCommonImage;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.vl.VLTitleBar;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnFocusMessageDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RefreshAbsListView.OnRefreshListener {

    /**
     * Starts this screen without any intent extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UnFocusMessageDetailActivity.class);
        context.startActivity(intent);
    }


    VLTitleBar titleBar = null;
    RefreshListView listView = null;
    StateView stateView = null;
    MessageAdapter adapter = null;

    /**
     * Created in initViews and handed to the adapter. LoadMessagesTask clears and refills it, and
     * both click handlers index into it by row id.
     */
    List<MyConversationBean> messages;

    private DeleteMessageDialog deleteDialog = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_message_detail_unfocus);
        initViews();
        stateView.showLoading();
        EventBusManager.getInstance().register(this);
        initData();

    }

    private void initViews() {
        titleBar = (VLTitleBar) findViewById(R.id.title_bar);

        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "未关注人", Color.BLACK, 0xffffffff);

        listView = (RefreshListView) findView(R.id.listview_unfocus);
        stateView = (StateView) findView(R.id.state_view);

        listView.setOnRefreshListener(this);

        StateEmptyCommonImage emptyView = new StateEmptyCommonImage(this);
        emptyView.setImageRes(R.mipmap.newlogo_empty_dynamic);
        emptyView.setText("好可怜，还没有人给你发过消息");
        stateView.setEmptyView(emptyView);

        messages = new ArrayList<>();
        adapter = new MessageAdapter(this, messages);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(this);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    /**
     * Starts the unread count request, whose callback builds the title bar's back button around a
     * FinishClickListener, and then starts the first message load.
     */
    private void initData() {
        View.OnClickListener hideClickLstener = new FinishClickListener(this);
        MessageTaskLauncher.loadUnreadCount(new MessageCountCallback(this, hideClickLstener));
        loadMessages();
    }

    @Override
    public void onHeaderRefresh() {
        loadMessages();
    }

    @Override
    public void onFooterLoad() {
        listView.finishFooterLoad();
    }

    private void loadMessages() {
        LoadMessagesTask task = new LoadMessagesTask(this);
        task.execute();
    }

    /**
     * Delivered on the main thread. It reloads only for non-null events whose n_message code
     * isAnyGroupCode accepts, and it ignores events once the screen is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage event) {
        if (event != null && !isFinishing() && UnreadBadgeFormatter.isAnyGroupCode(event.n_message)) {
            Logger.logVerbose("ywl", UnFocusMessageDetailActivity.class.getSimpleName() + "=ChatUtils.isMessageStateChange(event.n_message)");
            loadMessages();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id >= 0 && id < messages.size()) {
            int index = (int) id;
            Conversation conversation = messages.get(index).mConversation;
            UserInfoBean user = new UserInfoBean();
            user.setUid(Integer.parseInt(conversation.getSenderUserId()));
            user.setNickname(conversation.getSenderUserName());
            user.setAvatarthumb(conversation.getPortraitUrl());
            user.setIsauthentication(messages.get(index).mUser.getIsAuth());
            ChatDetailActivity.start(this, user);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (id < messages.size() && id >= 0) {
            MyConversationBean message = messages.get((int) id);
            if (deleteDialog == null) {
                deleteDialog = new DeleteMessageDialog(this);
            }
            deleteDialog.setAnchorView(view);
            deleteDialog.setMessageId(message.mUser.getUserId());
            deleteDialog.show();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
}
