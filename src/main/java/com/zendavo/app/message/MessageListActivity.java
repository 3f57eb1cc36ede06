/*
 * Shows the messages of one conversation, passed in the intent under the key "conversation", and
 * closes at once if none is given. Messages come from MessageManager.queryMessages, paged by the
 * time of the last shown item, and MessageLoadCallback hands the results back to updateMessages. A
 * 32769 event from this conversation's target reloads the list, and stopping the screen marks the
 * conversation read.
 */
package com.zendavo.app.message;

import android.graphics.Color;
import android.os.Bundle;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.VLTitleBar;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 短消息详情
 */
public class MessageListActivity extends FLActivity {

    Conversation conversation;
    private VLListView listView;
    private PullRefreshController listAdapter;
    MessageManager messageManager;
    /**
     * Accumulates every loaded page; updateMessages rebuilds the list view from the whole list
     * each time.
     */
    private List<MessageItem> messages;
    boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_message_detial);

        this.registerEvents(new int[]{32769});

        this.messageManager = getModel(MessageManager.class);

        conversation = (Conversation) getIntent().getParcelableExtra("conversation");

        messages = new ArrayList<>();

        // Without a conversation there is nothing to show, so the screen closes at once.
        if (conversation == null) {
            this.finish();
            return;
        }

        VLTitleBar titleBar = (VLTitleBar) this.findViewById(R.id.title_bar);
        TitleBarHelper.setBackButton(titleBar, this);
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, conversation.getSenderUserName(), Color.BLACK, Color.WHITE);

        listView = (VLListView) this.findViewById(R.id.list_view);
        if (this.listAdapter == null) {
            this.listAdapter = new PullRefreshController(listView, new MessageListener(this), true);
        }
    }


    @Override
    public void onEvent(int type, Object content) {
        super.onEvent(type, content);

        switch (type) {
            case 32769://收到消息
                // The content is the sender id as a numeric string; only messages from this
                // conversation's target trigger a reload.
                if (content != null && Integer.parseInt((String) content) == Integer.parseInt(conversation.getTargetId())) {//收到消息
                    // Reloads from the start asking for one more row than is now shown, e.g. with
                    // 20 rows shown it fetches 21.
                    loadMessages(true, listView.getItemCount() + 1, null);
                }
                break;
        }

    }


    void loadMessages(final boolean option, final int count, final ShareListener<Object> callback) {
        // A reload (option true) always queries with date 0. A follow-up load uses the last shown
        // item's time as the cursor, and if the list is empty it skips the query and only reports
        // success to the callback.
        if (option || listView.getItemCount() != 0) {
            MessageLoadCallback callback_DeveloperIssues = new MessageLoadCallback(this, null, 0, option, callback);
            long date = option ? 0 : ((MessageItem) listView.getItem(listView.getItemCount() - 1)).getTime();
           messageManager.queryMessages(Integer.parseInt(conversation.getTargetId()) , date, count, callback_DeveloperIssues);
        } else {
            if (callback != null) {
                callback.notifySuccess();
            }
        }
    }

    /**
     * With option true the stored messages are replaced by the result, otherwise the result is
     * appended; either way the view is cleared and refilled from the whole list.
     */
    void updateMessages(boolean option, List<MessageItem> result) {

        if (option) {
            messages.clear();
        }

        listView.clearItems();
        messages.addAll(result);
        listView.addItems(MessageItemView.class, messages);
        listView.notifyDataChanged(3);
    }

    @Override
    protected void onStop() {
        // The target id must parse as an int, as in the queries above, or parseInt throws.
        messageManager.markAsRead(Integer.parseInt(conversation.getTargetId()));
        super.onStop();
    }
}
