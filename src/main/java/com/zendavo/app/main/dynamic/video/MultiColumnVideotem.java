/*
 * A list-item view that inflates the video item layout into itself and fills it from a VideoBean
 * with watch count, nickname, description and cover image. Child views are only looked up when the
 * view is built with an Activity context; otherwise bind returns at once because nicknameView
 * stays null.
 */
package com.zendavo.app.main.dynamic.video;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.Utils.NumberFormatter;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MultiColumnVideotem extends RelativeLayout {

    protected Activity activity;

    protected TextView nicknameView;
    protected TextView titleView;
    protected TextView personNumView;
    protected ImageView coverView;

    /**
     * A context that is not an Activity is logged and leaves every child view null.
     */
    public MultiColumnVideotem(Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
            initViews();
        } else {
            Logger.logError("xyz", "VideoItem context=null");
        }
    }

    private void initViews() {
        inflate(getContext(), R.layout.item_latest_video, this);
        nicknameView = (TextView) findViewById(R.id.text_nikename);
        titleView = (TextView) findViewById(R.id.text_title);
        coverView = (ImageView) findViewById(R.id.img_cover);
        personNumView = (TextView) findViewById(R.id.text_person_num);
        setBackgroundResource(R.mipmap.r_android_video_new_mask);
    }


    /**
     * Returns early when the views were never built or video is null; video.user_info must be
     * non-null. The watch count is formatted by NumberFormatter, and the cover is loaded by
     * Universal Image Loader into coverView.
     */
    public void bind(VideoBean video) {
        if (null == nicknameView || null == video) return;
        personNumView.setText(NumberFormatter.formatCount(video.watch_num));
        nicknameView.setText(video.user_info.nickname);
        titleView.setText(video.description);
        ImageLoader.getInstance().displayImage(video.cover, coverView, ImageOptions.getNewestIconOptions());
    }

}
