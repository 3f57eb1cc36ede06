/*
 * BaseAdapter over the fragment's music list, by reference, so callers change the list and then
 * call notifyDataSetChanged. Each row is inflated once and reused through a ViewHolder kept in the
 * view tag. getView binds the title, a description built from the bean, and the bean itself into
 * the row's ItemStateView, which LocalListFragment later finds by mid.
 */
package com.zendavo.app.live.music.musiclist.locallist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.live.music.bean.MusicBean;
import com.zendavo.app.live.music.musiclist.netlist.ItemStateView;

import java.util.List;

public class LocalMusicAdapter extends BaseAdapter {

    private Activity activity = null;
    private List<MusicBean> musicList = null;
    private LayoutInflater inflater = null;

    @Override
    public Object getItem(int position) {
        return getMusic(position);
    }

    public LocalMusicAdapter(Activity activity, List<MusicBean> musicList) {
        this.activity = activity;
        this.musicList = musicList;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    public MusicBean getMusic(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is returned as the id. LocalListFragment relies on this when it indexes
        // musicList by the id it receives.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_music_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MusicBean bean = getMusic(position);
        holder.titleView.setText(bean.name);
        // Size gets an "M " suffix before formatting, and duration goes through formatDuration.
        holder.descView.setText(String.format("%s %s %s 来自用户 %s的分享", bean.singer, bean.size + "M ", formatDuration(bean.duration), bean.share_nickname));
        // Binding the bean into the state view is what lets findItemView match this row by mid.
        holder.stateView.setCurrentMusicBean(bean);
        return convertView;
    }

    private String formatDuration(long duration) {
        // Duration is treated as whole seconds and written as minutes:seconds, for example 150
        // becomes "2:30".
        return duration / 60 + ":" + (duration % 60);
    }

    private class ViewHolder {
        ItemStateView stateView;
        TextView titleView;
        TextView descView;

        public ViewHolder(View convertView) {
            stateView = (ItemStateView) convertView.findViewById(R.id.item_state_view);
            titleView = (TextView) convertView.findViewById(R.id.tv_title);
            descView = (TextView) convertView.findViewById(R.id.tv_description);
        }
    }
}
