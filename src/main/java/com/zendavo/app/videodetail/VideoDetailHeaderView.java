/*
 * Builds the header of the video detail page from an inflated layout: the video area, the owner's
 * details and counts, and three tabs for comments, praise and shares. The video area starts at
 * screen width with height 4/3 of the width, and resizeVideoLayout can change it. setData stores a
 * CategoryVideoBean and fills every text and icon from it. The update methods, playVideoIfReady
 * and the follow and avatar clicks read that bean without a null check, so setData must run before
 * them. Tab clicks update currentTabType and report through SelectPagerCallback. Follow clicks go
 * to the hosting activity's VideoDetailModel, and while attached the view listens on the app event
 * bus for follow changes.
 */
package com.zendavo.app.videodetail;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.dynamic.categoryvideo.bean.CategoryVideoBean;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.module.profile.ProfileActivity;
import com.zendavo.app.videodetail.model.VideoDetailModel;
import com.zendavo.app.view.LevelImageView;
import com.zendavo.app.view.VAvatorView;
import com.brarario.android.vl.EventBus;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.VLApplication;
import com.brarario.android.vl.VLImageView;

/**
 * 视频详情页头部视图，包括顶部的三个tab，和用户信息，还有视频播放器
 */
public class VideoDetailHeaderView extends LinearLayout implements View.OnClickListener, EventBus.EventListener {

    /**
     * Video shown by this header. It is null until setData runs, and most methods below
     * dereference it directly.
     */
    CategoryVideoBean videoBean;
    private LevelImageView levelView;
    private VAvatorView headerAvatar;
    private ProgressBar loadingProgress;
    TextureVideoView videoView;
    private RelativeLayout videoLayout;
    VLImageView coverImage;
    private View layoutMenuPraise;
    private View layoutMenuComment;
    private View layoutMenuShare;
    private View linePraise;
    private View lineComment;
    private View lineShare;
    ImageView playImage;
    private TextView nicknameText;
    private TextView locationTimeText;
    private TextView watchNumberText;
    private ImageView followImage;
    private ImageView deleteImage;

    private TextView shareCountText;
    private TextView praiseCountText;
    private TextView commentCountText;
    /**
     * -1 means no tab has been chosen yet, so the first tap on any tab selects it. After that it
     * holds 0 for comments, 1 for praise and 2 for shares, the same numbers sent to
     * SelectPagerCallback.
     */
    public int currentTabType = -1;

    ProgressBar progressBar;
    private ImageView headerPraiseImage;
    /**
     * Optional. Each select method checks for null, so tabs still switch visually when no callback
     * is set.
     */
    private SelectPagerCallback selectPagerCallBack = null;
    /**
     * Set once playback has been started, so playVideoIfReady applies the URL at most once per
     * header. The shown code never resets it.
     */
    private boolean playUrlLoaded = false;
    boolean videoStarted = false;

    @Override
    public void onEvent(int eventID, Object eventParam) {
        switch (eventID) {
            case 32770:
                // Only UserInfoBean parameters are handled; any other event payload is ignored.
                if (eventParam == null || !(eventParam instanceof UserInfoBean)) {//用户信息变化
                    return;
                }

                UserInfoBean bean = (UserInfoBean) eventParam;
                if (bean == null || videoBean == null) {
                    return;
                }

                // The user id is turned into a String before comparing, so a videoBean.uid of
                // "123" matches getUid() 123. The new follow flag is copied into the bean before
                // the icon is redrawn, because updateFollowState reads it from the bean.
                if (videoBean.uid.equals(String.valueOf(bean.getUid()))) {
                    videoBean.isfollow = bean.getIsfollow();
                    updateFollowState();
                }
                break;
        }
    }

    public void setSelectPagerCallBack(SelectPagerCallback back) {
        this.selectPagerCallBack = back;
    }

    public VideoDetailHeaderView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The layout must be inflated into this view before any findViewById call, and initVideoLayout
     * needs videoLayout to exist. It also casts its LayoutParams to LinearLayout.LayoutParams, so
     * the video layout's parent in the XML must be a LinearLayout.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.video_detail_header_line_color);
        inflate(context, R.layout.view_video_detail_header, this);

