/*
 * Fetches stranger conversations from MessageStore on a background thread. Back on the UI thread,
 * it copies them into the activity's messages list and updates the list view, adapter and state
 * view. It reads and writes the activity's package fields directly, so the activity must have run
 * initViews before execute is called.
 */
package com.zendavo.app.module.message.main.unfocusmessage;

import android.os.AsyncTask;

import com.zendavo.app.Utils.Logger;
import com.zendavo.app.main.message.MyConversationBean;
import com.zendavo.app.module.message.MessageStore;

import java.util.List;

class LoadMessagesTask extends AsyncTask<Void, Void, List<MyConversationBean>> {

    final UnFocusMessageDetailActivity activity;

    LoadMessagesTask(UnFocusMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List doInBackground(Void[] params) {
        List<MyConversationBean> conversationList = MessageStore.getStrangerConversations();
        return conversationList;
    }

    @Override
    protected void onPostExecute(List list) {
        List<MyConversationBean> conversations = (List<MyConversationBean>) list;
        showResult(conversations);
    }

    /**
     * Runs only while the activity isn't finishing. The messages list is cleared and refilled in
     * place rather than reassigned, and then notifyDataSetChanged is called. If the list holds
     * zero entries afterwards, the state view switches to its empty view.
     */
    protected void showResult(List<MyConversationBean> list) {
        super.onPostExecute(list);
        if (!activity.isFinishing()) {
            activity.listView.setFooterRefreshNoMore(false);
            activity.messages.clear();
            activity.messages.addAll(list);
            activity.listView.setHeaderRefreshFinish(true);
            Logger.logVerbose("ywl", UnFocusMessageDetailActivity.class.getSimpleName() + "=" + list.toString());
            activity.adapter.notifyDataSetChanged();
            if (activity.messages.size() == 0) {
                activity.stateView.showEmpty();
            } else {
                activity.stateView.showContent();
            }
        }
    }

}
