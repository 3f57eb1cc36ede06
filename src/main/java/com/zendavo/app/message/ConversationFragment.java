/*
 * Shows the conversation list. Each rebuild clears the list, takes the conversations from
 * MessageManager, and adds the first three as notification rows and the rest as conversation rows.
 * The list is rebuilt on every resume, when event 32769 arrives, and when ListPageHelper asks for
 * a refresh. The settings icon opens SettingActivity.
 */
package com.zendavo.app.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavo.app.FLFragment;
import com.zendavo.app.ListPageHelper;
import com.zendavo.app.R;
import com.zendavo.app.message.items.ConversationItem;
import com.zendavo.app.message.items.NotificationItem;
import com.zendavo.app.user.SettingActivity;
import com.brarario.android.vl.VLListView;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class ConversationFragment extends FLFragment {

    public static final String TAG = ConversationFragment.class.getSimpleName();
    private View rootView;
    private ImageView signalImage;
    VLListView listView;
    private ListPageHelper listHelper;
    MessageManager messageManager;

    public static ConversationFragment newInstance() {
        ConversationFragment fragment = new ConversationFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_message, null);
        listView = findView(rootView, R.id.list_view);
        signalImage = findView(rootView, R.id.ignal_img);
        messageManager = getModel(MessageManager.class);
        signalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.start(getActivity());
            }
        });
        // Registered while the view is built so that onEvent can rebuild the list whenever this
        // event is posted.
        registerEvents(new int[]{32769});
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helper is created once per fragment instance. Only its refresh callback does work,
        // passing the given position straight to loadConversations as the result code.
        if (listHelper == null) {
            listHelper = new ListPageHelper(listView, new ListPageHelper.PageAdapter() {
                @Override
                public void onAdapterCreatePage(ListPageHelper listPage) {
                }

                @Override
                public void onAdapterRefresh(ListPageHelper listPage, int position) {
                    loadConversations(position);
                }

                @Override
                public void onAdapterLoadMore(ListPageHelper listPage, int position) {

                }
            }, false, false);
        }
    }

    /**
     * resultCode goes unchanged to notifyDataChanged; onEvent and onResume pass 2. The two subList
     * calls need at least three conversations. With five, indices 0 to 2 become NotificationItem
     * rows and 3 to 4 become ConversationItem rows.
     */
    public void loadConversations(int resultCode) {
        listView.clearItems();

        // The subLists below are views backed by this returned list.
        final List<Conversation> list = messageManager.getConversations(true);
        listView.addItems(NotificationItem.class, list.subList(0, 3));
        listView.addItems(ConversationItem.class, list.subList(3, list.size()));

        listView.notifyDataChanged(resultCode);
    }

    @Override
    public void onEvent(int what, Object data) {
        switch (what) {
            case 32769:
                listView.clearItems();
                loadConversations(2);
                break;
        }
        super.onEvent(what, data);
    }

    public void refresh() {

    }


    @Override
    public void onResume() {
        super.onResume();
        listView.clearItems();
        loadConversations(2);
    }

}
