/*
 * Shows packed topic rows in a single-column list where each row has up to two tappable labels,
 * and hands the tapped topic to an OnTopicSelectListener. Both labels carry the row position in
 * their tag, so one onClick can find the row and pick the first or second topic by view id.
 * SelectTopicLoader.fillRows builds the rows and decides each label's text and background.
 */
package com.zendavo.app.topic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.topic.bean.TopicTypeBean;
import com.zendavo.app.view.refreshlistview.grid.BaseGridAdapter;
import com.zendavo.basemodule.bitmap.DensityUtils;

import java.util.List;

/**
 * 话题选择adapter
 */
public class TopicSelectAdapter extends BaseGridAdapter implements View.OnClickListener {

    private List<TopicRow> topics = null;
    private LayoutInflater inflater = null;
    private Activity activity = null;
    OnTopicSelectListener listener;

    public TopicSelectAdapter(Activity activity, List<TopicRow> topics, OnTopicSelectListener listener) {
        super(activity);
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.topics = topics;
        this.listener = listener;
    }

    public interface OnTopicSelectListener {
        void onTopicSelected(TopicTypeBean topic);
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public Object getRowData(int position) {
        return getRowSize(position);
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public TopicRow getRowSize(int position) {
        return topics.get(position);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_topic, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_topic_title);
            holder.secondTitleView=(TextView) convertView.findViewById(R.id.tv_topic_title_second);
            convertView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(activity, 45.0f)));
            convertView.setTag(holder);
            holder.titleView.setOnClickListener(this);
            holder.secondTitleView.setOnClickListener(this);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setTag(position);
        holder.secondTitleView.setTag(position);

        bindRow(holder, getRowSize(position));
        return convertView;
    }

    /**
     * With one topic, the second label is made INVISIBLE rather than GONE, so it keeps its space
     * in the row.
     */
    void bindRow(ViewHolder holder, TopicRow row) {
        bindSpan(row.first, holder.titleView);
        if(row.second != null) {
            holder.secondTitleView.setVisibility(View.VISIBLE);
            bindSpan(row.second, holder.secondTitleView);
        } else {
            holder.secondTitleView.setVisibility(View.INVISIBLE);
        }
    }
    void bindSpan(TopicSpan span, TextView view) {
        view.setText(span.text);
        view.setBackgroundResource(span.backgroundRes);
    }
    /**
     * The tag set in getItemView gives the row position; the clicked view's id decides which
     * span's topic is passed on.
     */
    @Override
    public void onClick(View view) {

        TopicRow data = getRowSize((Integer)view.getTag());
        if(view.getId() == R.id.tv_topic_title) {
            if (listener != null) {
                listener.onTopicSelected(data.first.topic);
            }
        } else if(view.getId() == R.id.tv_topic_title_second) {
            if (listener != null) {
                listener.onTopicSelected(data.second.topic);
            }
        }

    }


    /**
     * One displayed line of topics; fillRows always sets first and sets second only when the next
     * topic fits beside it.
     */
    public static class TopicRow {
        public TopicSpan first, second, third;
    }

    /**
     * One label: its topic, the possibly shortened "#title#" text, its measured width in pixels,
     * its background drawable and whether it was flagged truncated.
     */
    public static class TopicSpan {
        public TopicTypeBean topic;
        public String text;
        public int backgroundRes;
        public float width;
        public boolean truncated;
    }

    private static class ViewHolder {
        TextView titleView;
        TextView secondTitleView;
    }
}
