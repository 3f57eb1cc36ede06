/*
 * Top bar over the fullscreen video: back button, author avatar with a verified badge, nickname, a
 * location-and-time line and the watch count. bindVideo stores the video and fills these views
 * from it. Clicks on back, the avatar or the nickname go to the listener set with
 * setOnTopBarEventCallBack; with no listener set, they do nothing.
 */
package com.zendavo.app.videodetail.fullscreen;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.videodetail.bean.AuthorBean;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;

public class VideoTopBarView extends RelativeLayout implements View.OnClickListener {

    private ImageView backButton = null;

    private RoundedImageView headerImage = null;

    private TextView nicknameText;
    private TextView locationTimeText;
    private TextView watchNumberText;

    /**
     * Set by bindVideo and read by updateWatchNumber, setHeaderImage and onClick; it stays null
     * until the first bind.
     */
    private VideoBean video = null;

    private OnTopBarEventListener listener = null;

    public VideoTopBarView(Context context) {
        super(context);

        initView(context);
    }

    public VideoTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public VideoTopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * All three constructors end here. It inflates the layout into this view and routes the three
     * clickable children to this view's onClick.
     */
    private void initView(Context context) {
        inflate(context, R.layout.item_video_top_bar, this);

        backButton = (ImageView) findViewById(R.id.img_back);
        headerImage = (RoundedImageView) findViewById(R.id.img_header);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        locationTimeText = (TextView) findViewById(R.id.tv_location_time);
        watchNumberText = (TextView) findViewById(R.id.tv_watch_number);

        backButton.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
    }

    /**
     * video is assigned first because setHeaderImage and updateWatchNumber read the field rather
     * than the argument. If the video has no user_info, only the field changes and the old texts
     * remain.
     */
    public void bindVideo(VideoBean videoBean) {
        video = videoBean;
        AuthorBean user = videoBean.user_info;
        if (user != null) {
            setHeaderImage(user.avatar_thumb);
            nicknameText.setText(user.nickname);
            // An empty city, or the literal text "null", falls back to a fixed placeholder.
            // Otherwise, for example, city "Paris" gives "Paris", three spaces, then the formatted
            // create_time.
            if (TextUtils.isEmpty(video.city) || TextUtils.equals(video.city, "null")) {
                locationTimeText.setText("异次元" + "   " + DensityUtils.formatTime(videoBean.create_time));
            } else {
                locationTimeText.setText(video.city + "   " + DensityUtils.formatTime(videoBean.create_time));
            }
            updateWatchNumber();
        }
    }

    /**
     * Public so the count can be refreshed on its own. video must already be bound, since it is
     * dereferenced without a check.
     */
    public void updateWatchNumber() {
        watchNumberText.setText(MiscUtils.formatCount(video.watch_num));
    }

    /**
     * Loads the avatar with the header display options; any non-zero is_auth shows the verified
     * badge.
     */
    private void setHeaderImage(String avatarUrl) {
        ImageLoader.getInstance().displayImage(avatarUrl, headerImage, ImageOptions.getHeaderOptions());

        if (video.user_info != null) {
            headerImage.setVerified(video.user_info.is_auth != 0);
        } else {
            headerImage.setVerified(false);
        }
    }

    public void setOnTopBarEventCallBack(OnTopBarEventListener cb) {
        listener = cb;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                if (listener != null) {
                    listener.onBack();
                }
                break;
            // The nickname and the avatar share this branch. They report the author's uid only
            // when video, user_info and a non-empty uid are all present.
            case R.id.tv_nickname:
            case R.id.img_header:
                if (video != null && video.user_info != null && !TextUtils.isEmpty(video.user_info.uid)) {
                    if (listener != null) {
                        listener.onUserClick(video.user_info.uid);
                    }
                }
                break;
        }
    }

    /**
     * Receiver for the bar's clicks; TopBarListener opens the profile and finishes the activity.
     */
    public interface OnTopBarEventListener {
        void onUserClick(String uid);

        void onBack();
    }
}
