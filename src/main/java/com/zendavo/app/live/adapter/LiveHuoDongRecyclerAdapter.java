/*
 * RecyclerView adapter showing a capped strip of users: priority users first, then online users in
 * sorted order, with at most 30 items in total. The setters copy the given lists into the
 * adapter's own lists and drop nulls, and onBindViewHolder maps each position across the two
 * lists. The setters do not notify the RecyclerView, so callers must trigger a refresh themselves.
 * dismissDialog closes the person dialog if it is showing.
 */
package com.zendavo.app.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.ImageLoader;
import com.zendavo.app.R;
import com.zendavo.app.live.bean.LiveActivityInfoBean;
import com.zendavo.app.live.view.LivePersonInfoDialog;
import com.zendavo.app.view.VAvatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveHuoDongRecyclerAdapter extends RecyclerView.Adapter<LiveHuoDongRecyclerAdapter.PingWeiViewHolder> {

    LivePersonInfoDialog personInfoDialog;
    /**
     * Caps the item count. For example, 10 priority users plus 25 online users gives 35, which is
     * shown as 30, leaving the last 5 online users out.
     */
    private int maxItemCount = 30;

    /**
     * Own copies of the users; the caller's lists are not kept after the setters return.
     */
    private List<LiveActivityInfoBean.ActivityUserInfo> onlineUsers = new ArrayList<>();

    private List<LiveActivityInfoBean.ActivityUserInfo> priorityUsers = new ArrayList<>();

    Context context;

    public LiveHuoDongRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void dismissDialog() {
        // The field is cleared after dismissing, so a second call does nothing.
        if (personInfoDialog != null && personInfoDialog.isShowing()) {
            personInfoDialog.dismiss();
            personInfoDialog = null;
        }
    }

    ///排除null元素并排序
    public void setOnlineUsers(List<LiveActivityInfoBean.ActivityUserInfo> onlineUsers) {
        // A null argument leaves the previous contents unchanged.
        if (onlineUsers != null) {
            // The parameter hides the field, so this locks the caller's list while it is copied.
            synchronized (onlineUsers) {
                this.onlineUsers.clear();
                this.onlineUsers.addAll(onlineUsers);
                removeNullElements(this.onlineUsers);
                // Nulls are removed first because a natural-order sort throws on null elements.
                // The element type must be Comparable.
                Collections.sort(this.onlineUsers);
            }
        }
    }

    private void removeNullElements(List<LiveActivityInfoBean.ActivityUserInfo> list) {
        // Each remove(null) drops only the first null, so the loop repeats until none remain.
        while (list.contains(null)) {
            list.remove(null);
        }
    }

    ///排除null元素
    public void setPriorityUsers(List<LiveActivityInfoBean.ActivityUserInfo> priorityUsers) {
        if (priorityUsers != null) {
            synchronized (priorityUsers) {
                this.priorityUsers.clear();
                this.priorityUsers.addAll(priorityUsers);
                // Priority users keep the caller's order and are not sorted.
                removeNullElements(this.priorityUsers);
            }
        }
    }

    @Override
    public PingWeiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = View.inflate(context, R.layout.item_live_pingwei_list, null);
        return new PingWeiViewHolder(contentView);
    }

    @Override
    public int getItemCount() {
        // For example, 3 priority users and 40 online users gives n = 43, which is clipped to 30.
        int n = priorityUsers.size() + onlineUsers.size();
        return n > maxItemCount ? maxItemCount : n;
    }

    @Override
    public void onBindViewHolder(PingWeiViewHolder holder, int position) {
        LiveActivityInfoBean.ActivityUserInfo activityUserInfo = null;
        // With 3 priority users, position 2 binds priority[2], and position 5 becomes 5 - 3 = 2
        // and binds online[2].
        if (position < priorityUsers.size()) {
            activityUserInfo = priorityUsers.get(position);
        } else {
            position = position - priorityUsers.size();
            if (position < onlineUsers.size()) {
                activityUserInfo = onlineUsers.get(position);
            }
        }
        // If no user is found for the position, the holder is left as it was.
        if (activityUserInfo != null) {
            holder.avatarView.setAvatar(activityUserInfo.getAvatarthumb(), FLApplication.getInstance().getModelManager().getModel(ImageLoader.class).getDefaultOptions(), null);
            // A jtype of 1 shows the pingwei crown, and any other value shows the tianshi crown.
            if (activityUserInfo.getJtype() == 1) {
                holder.crownView.setImageResource(R.mipmap.r_android_live_pingwei);
            } else {
                holder.crownView.setImageResource(R.mipmap.r_android_live_tianshi);
            }

            // A new listener is created on every bind, carrying this adapter and the bound user.
            holder.itemView.setOnClickListener(new ItemClickListener(this, activityUserInfo));
        }
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. Its itemView field holds
     * the same view that the superclass receives.
     */
    public class PingWeiViewHolder extends RecyclerView.ViewHolder {
        VAvatorView avatarView;
        ImageView crownView;
        View itemView;

        public PingWeiViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarView = (VAvatorView) itemView.findViewById(R.id.fresco_person_photo);
            crownView = (ImageView) itemView.findViewById(R.id.iv_crown);
        }
    }

}
