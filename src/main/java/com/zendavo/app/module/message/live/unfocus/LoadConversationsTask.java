/*
 * Reads the stranger conversations from MessageStore off the UI thread, then on the UI thread
 * replaces LiveMessageUnFocusView's list with them in full, ends the header refresh and redraws.
 */
package com.zendavo.app.module.message.live.unfocus;

import android.os.AsyncTask;

import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.main.message.MyConversationBean;
import com.zendavo.app.module.message.MessageStore;

import java.util.List;

class LoadConversationsTask extends AsyncTask<Void, Void, List<MyConversationBean>>
{
    final LiveMessageUnFocusView view;

    LoadConversationsTask(LiveMessageUnFocusView view)
    {
        this.view = view;
    }

    @Override
    protected List<MyConversationBean> doInBackground(Void... params)
    {
        return fetchConversations(params);
    }

    @Override
    protected void onPostExecute(List<MyConversationBean> privateMessages)
    {
        showConversations(privateMessages);
    }

    protected List<MyConversationBean> fetchConversations(Void... params)
    {
        List<MyConversationBean> result = MessageStore.getStrangerConversations();
        return result;
    }

    protected void showConversations(List<MyConversationBean> privateMessages)
    {
        super.onPostExecute(privateMessages);
        // A finishing activity gets no update.
        if (ActivityUtils.isActivityFinishing(view.getContext()))
        {
            return;
        }
        // Each load returns the full list, so the footer's no-more state is cleared before the
        // contents are replaced.
        view.listView.setFooterRefreshNoMore(false);
        view.conversations.clear();
        view.conversations.addAll(privateMessages);
        // Assumes the store returned a non-null list; addAll above would already throw on null.
        Logger.logError("msglog", "LiveMessageUnFocusView=" + privateMessages.toString());
        view.listView.setHeaderRefreshFinish(true);

        view.adapter.notifyDataSetChanged();
    }
}
