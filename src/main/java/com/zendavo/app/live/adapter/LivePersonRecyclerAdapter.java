/*
 * Shows room members as avatar thumbnails, capped at 30 rows, with crown icons on the first three
 * positions whose getLc value is positive. setUsers refills the adapter's own list under a lock
 * and strips null entries. Each bound row gets a PersonAvatarClickListener, which opens a
 * LivePersonInfoDialog and stores it in the shared personDialog field. A later tap, or a call to
 * dismissDialog, can then close that dialog.
 */
package com.zendavo.app.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.view.dialog.LivePersonInfoDialog;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间人员列表适配器
 */

public class LivePersonRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * The list object is only cleared and refilled, never replaced, so it can serve as the lock in
     * setUsers.
     */
    private List<UserInfoBean> users = new ArrayList<>();
    Context context;
    /**
     * Written by PersonAvatarClickListener on each tap and cleared by dismissDialog.
     */
    LivePersonInfoDialog personDialog;
    public LivePersonRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument leaves the current users untouched. No change notification is sent, so the
     * caller must refresh the view.
     */
    public void setUsers(List<UserInfoBean> users) {
        if (null != users) {
            // Only this method takes the lock; binds and getItemCount read the list without it.
            synchronized (this.users) {
                this.users.clear();
                this.users.addAll(users);
                removeNullUsers();
            }
        }
    }

    /**
     * Each pass removes one null. For example, [a, null, b, null] takes two passes and ends as [a,
     * b].
     */
    private void removeNullUsers() {
        while (users.contains(null)) {
            users.remove(null);
        }
    }
    /**
     * Acts only while the dialog is showing; events are unregistered before dismissal, and the
     * reference is then dropped.
     */
    public void dismissDialog(){
        if(personDialog != null && personDialog.isShowing()){
            personDialog.unregisterEvents();
            if(personDialog.isShowing()){
                personDialog.dismiss();
            }
            personDialog = null;
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    public PsersonViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(this.context, R.layout.item_live_person_list, null);
        PsersonViewHolder holder = new PsersonViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((PsersonViewHolder) holder, position);
    }
    public void bindViewHolder(PsersonViewHolder holder, int position){
        UserInfoBean bean = users.get(position);
        if(bean == null){
            return;
        }
        ImageLoader.getInstance().displayImage(bean.getAvatarthumb(), holder.photoView, ImageOptions.getHeaderOptions());
        holder.photoView.setVerified(bean.isVerified());
        // The crown depends on position, not on the lc value. With lc > 0, positions 0, 1 and 2
        // get the first, second and third crown with no border. A member at position 3 or later
        // looks the same as one with lc <= 0, with a 1 dp border and a hidden crown; for example,
        // lc 5 at position 4 shows no crown.
        if(bean.getLc() > 0){
            holder.crownView.setVisibility(View.VISIBLE);
            // Adding 0f turns the int pixel result into the float that setBorderWidth takes.
            holder.photoView.setBorderWidth(DensityUtils.dpToPx(0)  + 0f);
            switch (position){
                case 0:
                    holder.crownView.setImageResource(R.mipmap.r_android_live_first);
                    break;
                case 1:
                    holder.crownView.setImageResource(R.mipmap.r_android_live_second);

                    break;
                case 2:
                    holder.crownView.setImageResource(R.mipmap.r_android_live_third);
                    break;
                default:
                    holder.photoView.setBorderWidth(DensityUtils.dpToPx(1)  + 0f);
                    // INVISIBLE keeps the crown's layout space, so avatars stay aligned whether or
                    // not a crown shows.
                    holder.crownView.setVisibility(View.INVISIBLE);
                    break;
            }
        }else{
            holder.photoView.setBorderWidth(DensityUtils.dpToPx(1)  + 0f);
           holder.crownView.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new PersonAvatarClickListener(this, bean));
    }

    @Override
    public int getItemCount() {
        // Limits the row count to 30: 45 users give 30 rows, 12 users give 12.
        return users==null?0:users.size()<30?users.size():30;
    }

    public class PsersonViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        RoundedImageView photoView;
        ImageView crownView;
        public PsersonViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.photoView = (RoundedImageView) itemView.findViewById(R.id.fresco_person_photo);
            this.crownView = (ImageView) itemView.findViewById(R.id.iv_crown);
        }
    }
}
