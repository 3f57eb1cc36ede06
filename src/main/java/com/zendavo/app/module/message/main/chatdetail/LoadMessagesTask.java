/*
 * Loads the stored chat with the activity's peer off the main thread and puts it into the
 * activity's list. The background step reads messages up to the current time from MessageStore.
 * The main-thread step makes sure a message with userId "10000" exists, adding a fixed notice at
 * the top if none does. It then replaces the shared list, notifies the adapter and scrolls to the
 * end.
 */
package com.zendavo.app.module.message.main.chatdetail;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zendavo.app.module.message.MessageStore;
import com.zendavo.app.module.message.live.chatdetail.ChatDetailBean;

import java.util.Iterator;
import java.util.List;

class LoadMessagesTask extends AsyncTask<Void, Void, List<ChatDetailBean>> {
    final ChatDetailActivity activity;

    LoadMessagesTask(ChatDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取聊天内容
     */
    @Override
    protected List<ChatDetailBean> doInBackground(Void... arg) {
        // Reads activity.userInfo on the worker thread. The upper time bound is the moment the
        // task runs.
        return MessageStore.getChatDetails("" + activity.userInfo.getUid(), System.currentTimeMillis());

    }

    @Override
    protected void onPostExecute(List<ChatDetailBean> result) {
        super.onPostExecute(result);
        // All UI work is skipped if the activity is closing.
        if (!activity.isFinishing()) {
            // Assumes a non-null result. An empty list simply gets the notice.
            Iterator<ChatDetailBean> iterator = result.iterator();
            boolean hasWarn = false;
            while (iterator.hasNext()) {
                ChatDetailBean bean = iterator.next();
                // Stops at the first match, because only presence matters.
                if (TextUtils.equals(bean.userId, "10000")) {
                    hasWarn = true;
                    break;
                }
            }

            if (!hasWarn) {
                ChatDetailBean bean = new ChatDetailBean();
                bean.userId = "10000";
                bean.content = "\u804a\u5929\u65f6\uff0c\u8bf7\u4fdd\u6301\u793e\u4ea4\u793c\u4eea\uff0c\u4e0d\u8981\u53d1\u9001\u9a9a\u6270\u3001\u8fb1\u9a82\u3001\u5e7f\u544a\u7b49\u8fdd\u89c4\u4fe1\u606f";
                // Inserted at index 0 so it shows first. This changes the list returned by the
                // store.
                result.add(0, bean);
            }

            activity.messages.clear();
            activity.messages.addAll(result);
            activity.adapter.notifyDataSetChanged();
            // Selecting the count scrolls to the last row.
            activity.listView.setSelection(activity.listView.getCount());
        }
    }
}
