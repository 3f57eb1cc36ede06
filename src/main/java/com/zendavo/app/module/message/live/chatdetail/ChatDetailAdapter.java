/*
 * List adapter for a chat conversation that picks one of three row views for each message based on
 * its sender id: the fixed system id, the logged-in user's id, or anyone else. It wraps the list
 * owned by the dialog, so the dialog changes that list and then calls notifyDataSetChanged.
 * Received and sent rows are also given the previous message, so they can decide whether to show a
 * timestamp.
 */
package com.zendavo.app.module.message.live.chatdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.live.bean.UserInfoBean;

import java.util.List;

public class ChatDetailAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ChatDetailBean> messages;
    /**
     * Avatar source for received rows; it may be null until setCurrentUser is called.
     */
    private UserInfoBean currentUser; // 目标对象
    /**
     * The dialog type; TYPE_SECOND makes avatars on received rows unclickable.
     */
    private int chatType;

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	/**
	 * Stores the caller's list reference, so later changes to that list appear after
	 * notifyDataSetChanged.
	 */
	public ChatDetailAdapter(Context ctx, List<ChatDetailBean> beans, int type) {
		this.context = ctx;
		this.messages = beans;
        this.chatType = type;
	}

    public void setCurrentUser(UserInfoBean currentUser) {
        this.currentUser = currentUser;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType returns (0, 1 and 2), so a recycled view is
        // only reused for a row of the same type.
        return 3;
    }

    /**
     * 注意，使用自己的id作为判断的标志
     */
    @Override
    public int getItemViewType(int position) {
        int result = 1; // 针对其它人发送给自己的消息

        ChatDetailBean msg = getMessage(position);
        // The system id is checked first, so a message from "10000" becomes a system row even if
        // the current uid is also "10000".
        if (TextUtils.equals(msg.userId, "10000")) {
            result = 0; // 针对系统消息
        } else if (TextUtils.equals(msg.userId, UserSession.getUid())) {
            result = 2; // 针对我发送给其它人的消息
        }

        return result;
    }

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ChatDetailBean getMessage(int position) {
		// Returns null outside 0..count-1; getView relies on this at position 0, where
		// getMessage(-1) yields null as the missing previous message.
		return (position >= 0 && position < getCount()) ? messages.get(position) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

		ViewHolder holder;
		// A row view is built only when there is none to recycle; because the type count and
		// getItemViewType agree, a recycled view already matches the type, and its holder has the
		// matching field set.
		if (convertView == null) {
            holder = new ViewHolder();

            switch (type) {
                case 0: {
                    holder.systemView = new ChatSystemView(context);
                    convertView = holder.systemView;
                }
                break;

                case 1: {
                    holder.receiveView = new ChatReceiveItemView(context);
                    convertView = holder.receiveView;
                }
                break;

                case 2: {
                    holder.sendView = new ChatSendItemView(context);
                    convertView = holder.sendView;
                }
                break;

            }


			// Keeping the holder in the tag lets recycled rows skip the construction switch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        // 获取在对话列表中的对象
		ChatDetailBean msg = getMessage(position);
        switch (type) {
            case 0: {
                holder.systemView.setContent(msg.content);
            }
            break;

            case 1: {
                // The previous message is null for the first row, which makes that row always show
                // its time.
                holder.receiveView.bindMessage(ChatReceiveItemView.TYPE_DEFAULT, msg, getMessage(position - 1), currentUser);
                // Set on every bind because rows are recycled, so the avatar listener is added or
                // removed to match this dialog type.
                holder.receiveView.setEnableHeaderClick(chatType != ChatDetailDialog.TYPE_SECOND); // TYPE_SECOND 时头像不可点击
            }
            break;

            // 自己发送给别人的消息
            case 2: {
                holder.sendView.bindMessage(msg, getMessage(position - 1));
            }
            break;
        }

		return convertView;
	}

	/**
	 * Only the field that matches the row's type is non-null.
	 */
	private class ViewHolder {
        ChatSystemView systemView;

        ChatReceiveItemView receiveView;
		ChatSendItemView sendView;
	}
}
