/*
 * Factory for the type-4 feed entry, which shows a name and a horizontal row of follower avatars.
 * parseItem decodes the bean's data string into a Dtype4Bean and drops entries without followers.
 * createView inflates the layout and caches its views in a FollowersHolder tag. bindView reads
 * that tag to fill the name, attach a fresh FollowersAdapter, and hide the divider on the first
 * row.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.R;
import com.zendavo.app.main.dynamic.bean.Dtype4Bean;
import com.zendavo.app.main.dynamic.bean.DynamicBean;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry.DynamicItem;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry.ItemFactory;

public class FollowersItem implements ItemFactory {

    public static final int TYPE_FOLLOWERS = 4;

    @Override
    public int getViewType() {
        return TYPE_FOLLOWERS;
    }

    @Override
    public DynamicItem parseItem(DynamicBean json) {
        Dtype4Bean bean = JSON.parseObject(json.data, Dtype4Bean.class);
        // Returning null makes toItems skip the entry, so an empty follower list never reaches the
        // view.
        if (bean == null || bean.followers == null || bean.followers.size() == 0) {
            return null;
        } else {
            DynamicItem item = new DynamicItem(TYPE_FOLLOWERS);
            item.payload = bean;
            item.viewType = TYPE_FOLLOWERS;
            return item;
        }
    }

    @Override
    public View findViewById(View convertView, int viewId) {
        return null;
    }

    @Override
    public View createView(String activityKey, int position, Activity ctx, LayoutInflater inflater, DynamicItem dynamicItem) {
        View convertView = inflater.inflate(R.layout.item_dynamics_fllowers, null, false);
        FollowersHolder holder = new FollowersHolder();

        holder.nameView = (TextView) convertView.findViewById(R.id.tv_tvNameFollow);
        holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_foolow_follow);
        holder.divider = convertView.findViewById(R.id.view_divider);
        // bindView reads this tag back, so it expects views made by this createView.
        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public boolean bindView(String activityKey, int position, View convertView, DynamicItem dynamicItem) {

        if (dynamicItem == null) return false;
        // Any other payload makes bindView return false without touching the view.
        if (!(dynamicItem.payload instanceof Dtype4Bean)) {
            return false;
        }
        Dtype4Bean bean = (Dtype4Bean) dynamicItem.payload;

        FollowersHolder holder = (FollowersHolder) convertView.getTag();

        holder.nameView.setText(bean.nickname);
        // A new layout manager and adapter are set on each bind, so a recycled view shows the
        // current entry's followers.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(convertView.getContext()
                , LinearLayoutManager.HORIZONTAL, false));
        FollowersAdapter adapter = new FollowersAdapter(convertView.getContext(), bean.followers);
        holder.recyclerView.setAdapter(adapter);
        // The divider is hidden only at position 0 and shown at every other position.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return true;
    }


    static class FollowersHolder {
        TextView nameView;
        RecyclerView recyclerView;
        View divider;
    }


}
