/*
 * Binds a list of MusicBean to rows made of a title, a description line and an ItemStateView, and
 * recycles rows through a ViewHolder kept in each row's tag. The list is held by reference, so
 * NetListFragment changes it in place and then calls notifyDataSetChanged.
 */
package com.zendavo.app.live.music.musiclist.netlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.live.music.bean.MusicBean;

import java.util.List;

/**
 * @comments 音乐列表内部
 */

public class MusicListAdapter extends BaseAdapter {
    private Activity activity = null;
    /**
     * The same list object as NetListFragment.musicList; every count and lookup reads it directly.
     */
    private List<MusicBean> data = null;
    private LayoutInflater inflater = null;

    public MusicListAdapter(Activity activity, List<MusicBean> data) {
        this.activity = activity;
        this.data = data;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return getMusicBean(position);
    }

    public MusicBean getMusicBean(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the row slot, not the song, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row reuses its tagged holder. The bind below always calls
        // setCurrentMusicBean, so the state view is reset for the new song.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_music_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MusicBean musicBean = getMusicBean(position);
        viewHolder.titleView.setText(musicBean.name);
        // With singer "A", size 3.5, duration 200 and nickname "B", this gives "A 3.5M  3:20 来自用户
        // B的分享"; the "M " plus the format's space makes two spaces.
        String desc = String.format("%s %s %s 来自用户 %s的分享", musicBean.singer, musicBean.size + "M ", formatDuration(musicBean.duration), musicBean.share_nickname);
        viewHolder.descView.setText(desc);

        viewHolder.stateView.setCurrentMusicBean(musicBean);

        return convertView;
    }

    private String formatDuration(long duration) {
        // Integer division and remainder by 60: 200 becomes 3 and 20, giving "3:20".
        return duration / 60 + ":" + duration % 60;
    }

    private class ViewHolder {
        ItemStateView stateView;
        TextView titleView;
        TextView descView;

        public ViewHolder(View view) {
            stateView = (ItemStateView) view.findViewById(R.id.item_state_view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            descView = (TextView) view.findViewById(R.id.tv_description);
        }
    }
}
