/*
 * Fills a list of media search results. Each row shows a cover, a keyword-highlighted title and a
 * view count, plus either a live label or a formatted time, with an icon chosen by type_id. Rows
 * reuse views through a holder stored as the view tag. Every bind builds a LiveReadyBean from the
 * item's m_id and cover_url and attaches a LiveClickListener, which reads mediaList and context
 * from this adapter to open the matching screen.
 */
package com.zendavo.app.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.search.bean.SearchResultNewBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;

import java.util.List;

/**
 * 搜索直播结果的适配器
 * <p/>
 */

public class SearchLiveAdapter extends SearchBaseAdapter {
    Context context;
    /**
     * Read again by LiveClickListener at click time, which is why that listener checks the
     * captured position against its size.
     */
    List<SearchResultNewBean.MediaData> mediaList;

    public SearchLiveAdapter(Context context, List<SearchResultNewBean.MediaData> mediaList) {
        this.mediaList = mediaList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public Object getItem(int position) {
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not a particular item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LiveViewHolder holder;
        // A new row inflates the layout once and stores its views in a holder tag; a recycled row
        // just reads the tag back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_live_list_new, null);
            holder = new LiveViewHolder();
            holder.cover = (RoundedImageView) convertView.findViewById(R.id.img_cover);
            holder.title = (TextView) convertView.findViewById(R.id.tv_name);
            holder.lookers = (TextView) convertView.findViewById(R.id.tv_lookers);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (LiveViewHolder) convertView.getTag();
        }
        //封面
        ImageLoader.getInstance().displayImage(mediaList.get(position).cover_url, holder.cover, ImageOptions.getNewestIconOptions());
        //标题
        String tittlewithspace = " " + (TextUtils.isEmpty(mediaList.get(position).title) ? "" : mediaList.get(position).title);
        // The title gets a leading space, and a null or empty title becomes only that space,
        // before matches of keyword are highlighted.
        holder.title.setText(MiscUtils.highlightText(tittlewithspace, keyword, 0xFFF96E6E));//高亮显示
        //播放次数
        holder.lookers.setText(MiscUtils.formatCount(mediaList.get(position).view_count) + "人看过");

        //日期/直播
        if (mediaList.get(position).type_id == 2) {
            //直播中
            holder.time.setText("正在直播");
            // The type icon is drawn left of the title, before the leading space and highlighted
            // text.
            holder.title.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.r_android_search_live), null, null, null);
        } else if (mediaList.get(position).type_id == 4) {
            //回放
            holder.time.setText(DensityUtils.formatTime(mediaList.get(position).create_time));
            holder.title.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.r_android_search_repaly), null, null, null);
        } else if (mediaList.get(position).type_id == 1) {
            //视频
            holder.time.setText(DensityUtils.formatTime(mediaList.get(position).create_time));
            holder.title.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.r_android_search_video), null, null, null);
        }

        //点击事件
        LiveReadyBean bean = new LiveReadyBean(null, mediaList.get(position).m_id, null, mediaList.get(position).cover_url);
        // A fresh listener per bind ties the click to this position and to this item's id and
        // cover.
        convertView.setOnClickListener(new LiveClickListener(this, position, bean));
        return convertView;
    }


    /**
     * View cache for one row, filled only when the row is first inflated.
     */
    private class LiveViewHolder {
        RoundedImageView cover;
        TextView title;
        TextView lookers;
        TextView time;
    }


}
