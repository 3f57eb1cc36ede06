/*
 * Lists conversations from MessageManager under a titled bar. Pull-to-refresh is driven by
 * PullRefreshController with a ConversationListener, and the list is rebuilt whenever event 32769
 * arrives.
 */
package com.zendavo.app.message;

import android.os.Bundle;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.VLTitleBar;

/**
 * 会话列表.
 */
public class ConversationActivity extends FLActivity {

    VLListView listView;
    private MessageManager messageManager;
    private PullRefreshController listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_message);

        this.messageManager = getModel(MessageManager.class);

        this.registerEvents(new int[]{32769});

        VLTitleBar bar = (VLTitleBar) this.findViewById(R.id.title_bar);
        TitleBarHelper.setBackButton(bar, this);
        TitleBarHelper.setCenterTitle(bar, "通知");

        listView = (VLListView) this.findViewById(R.id.list_view);
        // The controller is created only once per activity instance.
        if (this.listAdapter == null) {
            this.listAdapter = new PullRefreshController(listView, new ConversationListener(this), true);
        }


    }


    public void refreshList(int opt) {
        // Appends rather than replaces, so callers clear the list first, as onEvent does, or rows
        // are duplicated.
        this.listView.addItems(ConversationItemView.class, messageManager.getConversations());
        this.listView.notifyDataChanged(opt);
    }

    @Override
    public void onEvent(int type, Object content) {
        switch (type) {
            case 32769://收到消息
                this.listView.clearItems();
                refreshList(2);
                break;
        }
        // The base class still receives every event after the list is rebuilt.
        super.onEvent(type, content);
    }
}
