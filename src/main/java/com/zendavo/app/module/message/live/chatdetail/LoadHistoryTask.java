/*
 * Background task that reads the chat history with the dialog's target user from MessageStore.
 * Back on the main thread, it adds a rules notice from the system id at the top when the result
 * has no system message. It then swaps the result into the dialog's list. It reads the dialog's
 * package-private fields, so it needs a target already set through setTargetUser.
 */
package com.zendavo.app.module.message.live.chatdetail;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.module.message.MessageStore;

import java.util.List;

/**
 * 聊天交互页面查询历史消息
 */
class LoadHistoryTask extends AsyncTask<Void, Void, List<ChatDetailBean>> {

    final ChatDetailDialog dialog;

    LoadHistoryTask(ChatDetailDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    protected List<ChatDetailBean> doInBackground(Void... params) {
        return fetchMessages(params);
    }

    @Override
    protected void onPostExecute(List<ChatDetailBean> chatDetailBeans) {
        showMessages(chatDetailBeans);
    }

    // 耗时操作，获取历史信息
    protected List<ChatDetailBean> fetchMessages(Void... params) {
        long now = System.currentTimeMillis();
        // Passes the target uid as a string and the current time as the second argument.
        return MessageStore.getChatDetails("" + dialog.targetUser.getUid(), now);
    }

    // 显示界面内容
    protected void showMessages(List<ChatDetailBean> chatDetailBeans) {
        super.onPostExecute(chatDetailBeans);
        // Stops before touching any views if the activity is finishing.
        if (ActivityUtils.isActivityFinishing(dialog.getContext())) {
            return;
        }

        // 判断当前的聊天列表里面有无系统消息，如果没有，则插入系统消息，用于提示规则
        boolean containSystem = false;
        // The loop stops at the first message from the system id.
        int len = chatDetailBeans.size();
        for (int i = 0; i < len; i++) {
            ChatDetailBean temp = chatDetailBeans.get(i);
            if (TextUtils.equals(temp.userId, "10000")) {
                containSystem = true;
                break;
            }
        }
        if (!containSystem) {
            ChatDetailBean temp = new ChatDetailBean();
            temp.userId = "10000";
            temp.content = "聊天时，请保持社交礼仪，不要发送骚扰、辱骂、广告等违规信息";
            // The notice goes in at index 0 with time 0 and status 0, so the list returned by
            // MessageStore must support add.
            chatDetailBeans.add(0, temp);
        }

        // Clears and refills the same list the adapter holds, rather than assigning a new one, so
        // the adapter sees the data.
        dialog.messages.clear();
        dialog.messages.addAll(chatDetailBeans);
        dialog.adapter.notifyDataSetChanged();
        // Selecting position getCount() scrolls the list to its end.
        dialog.chatList.setSelection(dialog.chatList.getCount());
    }


}
