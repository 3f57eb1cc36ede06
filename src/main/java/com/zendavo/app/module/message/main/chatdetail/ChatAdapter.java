/*
 * Feeds a list of chat messages to a ListView and picks one of three row views for each message.
 * Each position is sorted by the message's userId into a system, received or sent row. getView
 * builds the matching view once and keeps it in a holder stored in the view's tag, then binds the
 * message and the one before it. The list is held by reference, so its owner changes it and calls
 * notifyDataSetChanged to refresh.
 */
package com.zendavo.app.module.message.main.chatdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.module.message.live.chatdetail.ChatDetailBean;
import com.zendavo.app.module.message.live.chatdetail.ChatReceiveItemView;
import com.zendavo.app.module.message.live.chatdetail.ChatSendItemView;
import com.zendavo.app.module.message.live.chatdetail.ChatSystemView;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list itself, kept by reference, so its contents change outside this adapter.
	 */
	private List<ChatDetailBean> messages;
	/**
	 * Handed only to received rows, and stays null if setUserInfo is never called.
	 */
	private UserInfoBean userInfo;
	
	public ChatAdapter(Context context,List<ChatDetailBean> dataList) {
		super();
		this.context = context;
		this.messages = dataList;
	}
	
	public void setUserInfo(UserInfoBean info){
		this.userInfo = info;
	}
	
	private class ViewHolder {
		ChatSendItemView sendView;
		ChatReceiveItemView receiveView;
		ChatSystemView systemView;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the three values getItemViewType returns (0, 1 and 2), so a recycled view is
		// only reused for a row of the same type.
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Assumes the position is in range, because getMessage returns null otherwise and the next
		// line would then fail.
		ChatDetailBean bean = getMessage(position);
		// A userId of "10000" gives 0 (system row), the session's own uid gives 2 (sent row), and
		// any other id gives 1 (received row).
		return TextUtils.equals(bean.userId,"10000") ? 0 : TextUtils.equals(bean.userId,UserSession.getUid()) ? 2 : 1;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ChatDetailBean getMessage(int postion){
		// Out-of-range positions return null, which getView relies on when it asks for position -
		// 1 at position 0.
		return postion >= 0 && postion < getCount() ? messages.get(postion) : null; 
	}
	
	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int type = getItemViewType(postion);
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case 0:
				holder.systemView = new ChatSystemView(context);
				convertView = holder.systemView;
				break;
			case 1:
				holder.receiveView = new ChatReceiveItemView(context);
				convertView = holder.receiveView;
				break;
			case 2:
				holder.sendView = new ChatSendItemView(context);
				convertView = holder.sendView;
				break;
			}
			// The holder rides on the view's tag, so a recycled convertView of the same type skips
			// construction.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ChatDetailBean message = getMessage(postion);
		
		switch (type) {
		case 0:
			holder.systemView.setContent(message.content);
			break;
		case 1:
			// The previous message is passed along, and for position 0 it is null.
			holder.receiveView.bindMessage(2,message, getMessage(postion - 1),userInfo);
			break;
		case 2:
			holder.sendView.bindMessage(message, getMessage(postion - 1));
			break;
		}

		return convertView;
	}

}
