/*
 * A horizontal strip of recommended users, shown as one row of the focus list. init inflates the
 * layout and makes both the title and the "more" text open RecommendationActivity. setUsers
 * installs a new RecommendAdapter each time a row is bound. Each user cell shows the avatar,
 * nickname and heart count, plus a follow button whose icon comes from FollowManager. Its taps go
 * to FollowClickListener and ProfileClickListener, which keep the adapter, bean and holder so they
 * can update the cell later.
 */
package com.zendavo.app.main.home.focus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.live.music.RoundImageView;
import com.zendavo.app.main.dynamic.bean.Dtype3Bean;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.recommendation.RecommendationActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

// 关注页，推荐用户视图
public class FocusRecommendView extends LinearLayout implements View.OnClickListener {

    private TextView likeTitle;
    private RecyclerView recyclerView;
    private TextView moreText;


    public FocusRecommendView(Context context) {
        super(context);
        init(context);
    }

    public FocusRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FocusRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        // Inflates into this LinearLayout itself, so the views found below are its children. All
        // three constructors go through init.
        inflate(context, R.layout.view_focus_recommend, this);

        likeTitle = (TextView) findViewById(R.id.tv_like_people);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_like_able);
        moreText = (TextView) findViewById(R.id.text_more);
        likeTitle.setOnClickListener(this);
        moreText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The title and the "more" text share one handler; other ids do nothing.
        switch (v.getId()) {
            case R.id.tv_like_people:
            case R.id.text_more:
                Intent intent = new Intent(getContext(), RecommendationActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }

    public void setUsers(List<Dtype3Bean> users) {
        // A new layout manager and adapter are set on every call, so a recycled row drops its
        // previous user list completely.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RecommendAdapter adapter = new RecommendAdapter(getContext(), users);
        recyclerView.setAdapter(adapter);
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {

        RoundImageView avatarView;

        TextView nameText;

        TextView likeCountText;

        View marginView;

        ImageView followImage;


        public RecommendViewHolder(View itemView) {
            super(itemView);
            avatarView = (RoundImageView) itemView.findViewById(R.id.img_avator);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            likeCountText = (TextView) itemView.findViewById(R.id.tv_like_num);
            marginView = (View) itemView.findViewById(R.id.view_MarginRight);
            followImage = (ImageView) itemView.findViewById(R.id.img_follow);

            avatarView.setCornerRadius(5);
        }
    }

    static class RecommendAdapter extends RecyclerView.Adapter<RecommendViewHolder> {

        Context context;
        private List<Dtype3Bean> users;

        public RecommendAdapter(Context context, List<Dtype3Bean> users) {
            this.context = context;
            this.users = users;
        }

        @Override
        public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_focus_recommend_user, parent, false));
        }

        @Override
        public void onBindViewHolder(RecommendViewHolder holder, int position) {
            if (position >= users.size()) {
            }
            Dtype3Bean bean = users.get(position);
            ImageLoader.getInstance().displayImage(bean.userinfo.avatarthumb, holder.avatarView, ImageOptions.getNewestIconOptions());
            holder.nameText.setText(bean.userinfo.nickname);
            // Builds the like label by concatenation; for example, heartcount 12 gives 被赞12次.
            holder.likeCountText.setText("被赞" + bean.userinfo.heartcount + "次");
            // Only the last cell shows the margin view, which adds spacing once at the end of the
            // strip. The GONE branch resets holders recycled from the last position.
            if (position == users.size() - 1) {
                holder.marginView.setVisibility(View.VISIBLE);
            } else {
                holder.marginView.setVisibility(View.GONE);
            }

            // isfollow is rewritten from FollowManager on every bind, so FollowClickListener acts
            // on FollowManager's state rather than the parsed value.
            if (FollowManager.getInstance().isFollowing(bean.userinfo.uid)) {
                bean.userinfo.isfollow = true;
                // The icon bitmap is decoded from resources on every bind.
                Bitmap bitmap = BitmapFactory
                        .decodeResource(context.getResources(),
                                R.mipmap.r_android_dynamic_followed);
                holder.followImage.setImageBitmap(bitmap);
            } else {
                bean.userinfo.isfollow = false;
                Bitmap bitmap = BitmapFactory
                        .decodeResource(context.getResources(),
                                R.mipmap.r_android_dynamic_unfollow_red);
                holder.followImage.setImageBitmap(bitmap);
            }
            // New listeners are created on every bind and capture this bean and holder, so a
            // recycled holder's buttons act on the user now shown.
            holder.followImage.setOnClickListener(new FollowClickListener(this, bean, holder));


            holder.avatarView.setOnClickListener(new ProfileClickListener(this, bean));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }
}
