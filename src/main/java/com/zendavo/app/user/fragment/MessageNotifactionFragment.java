/*
 * Lists the conversations held by MessageManager in a list view under a title bar. The list is
 * rebuilt from scratch on every resume and whenever event 32769 arrives. Each rebuild clears the
 * items, appends MessageManager.getMessages() as ConversationItemView rows, and notifies the list
 * with state 2. A ListPageHelper, created once with a NotificationLoadCallback for this fragment,
 * is attached to the same list view.
 */
package com.zendavo.app.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.FLFragment;
import com.zendavo.app.ListPageHelper;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.message.ConversationItemView;
import com.zendavo.app.message.MessageManager;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.VLTitleBar;

public class MessageNotifactionFragment extends FLFragment {

    private View rootView;
    private VLTitleBar titleBar;
    VLListView listView;

    private MessageManager messageManager;
    private ListPageHelper listController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_message, null);
        titleBar = (VLTitleBar) findView(rootView, R.id.title_bar);
        listView = (VLListView) findView(rootView, R.id.list_view);
        messageManager = getModel(MessageManager.class);
        // Subscribes to the one event that onEvent handles; other event types only reach
        // super.onEvent.
        registerEvents(new int[]{32769});
        TitleBarHelper.setCenterTitle(titleBar, "消息");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null check keeps a single helper when onActivityCreated runs again on a retained
        // fragment instance.
        if (listController == null) {
            listController = new ListPageHelper(listView, new NotificationLoadCallback(this), false, false);
        }
    }

    public void onReady() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // addItems appends, so the list is cleared first; without it each resume would duplicate
        // every conversation.
        listView.clearItems();
        loadPage(2);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Takes the full message list in one pass, with no paging; state is handed unchanged to
     * notifyDataChanged.
     */
    public void loadPage(int state) {
        listView.addItems(ConversationItemView.class, messageManager.getMessages());
        listView.notifyDataChanged(state);
    }

    @Override
    public void onEvent(int eventType, Object arg1) {
        switch (eventType) {
            case 32769:
                listView.clearItems();
                loadPage(2);
                break;
        }

        // Runs after the local handling, so the base class still sees every event, including
        // 32769.
        super.onEvent(eventType, arg1);
    }
}
