/*
 * Binds recommended users into RecyclerView rows with avatar, nickname and a follow toggle. Each
 * bind reads the follow state from FollowManager, writes it into the bean and draws the matching
 * icon. It then attaches a FollowClickListener and a ProfileClickListener holding this adapter,
 * the bean and the holder. Their callbacks update that bean and icon in place without a rebind;
 * refreshData rebinds every row.
 */
package com.zendavo.app.search.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.main.dynamic.bean.DynamicItemUserBean;
import com.zendavo.app.module.follow.FollowManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;

import java.util.List;

public class RecommendUserRecyclerAdapter extends RecyclerView.Adapter<RecommendUserViewHolder> {
    /**
     * Package-visible so the listeners and callbacks can decode icons and start activities with
     * it.
     */
    Context context;
    /**
     * Kept by reference; refreshData only redraws, so the caller changes this list itself.
     */
    private List<DynamicItemUserBean> users;

    public RecommendUserRecyclerAdapter(Context context, List<DynamicItemUserBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public RecommendUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecommendUserViewHolder holder = new RecommendUserViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.view_item_recycler_recommend_user, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecommendUserViewHolder holder, int position) {
        final DynamicItemUserBean bean = users.get(position);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        // The first row gets a 16dp left margin and every later row 5dp. Both branches set it
        // because a recycled holder keeps the previous row's params.
        if (position == 0) {
            layoutParams.leftMargin = DensityUtils.dpToPx(16f);
        } else {
            layoutParams.leftMargin = DensityUtils.dpToPx(5f);
        }
        holder.contentLayout.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(bean.avatarthumb, holder.avatar, ImageOptions.getNewestIconOptions());
        holder.nameText.setText(bean.nickname);

        // Only the last row shows the trailing margin view, and it is reset to GONE otherwise for
        // the same recycling reason.
        if (position == users.size() - 1) {
            holder.marginView.setVisibility(View.VISIBLE);
        } else {
            holder.marginView.setVisibility(View.GONE);
        }
        // FollowManager decides the state at bind time and overwrites whatever isfollow the bean
        // carried.
        if (FollowManager.getInstance().isFollowing(bean.uid)) {
            bean.isfollow = true;
            holder.followIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.r_android_dynamic_followed));
            holder.followIcon.setContentDescription(holder.followIcon.getContext().getText(R.string.home_followed));
        } else {
            bean.isfollow = false;
            holder.followIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.r_android_dynamic_unfollow_red));
            holder.followIcon.setContentDescription(holder.followIcon.getContext().getText(R.string.home_follow));
        }
        // New listeners per bind keep a recycled holder from acting on a previous row's bean.
        holder.followIcon.setOnClickListener(new FollowClickListener(this, bean, holder));
        holder.avatar.setOnClickListener(new ProfileClickListener(this,bean));

    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
