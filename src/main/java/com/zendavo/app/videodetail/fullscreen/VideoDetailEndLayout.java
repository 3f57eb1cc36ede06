/*
 * Shows the end-of-playback panel: follow, replay, share and back buttons, a 2×2 grid of up to
 * four recommended videos, and a countdown label. The owner calls setData with a listener, the
 * follow flag and the current video, then loadMoreVideos. loadMoreVideos fetches the next range of
 * hot videos, drops the current one, fills the tiles and starts the countdown. All clicks go
 * through one onClick: replay and share reach the listener as action codes, and a tile passes its
 * video to onVideoSelected and cancels the countdown. The timer is cancelled whenever the view
 * stops being visible or is detached.
 */
package com.zendavo.app.videodetail.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.live.music.RoundImageView;
import com.zendavo.app.main.dynamic.DynamicUtils;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 全屏播放结束页面
 */
public class VideoDetailEndLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * The context passed to the constructor; initViews inflates the layout with it.
     */
    Context context;

    /**
     * 关注按钮
     */
    Button followButton;

    /**
     * 重播按钮
     */
    Button replayButton;

    /**
     * 分享按钮
     */
    Button shareButton;

    /**
     * 关注状态文字
     */
    TextView followText;

    /**
     * Label that each countdown tick rewrites with the remaining seconds; it is hidden when the
     * timer finishes.
     */
    TextView countdownText;

    /**
     * 是否已经关注
     */
    boolean followed = false;

    /**
     * Current video set by setData. Follow uses its uid and removeCurrentVideo filters it out of
     * the recommendations; while it is null, follow clicks are ignored.
     */
    VideoBean video;

    /**
     * 播放结束操作回调
     */
    OnEndActionListener listener;

    /**
     * 左上
     */
    RoundImageView leftTopImage;

    /**
     * 右上
     */
    RoundImageView rightTopImage;

    /**
     * 左下
     */
    RoundImageView leftBottomImage;

    /**
     * 2*2四个图片的容器
     */
    RelativeLayout imageContainer;

    /**
     * 右下
     */
    RoundImageView rightBottomImage;

    ImageView backImage;

    /**
     * Null whenever no countdown is pending; every cancel path also clears it, so startCountdown
     * then builds a fresh timer.
     */
    CountDownTimer countDownTimer;

    /**
     * 倒计时为10秒
     */
    private static final int COUNTDOWN_SECONDS = 10;

    /**
     * Seconds shown on the next tick, decremented by each tick. It is reset to COUNTDOWN_SECONDS
     * by loadMoreVideos and by startCountdown when it builds a new timer. onVisibilityChanged
     * compares it with COUNTDOWN_SECONDS to tell whether a countdown has ticked.
     */
    int countdownSeconds = COUNTDOWN_SECONDS;

    /**
     * 推荐视频信息
     */
    ArrayList<VideoBean> recommendList = new ArrayList<VideoBean>();

    /**
     * Start of the next hot-list range, advanced by the size of the previous list. Example: a load
     * that left 4 videos makes the next call request from offset 4.
     */
    int pageOffset = 0;

    public VideoDetailEndLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public VideoDetailEndLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public VideoDetailEndLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Must come before loadMoreVideos so removeCurrentVideo knows which video to skip; it also
     * redraws the follow button for the new flag.
     */
    public void setData(OnEndActionListener callback, boolean isFollowed, VideoBean videoBean) {
        this.followed = isFollowed;
        this.listener = callback;
        video = videoBean;
        updateFollowState();
    }

    private void initViews() {
        inflate(context, R.layout.video_detail_end_layout, this);
        followButton = (Button) findViewById(R.id.btn_follow);
        replayButton = (Button) findViewById(R.id.btn_replay);
        shareButton = (Button) findViewById(R.id.btn_share);
        followText = (TextView) findViewById(R.id.tv_follow);

        // followed still holds its initializer false here, because initViews runs from the
        // constructor, so the unfollowed look is applied. setData later redraws it through
        // updateFollowState.
        if (followed) {
            followButton.setBackgroundResource(R.mipmap.r_android_video_end_follow);
            followText.setText("已关注");
            followText.setTextColor(0xFF30B0F2);
        } else {
            followButton.setBackgroundResource(R.mipmap.r_android_video_end_unfollow);
            followText.setText("关注");
        }

        countdownText = (TextView) findViewById(R.id.tv_countdown);

        followButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        imageContainer = (RelativeLayout) findViewById(R.id.img_rl);
        leftTopImage = (RoundImageView) findViewById(R.id.img_lefttop);
        rightTopImage = (RoundImageView) findViewById(R.id.img_righttop);
        leftBottomImage = (RoundImageView) findViewById(R.id.img_leftbottom);
        rightBottomImage = (RoundImageView) findViewById(R.id.img_rightbottom);
        leftTopImage.setCornerRadius(3);
        rightTopImage.setCornerRadius(3);
        leftBottomImage.setCornerRadius(3);
        rightBottomImage.setCornerRadius(3);
        backImage = (ImageView) findViewById(R.id.img_end_back);

        leftTopImage.setOnClickListener(this);
        rightTopImage.setOnClickListener(this);
        leftBottomImage.setOnClickListener(this);
        rightBottomImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    /**
     * The null check covers calls made before initViews has found the views. The unfollowed branch
     * also resets the text to white, which undoes the followed blue.
     */
    final void updateFollowState() {
        if (followButton == null || followText == null)
            return;

        if (followed) {
            followButton.setBackgroundResource(R.mipmap.r_android_video_end_follow);
            followText.setText("已关注");
            followText.setTextColor(0xFF30B0F2);
        } else {
            followButton.setBackgroundResource(R.mipmap.r_android_video_end_unfollow);
            followText.setText("关注");
            followText.setTextColor(0xFFFFFFFF);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_follow:
                if (!followed) {
                    if (video == null) {
                        return;
                    }

                    // A request is sent only while unfollowed; in the followed state the click
                    // does nothing. The result goes to a FollowCallback built on this view.
                    FollowManager.getInstance().follow(String.valueOf(video.uid), new FollowCallback(this));
                }
                break;
            case R.id.btn_replay:
                if (listener != null) {
                    listener.onAction(OnEndActionListener.ACTION_REPLAY);
                }
                break;
            case R.id.btn_share:
                if (listener != null) {
                    listener.onAction(OnEndActionListener.ACTION_SHARE);
                }
                break;
            // Each tile maps to a fixed index from 0 to 3. After loadMoreVideos, tiles past the
            // list size are GONE and an empty list hides the whole grid. Selecting a tile cancels
            // the countdown and drops the timer.
            case R.id.img_lefttop:
                VideoBean lefttopBean = recommendList.get(0);
                if (listener != null) {
                    listener.onVideoSelected(lefttopBean);
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                break;
            case R.id.img_righttop:
                VideoBean righttopbean = recommendList.get(1);
                if (listener != null) {
                    listener.onVideoSelected(righttopbean);
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                break;
            case R.id.img_leftbottom:
                VideoBean leftbottombean = recommendList.get(2);
                if (listener != null) {
                    listener.onVideoSelected(leftbottombean);
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                break;
            case R.id.img_rightbottom:
                VideoBean rightbottombean = recommendList.get(3);
                if (listener != null) {
                    listener.onVideoSelected(rightbottombean);
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                break;
            case R.id.img_end_back:
                // Uses getContext rather than the stored field; a context that is not an Activity
                // is left alone.
                Context context = getContext();
                if (context != null && context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;

            default:
                break;
        }
    }

    //开始播放倒计时，从10秒开始倒数
    private void startCountdown() {

        // An existing timer is only restarted, and countdownSeconds is not reset here; only a
        // newly built timer resets it.
        if (countDownTimer == null) {
            countdownSeconds = COUNTDOWN_SECONDS;
            // The timer runs 10 000 ms with 1 000 ms steps. Each tick prints the value and then
            // decrements it: the first shows "10s后" and leaves 9, the next shows "9s后". onFinish
            // hides the label.
            countDownTimer = new CountDownTimer(COUNTDOWN_SECONDS * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    countdownText.setText((countdownSeconds--) + "s后");
                }

                @Override
                public void onFinish() {
                    countdownText.setVisibility(View.GONE);
                }
            };
        }

        countdownText.setVisibility(View.VISIBLE);
        countDownTimer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * onStop后调用此方法获得推荐视频信息
     */
    public void loadMoreVideos() {
        countdownSeconds = COUNTDOWN_SECONDS;
        // All tiles and the grid are made visible first; the branches below hide whatever the new
        // list can't fill.
        rightTopImage.setVisibility(View.VISIBLE);
        leftBottomImage.setVisibility(View.VISIBLE);
        rightBottomImage.setVisibility(View.VISIBLE);
        imageContainer.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_more).setVisibility(View.VISIBLE);
        // The offset moves past the videos just shown before the list is cleared, so the next
        // range continues after them. On the first call the list is empty and the offset stays 0.
        pageOffset += recommendList.size();
        recommendList.clear();
        // Asks for 5 entries, though only 4 tiles exist, and reads the list right after the call.
        // removeCurrentVideo then removes the current video, or else the fifth entry.
        DynamicUtils.getHotLoader().loadRange(recommendList, pageOffset, 5);
        removeCurrentVideo();
        // An empty result hides the grid and the "more" label and starts no countdown.
        if (recommendList.size() <= 0) {
            imageContainer.setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_more).setVisibility(View.INVISIBLE);
        } else {
            // Example: 2 recommendations leave only the top row shown. leftTop is never hidden
            // here, because a non-empty list has at least one entry.
            if (recommendList.size() == 1) {
                rightTopImage.setVisibility(View.GONE);
                leftBottomImage.setVisibility(View.GONE);
                rightBottomImage.setVisibility(View.GONE);
            } else if (recommendList.size() == 2) {
                leftBottomImage.setVisibility(View.GONE);
                rightBottomImage.setVisibility(View.GONE);
            } else if (recommendList.size() == 3) {
                rightBottomImage.setVisibility(View.GONE);
            }

            for (int i = 0; i < recommendList.size(); i++) {

                if (i == 0) {
                    ImageLoader.getInstance().displayImage(recommendList.get(i).cover, leftTopImage);
                }
                if (i == 1) {
                    ImageLoader.getInstance().displayImage(recommendList.get(i).cover, rightTopImage);
                }
                if (i == 2) {
                    ImageLoader.getInstance().displayImage(recommendList.get(i).cover, leftBottomImage);
                }
                if (i == 3) {
                    ImageLoader.getInstance().displayImage(recommendList.get(i).cover, rightBottomImage);
                }
            }
            startCountdown();
        }

    }


    /**
     * 推荐列表中去除当前视频
     */
    private void removeCurrentVideo() {

        // With no current video, nothing is removed or trimmed, so up to 5 entries may remain.
        if (video != null) {
            int removeIndex = -1;
            for (int i = 0; i < recommendList.size(); i++) {
                // IDs are compared ignoring case, and only the first match is removed.
                if (recommendList.get(i).getVideoId().equalsIgnoreCase(video.getVideoId())) {
                    removeIndex = i;
                    break;
                }
            }

            if (removeIndex != -1) {
                recommendList.remove(removeIndex);
            }

            // Drops index 4 at most once. Example: 5 entries with no match lose the fifth, and 5
            // entries with a match are already down to 4.
            if (recommendList.size() > 4) {
                recommendList.remove(4);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Any state but VISIBLE, including INVISIBLE and GONE, cancels and clears the timer;
        // nothing here restarts it when the view is shown again.
        if (visibility != View.VISIBLE) {
            //切换到后台或者不可见
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } else {
            // A value other than COUNTDOWN_SECONDS means the earlier countdown already ticked, so
            // its stale label is hidden instead of resuming.
            if(countdownSeconds != COUNTDOWN_SECONDS){
                countdownText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 播放结束之后的操作
     */
    public interface OnEndActionListener {
        /**
         * 选中某个视频
         */
        void onVideoSelected(VideoBean video);

        /**
         * Codes passed to onAction; the clicks shown here send only ACTION_REPLAY and
         * ACTION_SHARE.
         */
        int ACTION_CLOSE = 1;
        int ACTION_REPLAY = 2;
        int ACTION_SHARE = 3;

        /**
         * 点击操作
         */
        void onAction(int action);
    }

}
