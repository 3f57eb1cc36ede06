/*
 * Supplies the feed row of view type 3, a horizontal list of recommended users that each show an
 * avatar, name, like count and follow toggle. parseItem reads the JSON data as an array of
 * Dtype3Bean. createView inflates the row, stores its views in a RecommendTag and wires the
 * optional "more" view. bindView reads that tag and installs a new LikeableAdapter over the list.
 * Each cell's follow state is read from FollowManager at bind time and written back into the bean.
 * The follow, unfollow and profile listeners then share that bean and the cell's holder.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.main.dynamic.bean.Dtype3Bean;
import com.zendavo.app.main.dynamic.bean.DynamicBean;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry.DynamicItem;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry.ItemFactory;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendItemProvider implements ItemFactory {

    public static final int TYPE_RECOMMEND = 3;

    @Override
    public int getViewType() {
        return TYPE_RECOMMEND;
    }

    @Override
    public DynamicItem parseItem(DynamicBean json) {
        List<Dtype3Bean> datas = JSON.parseArray(json.data, Dtype3Bean.class);
        // A null or empty array produces no item, so this provider never yields an item with zero
        // users.
        if (datas == null || datas.size() == 0) {
            return null;
        }
        DynamicItem ret = new DynamicItem(getViewType());
        ret.payload = datas;
        // The stableId is the view type, so every recommend item has id 3.
        ret.stableId = getViewType();
        return ret;
    }

    @Override
    public View findViewById(View dataItem, int id) {
        return null;
    }

    @Override
    public View createView(String curTypeName, int position, final Activity host, LayoutInflater mInflater, DynamicItem item) {
        // Inflated without a parent, so layout params on the XML root are not applied at this
        // point.
        View view = mInflater.inflate(R.layout.item_dynamics_recommend_fllower, null, false);
        RecommendTag tag = new RecommendTag();
        tag.likeCountView = (TextView) view.findViewById(R.id.tv_like_people);
        tag.likeList = (RecyclerView) view.findViewById(R.id.recycler_like_able);
        bindMoreButton(host, view);
        view.setTag(tag);
        return view;
    }

    private void bindMoreButton(final Activity host, View view) {
        // The "more" view is optional; a layout without it simply gets no listener.
        View more = view.findViewById(R.id.text_more);
        if (more != null)
            more.setOnClickListener(new MoreClickListener(this, host));
    }

    @Override
    public boolean bindView(String curTypeName, int position, View v, DynamicItem item) {
        // Returns false for a null item or a null payload. A non-null payload is cast unchecked to
        // a list of Dtype3Bean.
        if (item == null) {
            return false;
        }
        List<Dtype3Bean> datas = (List<Dtype3Bean>) item.payload;
        if (datas == null) {
            return false;
        }
        // The tag must be the RecommendTag set in createView, so v must come from that method.
        RecommendTag tag = (RecommendTag) v.getTag();

        // A fresh layout manager and adapter on every bind replace whatever a recycled row showed
        // before.
        LinearLayoutManager requestManager = new LinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false);
        tag.likeList.setLayoutManager(requestManager);

        LikeableAdapter adapter = new LikeableAdapter(v.getContext(), datas);
        tag.likeList.setAdapter(adapter);
        return true;
    }

    static class RecommendTag {
        TextView likeCountView;
        RecyclerView likeList;
    }

    /**
     * context is package-visible because the follow callbacks and ProfileClickListener use it for
     * resources and navigation.
     */
    static class LikeableAdapter extends RecyclerView.Adapter {
        Context context;
        private List<Dtype3Bean> items;

        public LikeableAdapter(Context context, List<Dtype3Bean> datas) {
            this.context = context;
            this.items = datas;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public LikeableViewHolder createHolder(ViewGroup parent, int viewType) {
            return new LikeableViewHolder(LayoutInflater.from(context).inflate(R.layout.view_item_recycler_likeable, parent, false));
        }

        public void bindHolder(LikeableViewHolder holder, int position) {
            if (position >= items.size()) {
            }
            // The like text is built as 被赞 followed by heartcount and 次; for example, a heartcount
            // of 12 gives 被赞12次.
            Dtype3Bean info = items.get(position);

            //avatar
            ImageLoader.getInstance().displayImage(info.userinfo.avatarthumb, holder.avatarView, ImageOptions.getNewestIconOptions());
            //name
            holder.nameView.setText(info.userinfo.nickname);
            //likeNum
            holder.likeNumView.setText("被赞" + info.userinfo.heartcount + "次");
            //margin
            if (position == items.size() - 1) {
                // Only the last cell shows the trailing margin view, and the others hide it with
                // GONE because holders are reused across positions. With 4 users, only position 3
                // shows it.
                holder.marginView.setVisibility(View.VISIBLE);
            } else {
                holder.marginView.setVisibility(View.GONE);
            }
            //follow stat
            if (FollowManager.getInstance().isFollowing(info.userinfo.uid)) {
                // FollowManager's current state overwrites the bean's isfollow on every bind, so
                // the flag that FollowClickListener reads later matches the icon drawn here. New
                // follow and profile listeners are attached on every bind, so a tap always acts on
                // the bean and holder of the current position.
                info.userinfo.isfollow = true;
                Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.mipmap.r_android_dynamic_followed);
                holder.followIcon.setImageBitmap(b);
                holder.followIcon.setContentDescription(holder.followIcon.getContext().getText(R.string.home_followed));
            } else {
                info.userinfo.isfollow = false;
                Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.mipmap.r_android_dynamic_unfollow);
                holder.followIcon.setImageBitmap(b);
                holder.followIcon.setContentDescription(holder.followIcon.getContext().getText(R.string.home_follow));
            }
            //点击
            holder.followIcon.setOnClickListener(new FollowClickListener(this, info, holder));
            //头像
            holder.avatarView.setOnClickListener(new ProfileClickListener(this, info));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast relies on onCreateViewHolder returning a LikeableViewHolder for every view
            // type.
            bindHolder((LikeableViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * Looks up the cell's five views once. followIcon is also updated by the follow and unfollow
     * callbacks when FollowManager reports success.
     */
    static class LikeableViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatarView;
        TextView nameView;
        TextView likeNumView;
        View marginView;
        ImageView followIcon;

        public LikeableViewHolder(View itemView) {
            super(itemView);
            avatarView = (RoundedImageView) itemView.findViewById(R.id.img_avator);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            likeNumView = (TextView) itemView.findViewById(R.id.tv_like_num);
            marginView = itemView.findViewById(R.id.view_MarginRight);
            followIcon = (ImageView) itemView.findViewById(R.id.img_follow);
        }
    }
}
