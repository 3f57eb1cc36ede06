package com.zendavo.app.module.message.live.unfocus;

import android.content.Context;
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

public class ConversationAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private List<MyConversationBean> items;

    public ConversationAdapter(Context context, List<MyConversationBean> items)
    {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getConversation(position);
    }

    public MyConversationBean getConversation(int position)
    {
        return items.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_item_message_unfocus, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    /**
     * Same rules as the office adapter, plus a "just now" label for anything under 60000 ms old. A
     * future time also gives a negative gap and lands here.
     */
    public String formatTime(Date time)
    {
        Date now = new Date();
        SimpleDateFormat dateFormt;
        if ((now.getTime() - time.getTime() < 60000))
        {
            // 如果是一分钟内
            dateFormt = new SimpleDateFormat("刚刚");
        }
        else if ((now.getTime() - time.getTime() < 24 * 60 * 60 * 1000) && (now.getDay() == time.getDay()))
        {
            // 如果是同一天
            dateFormt = new SimpleDateFormat("HH:mm");
        }
        else if ((now.getTime() - time.getTime() < 2 * 24 * 60 * 60 * 1000) && (now.getDay() - time.getDay() <= 1))
        {
            // 如果是昨天
            dateFormt = new SimpleDateFormat("昨天 HH:mm");
        }
        else
        {
            dateFormt = new SimpleDateFormat("yy/MM/dd HH:mm");
        }
        return dateFormt.format(time);
    }

    private class ViewHolder
    {
        TextView timeText;
        RoundedImageView avatar;
        TextView nickText;
        TextView contentText;
        TextView unreadCount;

        public ViewHolder(View convertView)
        {
            avatar = (RoundedImageView) convertView.findViewById(R.id.icon_head);
            nickText = (TextView) convertView.findViewById(R.id.nick);
            unreadCount = (TextView) convertView.findViewById(R.id.unread_count);
            timeText = (TextView) convertView.findViewById(R.id.time);
            contentText = (TextView) convertView.findViewById(R.id.content);
        }

        public void bind(int position)
        {
            MyConversationBean unfocusBean = getConversation(position);
            Conversation conver = unfocusBean.mConversation;
            ImageLoader.getInstance().displayImage(conver.getPortraitUrl(), avatar, ImageOptions.getHeaderOptions());
            avatar.setVerified(unfocusBean.mUser.getIsAuth() != 0);
            nickText.setText(conver.getSenderUserName());
            if (conver.getLatestMessage() != null)
            {
                // The latest message is cast to TextMessage, so any other message type throws a
                // ClassCastException here.
                contentText.setText(((TextMessage) conver.getLatestMessage()).getContent());
                // A java.sql.Date is still a java.util.Date, so formatTime accepts it unchanged.
                timeText.setText(formatTime(new java.sql.Date(conver.getSentTime())));
            }
            else
            {
                // Both fields are blanked because a recycled row would otherwise keep the previous
                // conversation's text.
                contentText.setText("");
                timeText.setText("");
            }

            int unreadNumber = unfocusBean.mUnReadNumber;
            if (unreadNumber <= 0)
            {
                // INVISIBLE, not GONE, keeps the badge's space so the row layout does not shift.
                unreadCount.setVisibility(View.INVISIBLE);
            }
            else if (unreadNumber > 0)
            {
                unreadCount.setVisibility(View.VISIBLE);
                // Counts above 99 are capped, so 150 shows as "99+".
                unreadCount.setText((unreadNumber > 99) ? "99+" : String.valueOf(unreadNumber));
            }
        }
    }
}
