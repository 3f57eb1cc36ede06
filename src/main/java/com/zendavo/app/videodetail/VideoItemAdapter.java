package com.zendavo.app.videodetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The rows of the detail screen's current tab: the user, and a reply's text. */
public class VideoItemAdapter extends BaseAdapter {
    private final Context context;
    private List<VideoItemBean> items = new ArrayList<VideoItemBean>();

    public VideoItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<VideoItemBean> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public VideoItemBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        VideoItemBean item = getItem(position);
        String text = item.reply.getNickname();
        if (item.itemType == 0) {
            text += "：" + item.reply.content;
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }
}
