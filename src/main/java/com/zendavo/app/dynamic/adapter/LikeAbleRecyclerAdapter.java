/*
 * Binds recommended users (Dtype3Bean) into RecyclerView rows that show an avatar, nickname, level
 * badge, like count and a follow button. Follow state comes from the followed-id list taken from
 * DynamicDataManager in the constructor. Each bind checks the row's uid against that list and
 * writes the result into bean.userinfo.isfollow before styling the button. Clicks on the button go
 * to LikeFollowClickListener, which gets the adapter, bean and holder. Clicks on the avatar go to
 * LikeProfileClickListener, which gets the adapter and bean.
 */
package com.zendavo.app.dynamic.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.BadgeHelper;
import com.zendavo.app.FLApplication;
import com.zendavo.app.ImageLoader;
import com.zendavo.app.R;
import com.zendavo.app.dynamic.bean.Dtype3Bean;
import com.zendavo.app.dynamic.manager.DynamicDataManager;
import com.zendavo.app.recommendation.manager.RecommendManager;

import java.util.List;

/**
 * 可能感兴趣列表适配器
 */
public class LikeAbleRecyclerAdapter extends RecyclerView.Adapter<LikeAbleViewHolder> {

    private List<Dtype3Bean> beans;
    Context context;
    /*推荐获取类*/
    RecommendManager recommendationManager;
    /*关注的人的数据管理类*/
    private DynamicDataManager dynamicDataManager;
    /*关注的人的列表*/
    List<String> followedIds;


    public LikeAbleRecyclerAdapter(Context context, List<Dtype3Bean> beans) {
        this.context = context;
        this.beans = beans;
        recommendationManager = FLApplication.getInstance().getModelManager().getModel(RecommendManager.class);
        dynamicDataManager = FLApplication.getInstance().getModelManager().getModel(DynamicDataManager.class);
        // Only the list reference is stored, so each bind checks whatever the list holds at that
        // moment rather than a snapshot.
        followedIds = dynamicDataManager.getFollowedIds();
    }

    @Override
    public LikeAbleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LikeAbleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_likeable, parent, false));
    }

    @Override
    public void onBindViewHolder(LikeAbleViewHolder holder, int i) {
        final Dtype3Bean bean = beans.get(i);
        holder.avatarView.setAvatar(bean.userinfo.avatarthumb, FLApplication.getInstance().getModelManager().getModel(ImageLoader.class).getDefaultOptions(), bean.userinfo.isauthentication == 0 ? null : BitmapFactory.decodeResource(context.getResources(), R.mipmap.v_point));
        holder.nicknameView.setText(bean.userinfo.nickname);
        holder.levelImage.setImageBitmap(BadgeHelper.getInstance().getLevelBitmap(context, BadgeHelper.BadgeColor.white, bean.userinfo.level));
        // For example, a heartcount of 12 renders as "被赞12次".
        holder.likeCountView.setText("被赞" + bean.userinfo.heartcount + "次");
        // Only the last row shows its divider; with 5 beans, that is position 4. Both branches set
        // visibility because recycled holders keep the previous row's state.
        if (i == beans.size() - 1) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }
        //关注按钮的设置
        if (followedIds.contains(bean.userinfo.uid)) {
            // isfollow is overwritten from followedIds on every bind, so the list, not the bean's
            // earlier value, decides the state. Each branch sets the text, color, background and
            // alpha so a recycled button never mixes the two styles.
            bean.userinfo.isfollow = true;
            holder.followButton.setText("已关注");
            holder.followButton.setTextColor(context.getResources().getColor(R.color.color_a5a5a5));
            holder.followButton.setBackgroundResource(R.drawable.shape_bg_followed_dynamics);
            holder.followButton.setAlpha(0.5f);
        } else {
            bean.userinfo.isfollow = false;
            holder.followButton.setText("+ 关注");
            holder.followButton.setTextColor(context.getResources().getColor(R.color.white));
            holder.followButton.setBackgroundResource(R.drawable.shape_bg_follow_dynamics);
            holder.followButton.setAlpha(1f);
        }
        // Listeners are recreated on every bind so that they hold the bean and holder now shown,
        // not those of a row this holder displayed earlier.
        holder.followButton.setOnClickListener(new LikeFollowClickListener(LikeAbleRecyclerAdapter.this, bean, holder));
        holder.avatarView.setOnClickListener(new LikeProfileClickListener((LikeAbleRecyclerAdapter.this), bean));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list held by reference, including any later changes made to
        // it.
        return beans.size();
    }

}
