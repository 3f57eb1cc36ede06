/*
 * Binds media search results into list rows for the combined tab, each showing a cover, a
 * highlighted title, a type icon, a view count and either a live label or a formatted time.
 * setMediaList stores the caller's list by reference, and clearList drops it, so the row count
 * follows whatever list is held at the next notifyDataSetChanged. Rows reuse a CellHolder kept in
 * the view tag. Each bind attaches a PagerFragAllItemClickListener carrying this adapter and the
 * row position.
 */
package com.zendavo.app.search.resultnew;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.search.bean.SearchResultNewBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PagerFragAllAdapter extends BaseAdapter {

    Context context;
    String keyword;
    List<SearchResultNewBean.MediaData> mediaList;

    public void setMediaList(List<SearchResultNewBean.MediaData> mediaList) {
        this.mediaList = mediaList;
    }

    /**
     * Drops the reference only; the caller must call notifyDataSetChanged for the rows to
     * disappear on screen.
     */
    public void clearList(){
        mediaList=null;
    }

    public void setKeyWord(String key){
        this.keyword=key;
    }

    public PagerFragAllAdapter(Context context) {
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list asks for no rows before data arrives.
        return mediaList==null?0:mediaList.size();
    }

    @Override
    public Object getItem(int position) {
        return mediaList==null?null:mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With no data the view is returned unbound.
        if(mediaList!=null&&mediaList.size()>0) {
            CellHolder holder = null;
            // Holder pattern: the child views are looked up once per inflated row and read back
            // from the tag when that row is recycled.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.search_all_cell_layout, null);
                holder = new CellHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
                holder.authorsView = (TextView) convertView.findViewById(R.id.tv_authors);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.avatar = (RoundedImageView) convertView.findViewById(R.id.img_head);
                holder.typeIcon = (ImageView) convertView.findViewById(R.id.img_type);
                convertView.setTag(holder);
            } else {
                holder = (CellHolder) convertView.getTag();
            }

            // Alternating row colors: even positions are white and odd ones the light grey
            // 0xfffafafa, so position 3 gets the grey.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(0xffffffff);
            } else {
                convertView.setBackgroundColor(0xfffafafa);
            }


            // The cover image is loaded into the rounded head view.
            ImageLoader.getInstance().displayImage(mediaList.get(position).cover_url, holder.avatar, ImageOptions.getNewestIconOptions());
            // Occurrences of the keyword in the title are colored 0xFFF96E6E.
            holder.titleView.setText(MiscUtils.highlightText(mediaList.get(position).title,keyword,0xFFF96E6E));
            // type_id 1, 2 and 4 pick the video, live and replay icons; any other value sets no
            // icon in this bind.
            if (mediaList.get(position).type_id == 1) {
                holder.typeIcon.setImageResource(R.mipmap.r_android_search_video);
            } else if (mediaList.get(position).type_id == 2) {
                holder.typeIcon.setImageResource(R.mipmap.r_android_search_live);
            } else if(mediaList.get(position).type_id==4) {
                holder.typeIcon.setImageResource(R.mipmap.r_android_search_repaly);
            }


            // A new listener is made on every bind, so the captured position matches the row now
            // shown.
            convertView.setOnClickListener(new PagerFragAllItemClickListener(PagerFragAllAdapter.this,position));
            // Any Throwable from formatting is caught and ignored, so a bad value leaves these two
            // texts unset for this bind instead of crashing the list.
            try {
                holder.authorsView.setText(String.valueOf(MiscUtils.formatCount(mediaList.get(position).view_count)+" 人看过"));
                // Live items, type 2, show a fixed live label instead of a time.
                if (mediaList.get(position).type_id == 2) {
                    holder.timeView.setText("正在直播");
                } else {
                    holder.timeView.setText(DensityUtils.formatTime(mediaList.get(position).create_time));
                }
            }catch (Throwable e){
            }




        }
        return convertView;
    }

    /**
     * Formats epoch milliseconds as month, day, hour and minute in the device's default time zone.
     */
    private String formatDate(long time){

        SimpleDateFormat formatter = new SimpleDateFormat ("MM月dd日 HH:mm");

        Date date = new Date(time);
        return formatter.format(date);
    }

    private class CellHolder{
        TextView titleView;
        TextView authorsView;
        TextView timeView;
        RoundedImageView avatar;
        ImageView typeIcon;
    }
}
