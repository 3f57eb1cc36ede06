/*
 * Asks MessageStore for a page of 10 notice messages off the UI thread, then applies the page to
 * LiveMessageOfficeView's list, flags and refresh indicators on the UI thread. A reload replaces
 * the list; a footer load appends older messages or, on an empty page, marks the end.
 */
package com.zendavo.app.module.message.live.office;

import android.os.AsyncTask;

import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.module.message.bean.PrivateMessage;
import com.zendavo.app.module.message.MessageStore;

import java.util.List;

class LoadMessagesTask extends AsyncTask<Void, Void, List<PrivateMessage>>
{
    final LiveMessageOfficeView view;
    final boolean refresh;

    LoadMessagesTask(LiveMessageOfficeView view, boolean refresh)
    {
        this.view = view;
        this.refresh = refresh;
    }

    @Override
    protected List<PrivateMessage> doInBackground(Void... params)
    {
        return fetchMessages(params);
    }

    @Override
    protected void onPostExecute(List<PrivateMessage> privateMessages)
    {
        showMessages(privateMessages);
    }

    protected List<PrivateMessage> fetchMessages(Void... params)
    {
        List<PrivateMessage> list = null;
        if (refresh)
        {
            // A reload asks for the newest 10 messages, one stored in this very millisecond too.
            list = MessageStore.getNoticeMessages(Long.MAX_VALUE, 10);
        }
        else
        {
            // Paging asks for up to 10 messages before the oldest one shown. This reads the list
            // from the background thread; with no message loaded it asks for the newest 10 instead.
            list = MessageStore.getNoticeMessages(view.messages.isEmpty() ? Long.MAX_VALUE
                    : view.messages.get(view.messages.size() - 1).getTime(), 10);
        }
        return list;
    }

    protected void showMessages(List<PrivateMessage> privateMessages)
    {
        super.onPostExecute(privateMessages);
        // Results that arrive after the activity has started finishing are discarded.
        if (ActivityUtils.isActivityFinishing(view.getContext()))
        {
            return;
        }
        // Assumes the store returned a non-null list; a null would throw here.
        Logger.logError("msglog", LiveMessageOfficeView.class.getSimpleName() + " = " + privateMessages.toString());
        if (refresh)
        {
            // A reload restarts paging: the end flag and the footer's no-more state are reset
            // before the list is replaced with the newest page.
            view.hasMoreData = true;
            view.listView.setFooterRefreshNoMore(false);
            view.messages.clear();
            view.messages.addAll(privateMessages);
            view.listView.setHeaderRefreshFinish(true);
        }
        else
        {
            // An empty page means nothing older came back, so paging stops until the next reload.
            if (privateMessages.size() > 0)
            {
                view.messages.addAll(privateMessages);
            }
            else
            {
                view.hasMoreData = false;
                view.listView.setFooterRefreshNoMore(true);
            }
            view.listView.finishFooterLoad();
        }
        // Needed because the adapter holds this same list and only redraws when notified.
        view.adapter.notifyDataSetChanged();
    }
}
