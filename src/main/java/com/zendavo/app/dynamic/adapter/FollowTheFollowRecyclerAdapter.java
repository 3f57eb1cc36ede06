/*
 * Binds a list of Dtype4FllowerBean entries to avatar rows in a RecyclerView, one row per bean.
 * Each row shows the avatar with the shared default image options, adds a badge bitmap when
 * isauthentication is non-zero, and attaches a FollowItemClickListener that carries the position
 * and the bean.
 */
package com.zendavo.app.dynamic.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zendavo.app.FLApplication;
import com.zendavo.app.ImageLoader;
import com.zendavo.app.R;
import com.zendavo.app.dynamic.bean.Dtype4FllowerBean;

import java.util.List;

/**
 * 关注的人关注的人的列表适配器
 */
public class FollowTheFollowRecyclerAdapter extends RecyclerView.Adapter<FollowViewHolder> {

    Context context;
    List<Dtype4FllowerBean> beans;

    public FollowTheFollowRecyclerAdapter(Context context, List<Dtype4FllowerBean> beans) {
        this.context = context;
        // The list is kept by reference, not copied, so changes to it need the adapter to be
        // notified before they show.
        this.beans = beans;
    }


    @Override
    public FollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FollowViewHolder(LayoutInflater.from(context).inflate(R.layout.item_follow_follow_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(FollowViewHolder holder, int i) {
        final Dtype4FllowerBean bean = beans.get(i);
        // The badge bitmap is decoded from resources on every bind of an authenticated bean; when
        // isauthentication is 0, null is passed as the badge.
        holder.avatarView.setAvatar(bean.avatarthumb, FLApplication.getInstance().getModelManager().getModel(ImageLoader.class).getDefaultOptions(), bean.isauthentication ==0 ? null : BitmapFactory.decodeResource(context.getResources(), R.mipmap.v_point));
        holder.avatarView.setOnClickListener(new FollowItemClickListener(this, i, bean));
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }


}
