/*
 * Renders a user's past lives and short videos and decides what a row click does. createView
 * caches the cell's widgets, plus the UserTagHolder model, in a LatestLiveHolder. bindView fills
 * the header, cover, title, date and counts from a LatestLiveBean. When the UserTagHolder is
 * visible, rows show a check mark and a click toggles the item's id in its tags through
 * SelectReplayClickListener. Otherwise a click opens the item through BarrageClickListener or
 * RestartLiveClickListener, chosen by status.
 */
package com.zendavo.app.user.adapter2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.user.account.UserTagHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.VLListView;

import java.util.Date;

public class LatestLiveAdapter implements VLListView.ItemRenderer<LatestLiveBean> {
    /**
     * SelectReplayClickListener also reads this holder and updates chooseView and the tag set
     * directly.
     */
    class LatestLiveHolder {
        View rootView;

        RelativeLayout timeLayout;
        TextView yearTimeText;

        View chooseView;
        FrameLayout avatarLayout;
        ImageView avatarImage;

        TextView reviewText;
        TextView timeText;
        TextView titleText;
        TextView lookersCountText;
        TextView liveTypeText;
        /**
         * Taken from the application's model manager on each createView. Its visible flag switches
         * selection mode, and its tag set holds the selected ids.
         */
        UserTagHolder selection;

        private LatestLiveHolder() {}
    }

    @Override
    public View createView(VLListView vlListView, LayoutInflater inflater, ViewGroup viewGroup) {
        final View view = inflater.inflate(R.layout.view_item_cell_lives, null);
        LatestLiveHolder holder = new LatestLiveHolder();
        //主根布局
        holder.rootView = view;
        // Year-Month 布局
        holder.timeLayout = (RelativeLayout) view.findViewById(R.id.relativeLay_time);
        holder.yearTimeText = (TextView) view.findViewById(R.id.tv_yeartime);

        holder.chooseView = view.findViewById(R.id.view_choose);
        //封面布局
        holder.avatarLayout = (FrameLayout) view.findViewById(R.id.frameLay_avator);
        holder.avatarImage = (ImageView) view.findViewById(R.id.img_avator);

        holder.reviewText = (TextView) view.findViewById(R.id.tv_review);
        holder.timeText = (TextView) view.findViewById(R.id.tv_time);
        holder.titleText = (TextView) view.findViewById(R.id.tv_title);
        holder.lookersCountText = (TextView) view.findViewById(R.id.tv_lookerscount);
        holder.liveTypeText = (TextView) view.findViewById(R.id.tv_live_type);

        holder.selection = FLApplication.getInstance().getModelManager().getModel(UserTagHolder.class);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(VLListView vlListView, int i, View view, LatestLiveBean latestLiveBean, Object o) {
        LatestLiveHolder holder = (LatestLiveHolder) view.getTag();

        // A null yearMonth hides the month header and a non-null one shows it. Both branches set
        // visibility, so a recycled row never keeps an old header.
        if (latestLiveBean.yearMonth == null) {
            holder.timeLayout.setVisibility(View.GONE);
        } else {
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.yearTimeText.setText(latestLiveBean.yearMonth);
        }

        ImageLoader.getInstance().displayImage(latestLiveBean.cover, holder.avatarImage, ImageOptions.getNewestIconOptions());

        if (TextUtils.isEmpty(latestLiveBean.title)) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(latestLiveBean.title);
        }

        // createtime is in seconds and is scaled to milliseconds. The substrings take characters
        // 5–6, 8–9 and 11–15 of formatDate's result, so that result must be at least 16 characters
        // long or substring throws.
        String mData = MiscUtils.formatDate(new Date(latestLiveBean.createtime * 1000L));
        holder.timeText.setText(mData.substring(5, 7) + "月" + mData.substring(8, 10) + "日" + "  "
                + mData.substring(11, 16));
        // Statuses 8 and 0 get the short-video label and count wnum; every other status gets the
        // replay label and counts audience_count.
        if (latestLiveBean.status == 8 || latestLiveBean.status == 0) {
            holder.liveTypeText.setText("小视频");
            holder.lookersCountText.setText(MiscUtils.formatCount(latestLiveBean.wnum) + "人看过");
        } else {
            holder.liveTypeText.setText("回放");
            holder.lookersCountText.setText(MiscUtils.formatCount(latestLiveBean.audience_count) + "人看过");
        }

        // Only status 0 shows the review marker. INVISIBLE keeps its space, so the row layout does
        // not shift.
        if (latestLiveBean.status == 0) {
            holder.reviewText.setVisibility(View.VISIBLE);
        } else {
            holder.reviewText.setVisibility(View.INVISIBLE);
        }

        // In selection mode the check mark shows whether live_id or vid is in the tag set, and the
        // row click toggles the selection instead of opening the item.
        if (holder.selection.isVisible()) {
            holder.chooseView.setVisibility(View.VISIBLE);
            if (holder.selection.getTags().contains(latestLiveBean.live_id)
                    || holder.selection.getTags().contains(latestLiveBean.vid)) {
                holder.chooseView.setBackgroundResource(R.mipmap.r_andriod_replay_selected);
            } else {
                holder.chooseView.setBackgroundResource(R.mipmap.r_andriod_replay_unselected);
            }
            holder.rootView.setOnClickListener(new SelectReplayClickListener(this, latestLiveBean, holder));
        } else {
            holder.chooseView.setVisibility(View.GONE);
            // Outside selection mode the same status split picks the target: statuses 8 and 0 open
            // the barrage player and other statuses open the restart-live screen. Each bind
            // replaces the recycled row's click listener.
            if (latestLiveBean.status == 8 || latestLiveBean.status == 0) {
                holder.rootView.setOnClickListener(new BarrageClickListener(this, vlListView, latestLiveBean));
            } else {
                holder.rootView.setOnClickListener(new RestartLiveClickListener(this, latestLiveBean, vlListView));
            }
        }
    }
}