        layoutMenuPraise = this.findViewById(R.id.layout_menu_praise);
        layoutMenuComment = this.findViewById(R.id.layout_menu_comment);
        layoutMenuShare = this.findViewById(R.id.layout_menu_share);

        linePraise = this.findViewById(R.id.line_praise);
        lineComment = this.findViewById(R.id.line_comment);
        lineShare = this.findViewById(R.id.line_share);
        headerAvatar = (VAvatorView) this.findViewById(R.id.img_header);
        videoView = (TextureVideoView) this.findViewById(R.id.video_view);
        coverImage = (VLImageView) this.findViewById(R.id.img_cover);
        videoLayout = (RelativeLayout) this.findViewById(R.id.layout_video);
        nicknameText = (TextView) this.findViewById(R.id.tv_nickname);
        locationTimeText = (TextView) this.findViewById(R.id.tv_location_time);
        watchNumberText = (TextView) this.findViewById(R.id.tv_watch_number);
        shareCountText = (TextView) this.findViewById(R.id.tv_share);
        praiseCountText = (TextView) this.findViewById(R.id.tv_praise);
        commentCountText = (TextView) this.findViewById(R.id.tv_comment);

        locationTimeText = (TextView) this.findViewById(R.id.tv_location_time);
        followImage = (ImageView) findViewById(R.id.img_follow);
        levelView = (LevelImageView) findViewById(R.id.level_view);
        loadingProgress = (ProgressBar) this.findViewById(R.id.img_loading_progress);
        headerPraiseImage = (ImageView) this.findViewById(R.id.img_header_praise);
        deleteImage = (ImageView) this.findViewById(R.id.img_delete);
        // The delete icon stays hidden until showDeleteAndPause, and the play icon stays hidden
        // until something else reveals it.
        deleteImage.setVisibility(GONE);
        progressBar = (ProgressBar) this.findViewById(R.id.progress_progressbar);
        playImage = (ImageView) this.findViewById(R.id.img_play);
        playImage.setVisibility(GONE);

        videoView.setOnClickListener(this);
        layoutMenuPraise.setOnClickListener(this);
        layoutMenuComment.setOnClickListener(this);
        layoutMenuShare.setOnClickListener(this);
        followImage.setOnClickListener(this);
        headerAvatar.setOnClickListener(this);
        playImage.setOnClickListener(this);
        // Making the cover clickable with no listener means it consumes taps instead of passing
        // them to views beneath it.
        coverImage.setClickable(true);

