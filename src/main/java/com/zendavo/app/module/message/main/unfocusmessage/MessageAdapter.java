package com.zendavo.app.module.message.main.unfocusmessage;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.main.message.MyConversationBean;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Renders the activity's message list directly; the caller must call notifyDataSetChanged after
 * changing that list.
 */
public class MessageAdapter extends BaseAdapter {

    Activity activity;

    private LayoutInflater inflater;

    private List<MyConversationBean> messages;

    public MessageAdapter(Activity activity, List<MyConversationBean> data) {
        messages = data;
        this.activity = activity;

        inflater = this.activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public MyConversationBean getMessage(int position) {
        return messages.get(position);
    }

    /**
     * The id is the position, which the activity's click handlers depend on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_message_unfocus, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    /**
     * Picks a pattern by age. Under a minute gives "刚刚". Under a day on the same weekday gives the
     * time only. Under two days with a weekday gap of at most one gives the yesterday form.
     * Anything else gets the full date.
     */
    public String formatTime(Date messageDate) {
        SimpleDateFormat simpleDateFormat;
        Date today = new Date();
        if (today.getTime() - messageDate.getTime() < DateUtils.MINUTE_IN_MILLIS) {
            simpleDateFormat = new SimpleDateFormat("刚刚");
        } else if (today.getTime() - messageDate.getTime() < DateUtils.DAY_IN_MILLIS && today.getDay() == messageDate.getDay()) {
            simpleDateFormat = new SimpleDateFormat("HH:mm");
        } else if (today.getTime() - messageDate.getTime() < DateUtils.DAY_IN_MILLIS * 2 && ((today.getDay() - messageDate.getDay()) <= 1)) {
            simpleDateFormat = new SimpleDateFormat("昨天 HH:mm");
        } else {
            simpleDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
        }
        return simpleDateFormat.format(messageDate);
    }

    class ViewHolder {

        // the enclosing adapter, reached from ProfileClickListener
        final MessageAdapter adapter = MessageAdapter.this;

        RoundedImageView avatar;
        TextView nickView;
        TextView unreadView;
        TextView timeView;
        TextView contentView;

        public ViewHolder(View view) {
            avatar = (RoundedImageView) view.findViewById(R.id.icon_head);
            nickView = (TextView) view.findViewById(R.id.nick);
            unreadView = (TextView) view.findViewById(R.id.unread_count);
            timeView = (TextView) view.findViewById(R.id.time);
            contentView = (TextView) view.findViewById(R.id.content);
        }

        public void bind(int position) {
            MyConversationBean message = getMessage(position);
            Conversation conversation = message.mConversation;
            ImageLoader.getInstance().displayImage(conversation.getPortraitUrl(), avatar, ImageOptions.getHeaderOptions());
            avatar.setVerified(message.mUser.getIsAuth() == 0 ? false : true);
            nickView.setText(conversation.getSenderUserName());
            if (conversation.getLatestMessage() != null) {
                // Assumes the latest message is a TextMessage; any other type throws
                // ClassCastException.
                contentView.setText(((TextMessage) conversation.getLatestMessage()).getContent());
                timeView.setText(formatTime(new java.sql.Date(conversation.getSentTime())));
            } else {
                contentView.setText("");
                timeView.setText("");
            }

            int unreadCount = message.mUnReadNumber;
            // Zero or negative hides the badge but keeps its space (INVISIBLE); counts above 99
            // are shown as "99+", so 150 becomes "99+".
            if (unreadCount <= 0) {
                unreadView.setVisibility(View.INVISIBLE);
            } else if (unreadCount > 0) {
                unreadView.setVisibility(View.VISIBLE);
                String count = unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
                unreadView.setText(count);
            }

            // A new listener is set on each bind, so a recycled row opens the profile of its
            // current message.
            avatar.setOnClickListener(new ProfileClickListener(this, message));
        }
    }

}
