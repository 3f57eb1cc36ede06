/*
 * Renders notice messages from a list it shares with its owning view, so changes made there appear
 * after notifyDataSetChanged. Each row shows the sender avatar and the text, plus a time label
 * that appears only on the first row or where at least a minute separates a row from the one above
 * it.
 */
package com.zendavo.app.module.message.live.office;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.module.message.bean.PrivateMessage;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OfficeMessageAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private List<PrivateMessage> items;

    public OfficeMessageAdapter(Context context, List<PrivateMessage> items)
    {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getMessage(position);
    }

    public PrivateMessage getMessage(int position)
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
        // Rows are recycled: a new row gets a ViewHolder stored as its tag, and a reused row gets
        // its holder back from that tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_item_message_office, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        PrivateMessage message = getMessage(position);
        holder.bind(message, position);
        return convertView;
    }

    /**
     * Picks a format by age and by Date.getDay, which is the day of the week from 0 to 6. Example:
     * with now Monday 09:00, a Sunday 22:00 time is 11 hours old but its day differs (1 vs 0), so
     * the first test fails; 11 hours is under 48 and 1 - 0 is at most 1, so the second format is
     * used. Anything else gets year, month and day.
     */
    public String formatTime(Date time)
    {
        Date now = new Date();
        SimpleDateFormat dateFormt;
        if ((now.getTime() - time.getTime() < 24 * 60 * 60 * 1000) && (now.getDay() == time.getDay()))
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
        RelativeLayout otherView;
        RoundedImageView headerView;
        TextView messageText;

        public ViewHolder(View convertView)
        {
            timeText = (TextView) convertView.findViewById(R.id.time);
            otherView = (RelativeLayout) convertView.findViewById(R.id.other_view);
            headerView = (RoundedImageView) convertView.findViewById(R.id.other_header);
            messageText = (TextView) convertView.findViewById(R.id.other_message);
        }

        /**
         * Sets every field on each call, including the time label's visibility in all branches,
         * because a recycled row still carries the previous message's state.
         */
        public void bind(PrivateMessage message, int position)
        {
            ImageLoader.getInstance().displayImage(message.getSenderUrl(), headerView, ImageOptions.getHeaderOptions());
            headerView.setVerified(true);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) otherView.getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(10.0F);
            otherView.setLayoutParams(params);
            messageText.setText(message.getContent());
            // The row above's time minus this row's time decides the label. Example: above at
            // 12:05:00 and this at 12:03:30 gives 90000 ms, at least 60000, so the time shows;
            // this at 12:04:30 gives 30000 and hides it.
            if (position != 0)
            {
                long lastMsgTime = OfficeMessageAdapter.this.getMessage(position - 1).getTime();
                long msgTime = message.getTime();
                if (lastMsgTime - msgTime >= 60000)
                {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(formatTime(new Date(message.getTime())));
                }
                else
                {
                    timeText.setVisibility(View.GONE);
                }
            }
            else
            {
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(formatTime(new Date(message.getTime())));
            }
        }
    }
}