        initVideoLayout();
        // The loading spinner is visible from construction until hideLoading is called.
        showLoading();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so the bus only calls this view while it
        // is in a window.
        FLApplication.getInstance().getEventBus().register(this, 32770);
    }

    @Override
    protected void onDetachedFromWindow() {
        FLApplication.getInstance().getEventBus().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * 显示删除图标和暂停视频
     */
    public void showDeleteAndPause() {
        deleteImage.setVisibility(VISIBLE);

        pauseVideo();
    }

    /**
     * 暂停视频
     */
    public void pauseVideo() {
        if (videoView != null) {
            videoView.stop();
        }
    }

    /**
     * 更新点赞状态
     */
    public void updatePraiseState() {
        // Picks the praised drawable or the selector drawable from the bean's praise flag.
        // Requires setData to have run first.
        if (videoBean.isPraise()) {
            headerPraiseImage.setImageResource(R.drawable.ic_video_detail_praiseed);//点赞
        } else {
            headerPraiseImage.setImageResource(R.drawable.video_detail_praise_selector);//未点赞
        }
    }

    /**
     * 显示视频loading
     */
    final void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏视频loading
     */
    final void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * 初始化视频布局
     */
    private void initVideoLayout() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
        // Integer math multiplies before dividing: a width of 1080 px gives 1080 * 4 / 3 = 1440 px
        // height, and 1081 px gives 4324 / 3 = 1441 px.
        params.width = metrics.widthPixels;
        params.height = metrics.widthPixels * 4 / 3;
        videoLayout.setLayoutParams(params);
    }

    /**
     * 重设视频大小
     * @param videoWidth  视频宽度
     * @param videoHeight 视频高度
     */
    void resizeVideoLayout(int videoWidth, int videoHeight) {
        //接近3:4时保持默认布局
        if (Math.abs((float) videoWidth / videoHeight - 0.75f) < 0.1) {
            // Ratios strictly between 0.65 and 0.85 keep the default 3:4 box. For example, 720x960
            // gives 0.75 and returns here.
            return;
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
        params.width = metrics.widthPixels;
        // Height follows the video's aspect ratio at full screen width. For a 1280x720 video on a
        // 1080 px screen, 1080 * 0.5625 = 607.5, which truncates to 607.
        params.height = (int) (params.width * ((float) videoHeight / videoWidth));
        videoLayout.setLayoutParams(params);
    }

    /**
     * 设置关注显示状态
     * @param isMyOwnVideo 是否是自己的视频
     */
    public void setIsMySelfVideo(boolean isMyOwnVideo) {
        if (isMyOwnVideo) {
            followImage.setVisibility(GONE);
        } else {
            followImage.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置视频信息到界面中
     * @param videoBean 视频信息
     */
    public void setData(final CategoryVideoBean videoBean) {
        this.videoBean = videoBean;
        setHeaderImage(this.videoBean.avatarthumb);
        nicknameText.setText(this.videoBean.nickname);
        levelView.setLevel(this.videoBean.level);
        // A literal "null" string counts as no city, the same as an empty one. Location and time
        // are separated by three spaces.
        if (!TextUtils.isEmpty(this.videoBean.city) && !TextUtils.equals(videoBean.city, "null")) {
            locationTimeText.setText(this.videoBean.city + "   " + DensityUtils.formatTime(videoBean.createtime));
        } else {
            // Falls back to a fixed placeholder place name when the city is missing.
            locationTimeText.setText("异次元" + "   " + DensityUtils.formatTime(videoBean.createtime));
        }

        // setData refreshes every count and the follow icon. The same methods are public, so a
        // caller can refresh a single field after it changes.
        updatePlayCountText();
        updateShareCountText();
        updatePraiseInfo();
        updateCommentCountText();
        updateFollowState();
    }

    /**
     * 播放次数
     */
    public void updatePlayCountText() {
        watchNumberText.setText(MiscUtils.formatCount(videoBean.wnum) + "次播放");
    }

    /**
     * 分享数
     */
    public void updateShareCountText() {
        shareCountText.setText(MiscUtils.formatCount(videoBean.fnum));
    }

    /**
     * 评论数
     */
    public void updateCommentCountText() {
        commentCountText.setText(MiscUtils.formatCount(videoBean.rnum));
    }

    /**
     * 赞数
     */
    public void updatePraiseInfo() {
        updatePraiseState();

        praiseCountText.setText(MiscUtils.formatCount(videoBean.hnum));
    }

    /**
     * 关注状态切换
     */
    public void updateFollowState() {
        // Sets both the icon and its content description, so accessibility text matches the shown
        // follow state.
        if (videoBean.isFocus()) {
            followImage.setImageResource(R.mipmap.ic_video_followed);
            followImage.setContentDescription(getContext().getText(R.string.home_followed));
        } else {
            followImage.setImageResource(R.mipmap.ic_video_follow);
            followImage.setContentDescription(getContext().getText(R.string.home_follow));
        }
    }

    /**
     * 切换到评论页
     */
    public void showCommentTab() {
        // Goes straight to selectCommentTab and skips the onClick guard, so the callback fires
        // even when comments are already selected.
        selectCommentTab();
    }

    public int getCurrentTabType() {
        return currentTabType;
    }

    /**
     * 设置头像
     * @param headerUrl 头像地址
     */
    private void setHeaderImage(String headerUrl) {
        // Passes null as the extra bitmap when isauthentication is 0. Otherwise it decodes
        // R.mipmap.v_point on every call.
        headerAvatar.setAvatar(headerUrl, null,
                videoBean.isauthentication == 0 ? null : BitmapFactory.decodeResource(this.getResources(), R.mipmap.v_point));
    }

    /**
     * 准备播放视频
     */
    public void playVideoIfReady() {
        // An empty URL returns without setting the flag, so a later call can still start playback
        // once playurl is filled. After one start, repeated calls do nothing.
        if (TextUtils.isEmpty(videoBean.playurl) || playUrlLoaded) {
            return;
        }

        playUrlLoaded = true;
        playVideo(videoBean.playurl);
    }

    /**
     * 播放视频
     * @param playUrl 视频播放地址
     */
    private void playVideo(String playUrl) {
        // The URL is applied and the state listener attached before play() is called.
        videoView.applyVideoUrl(playUrl, false);
        videoView.setOnStateChangeListener(new VideoStateListener(this));
        videoView.play();
    }

    /**
     * 点赞列表
     */
    private void selectPraiseTab() {
        // Each select method sets the tab number, marks only its own menu as selected, shows only
        // its own underline, then reports the same number to the callback.
        currentTabType = 1;
        layoutMenuPraise.setSelected(true);
        layoutMenuComment.setSelected(false);
        layoutMenuShare.setSelected(false);

        linePraise.setVisibility(View.VISIBLE);
        lineComment.setVisibility(View.INVISIBLE);
        lineShare.setVisibility(View.INVISIBLE);
        if (selectPagerCallBack != null) {
            selectPagerCallBack.onPageSelected(1);
        }
    }

    /**
     * 评论列表
     */
    private void selectCommentTab() {
        currentTabType = 0;
        layoutMenuPraise.setSelected(false);
        layoutMenuComment.setSelected(true);
        layoutMenuShare.setSelected(false);

        linePraise.setVisibility(View.INVISIBLE);
        lineComment.setVisibility(View.VISIBLE);
        lineShare.setVisibility(View.INVISIBLE);
        if (selectPagerCallBack != null) {
            selectPagerCallBack.onPageSelected(0);
        }
    }

    /**
     * 转发列表
     */
    private void selectShareTab() {
        currentTabType = 2;
        layoutMenuPraise.setSelected(false);
        layoutMenuComment.setSelected(false);
        layoutMenuShare.setSelected(true);

        linePraise.setVisibility(View.INVISIBLE);
        lineComment.setVisibility(View.INVISIBLE);
        lineShare.setVisibility(View.VISIBLE);
        if (selectPagerCallBack != null) {
            selectPagerCallBack.onPageSelected(2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_menu_praise://赞
                // Each tab guard skips re-selecting the current tab, so repeated taps do not
                // notify the callback again.
                if (currentTabType != 1) {
                    selectPraiseTab();
                }
                break;
            case R.id.layout_menu_comment://评论
                if (currentTabType != 0) {
                    selectCommentTab();
                }
                break;
            case R.id.layout_menu_share://分享
                if (currentTabType != 2) {
                    selectShareTab();
                }
                break;
            case R.id.img_follow://关注
                // Chooses between follow and unfollow from the bean's current flag. The icon
                // changes only when updateFollowState runs later, for example through the bus
                // event.
                if (videoBean.isFocus()) {
                    unfollowUser();
                } else {
                    followUser();
                }
                break;
            case R.id.img_header://查看个人信息
                if (!TextUtils.isEmpty(videoBean.uid)) {
                    ProfileActivity.start(getContext(), videoBean.uid);
                }
                break;
            // Tapping the playing video pauses it, and the play icon resumes it.
            case R.id.video_view:
                videoView.pause();
                break;
            case R.id.img_play:
                videoView.resume();
                break;
        }
    }

    /**
     * 关注
     */
    private void followUser() {
        Context context = getContext();
        // Works only when the view's context is the VideoDetailActivity itself. Any other context,
        // including a wrapper around that activity, makes the tap do nothing.
        if (context == null || !(context instanceof VideoDetailActivity)) {
            return;
        }

        VideoDetailModel detailModel = ((VideoDetailActivity) context).getDetailModel();
        if (detailModel != null) {
            // The empty-string concatenation passes the uid as a String.
            detailModel.follow("" + videoBean.uid, new FollowCallback(this, this, 0));
        }
    }

    /**
     * 取消关注
     */
    private void unfollowUser() {
        Context context = getContext();
        if (context == null || !(context instanceof VideoDetailActivity)) {
            return;
        }

        VideoDetailModel detailModel = ((VideoDetailActivity) context).getDetailModel();
        if (detailModel != null) {
            detailModel.unfollow("" + videoBean.uid, new UnfollowCallback(this, this, 0));
        }
    }

    /**
     * Receives 0 for comments, 1 for praise or 2 for shares, matching currentTabType.
     */
    public interface SelectPagerCallback {

        /**
         * 切换选中的列表页
         * @param selectPage 选中的列表类型
         */
        void onPageSelected(int selectPage);
    }
}
