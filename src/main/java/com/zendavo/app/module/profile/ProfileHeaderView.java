/*
 * A profile header widget that inflates view_userinfo into itself and fills its texts and images
 * from a UserInfoBean in bind. One onClick routes every tappable child by view id. Most actions
 * need bind to have run first, and gift details and avatar changes are only offered on the
 * viewer's own profile. Following and unfollowing go through FollowManager, and the background
 * image loads asynchronously through a listener that holds this view. The right-hand image is
 * exposed so ProfileActivity can set its icon and click handling.
 */
package com.zendavo.app.module.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.module.message.main.chatdetail.ChatDetailActivity;
import com.zendavo.app.user.UserGiftDetailActivity;
import com.zendavo.app.user.userauth.ActivityPhotoSourceChoose;
import com.zendavo.app.view.level.UserLevelView;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProfileHeaderView extends RelativeLayout implements View.OnClickListener {


    /**
     * 视图组件
     */
    private RoundedImageView avatarView;
    private TextView nameText;
    private TextView descText;
    private TextView userIdText;
    private TextView focusCountText;
    private TextView fansCountText;
    private TextView sendCountText;
    private UserLevelView levelView;
    private ImageView sexIcon;
    private LinearLayout focusLayout;
    private LinearLayout fansLayout;
    private LinearLayout sendLayout;
    private View chatLayout;
    private View focusButtonLayout;
    private ImageView privateMessageButton;
    ImageView followButton;
    private TextView chatText;
    TextView followText;
    private ImageView backButton = null;
    private ImageView rightImage = null;
    ImageView backgroundImage = null;

    //data
    UserInfoBean userInfo = null;

    public ProfileHeaderView(Context context) {
        super(context);
        init(context);

    }

    public ProfileHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * All three constructors funnel here, so the child views and listeners exist however the view
     * is created.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_userinfo, this);


        backButton = (ImageView) this.findViewById(R.id.img_back);
        backgroundImage = (ImageView) this.findViewById(R.id.img_backgroud);
        avatarView = (RoundedImageView) findViewById(R.id.iv_head);
        nameText = (TextView) findViewById(R.id.tv_name);
        descText = (TextView) findViewById(R.id.tv_desc);
        focusCountText = (TextView) findViewById(R.id.tv_num_focus);
        fansCountText = (TextView) findViewById(R.id.tv_num_fans);
        sendCountText = (TextView) findViewById(R.id.tv_num_send);
        rightImage = (ImageView) findViewById(R.id.img_profile_header_right);
        privateMessageButton = (ImageView) findViewById(R.id.iv_private_message);
        followButton = (ImageView) findViewById(R.id.iv_follow);
        userIdText = (TextView) findViewById(R.id.tv_user_id);
        levelView = (UserLevelView) findViewById(R.id.tv_level);
        sexIcon = (ImageView) findViewById(R.id.iv_sex);
        focusLayout = (LinearLayout) findViewById(R.id.ll_focus);
        fansLayout = (LinearLayout) findViewById(R.id.ll_fans);
        sendLayout = (LinearLayout) findViewById(R.id.ll_send);
        chatLayout = findViewById(R.id.layout_chat);
        focusButtonLayout = findViewById(R.id.layout_focus);

        chatText = (TextView) findViewById(R.id.tv_chat);
        followText = (TextView) findViewById(R.id.tv_focus);

        // Hidden here, and bind only sets the level value, so it stays hidden.
        levelView.setVisibility(GONE);

        backButton.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        privateMessageButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    /**
     * Can run again with new data: it replaces userInfo and overwrites every field, including the
     * follow state.
     */
    public void bind(UserInfoBean info) {
        this.userInfo = info;
        avatarView.setVerified(info.isVerified());
        ImageLoader.getInstance().displayImage(info.getAvatarthumb(), avatarView, ImageOptions.getHeaderOptions());
        loadBackground(info.getAvatar());
        nameText.setText(info.getNickname());
        // An empty signature shows a fixed placeholder text instead of a blank line.
        if (TextUtils.isEmpty(info.getIndividualsign())) {
            descText.setText("Ta很神秘，什么也没有留下。");
        } else {
            descText.setText(info.getIndividualsign());
        }
        focusCountText.setText(info.getFollowcount() + "");
        fansCountText.setText(info.getFanscount() + "");
        sendCountText.setText(info.getAccumulateconsumptionamount() + "");
        userIdText.setText("ID：" + info.getUid());
        levelView.setLevel(info.getLevel());
        // Sex 1 shows the boy icon and 0 the girl icon; any other value clears the icon to
        // transparent.
        if (info.getSex() == 1) {
            sexIcon.setImageResource(R.mipmap.ic_profile_sex_boy);
        } else if (info.getSex() == 0) {
            sexIcon.setImageResource(R.mipmap.ic_profile_sex_girl);
        } else {
            sexIcon.setImageResource(android.R.color.transparent);
        }

        // On your own profile the chat and follow layouts are hidden; for other users the message
        // and follow buttons are shown.
        if (TextUtils.equals(UserSession.getUid(), info.getUid() + "")) {
            chatLayout.setVisibility(GONE);
            focusButtonLayout.setVisibility(GONE);
        } else {
            privateMessageButton.setVisibility(VISIBLE);
            followButton.setVisibility(VISIBLE);

            // isfollow 1 shows the followed icon and label; any other value shows the follow
            // prompt.
            followButton.setImageResource(info.getIsfollow()==1?R.mipmap.ic_profile_focusd_added:R.mipmap.ic_profile_focusd_add);
            if(info.getIsfollow() == 1){
                followText.setText("已关注");
            }else{
                followText.setText("关注");
            }
        }

    }

    /**
     * Uses the full avatar URL rather than the thumbnail shown in the avatar view;
     * HeaderImageLoadListener receives the loaded image.
     */
    private void loadBackground(String url) {
        ImageLoader.getInstance().loadImage(url, new HeaderImageLoadListener(this));
    }


    @Override
    public void onClick(View view) {
        // Taps are ignored while the hosting activity is finishing, so no new screens are started
        // from a closing page.
        if (!ActivityUtils.isActivityFinishing(getContext())) {
            switch (view.getId()) {
                case R.id.iv_private_message:
                    if (userInfo != null) {
                        ChatDetailActivity.start(getContext(), userInfo);
                    }
                    break;
                case R.id.img_back:
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                    break;
                case R.id.ll_send:
                    // The sent-count block opens gift details only for the viewer's own profile;
                    // on other profiles the tap does nothing.
                    if (userInfo != null && TextUtils.equals(UserSession.getUid(), userInfo.getUid() + "")) {
                        UserGiftDetailActivity.start(getContext(), userInfo.getUid() + "");
                    }
                    break;
                case R.id.ll_fans:
                    if (userInfo != null) {
                        FansActivity.start(getContext(), userInfo.getUid() + "", userInfo.getNickname());
                    }
                    break;
                case R.id.iv_follow:
                    toggleFollow();
                    break;
                // Only the profile owner can change the avatar. The picker is started with crop
                // set and ProfileActivity.photoRequestCode, and only when the context is an
                // Activity, so the chosen file comes back through that activity's
                // onActivityResult.
                case R.id.iv_head:
                    if (userInfo != null && TextUtils.equals(UserSession.getUid(), userInfo.getUid() + "")) {
                        Intent intent = new Intent(getContext(), ActivityPhotoSourceChoose.class);
                        intent.putExtra("crop", true);
                        Context context = getContext();
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(intent, ProfileActivity.photoRequestCode);
                        }
                    }
                    break;
                case R.id.ll_focus:
                    if (userInfo != null) {
                        FollowsActivity.start(getContext(), userInfo.getUid() + "", userInfo.getNickname());
                    }
                    break;
            }
        }

    }

    /**
     * isfollow 0 sends a follow request and any other value sends an unfollow. Each callback gets
     * this view, and nothing changes here until it answers.
     */
    private void toggleFollow() {
        if(userInfo != null){
            if(userInfo.getIsfollow() == 0){
                FollowManager.getInstance().follow(userInfo.getUid()+"",new HeaderFollowCallback(this));
            }else{
                FollowManager.getInstance().unfollow(userInfo.getUid()+"",new HeaderUnfollowCallback(this));
            }
        }
    }

}
