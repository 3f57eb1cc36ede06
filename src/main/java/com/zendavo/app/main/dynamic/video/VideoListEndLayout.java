/*
 * Inflates a layout with follow, restart and share buttons and wires each to this view's onClick.
 * onClick turns the button id into an EndActionListener action code for the registered listener.
 * setSubscribed switches the follow button's image and label between the subscribed and
 * unsubscribed looks.
 */
package com.zendavo.app.main.dynamic.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.videodetail.bean.VideoBean;

/**
 * 视频播放结束布局
 *
 */
public class VideoListEndLayout extends RelativeLayout implements View.OnClickListener {
    Context mContext;
    Button mFollowButton;
    Button mRestartButton;
    Button mShareButton;
    TextView mFollowText;

    /**
     * 播放结束静态布局的事件回调
     */
    public interface EndActionListener {
        /**
         * Action codes passed to onAction, one per button.
         */
        int ACTION_FOLLOW = 1;
        int ACTION_RESTART = 2;
        int ACTION_SHARE = 3;

        void onAction(int action);
    }

    EndActionListener mListener;

    public VideoListEndLayout(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public VideoListEndLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public VideoListEndLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    public void setListener(EndActionListener listener) {
        mListener = listener;
    }

    /**
     * Only the follow button's image and text depend on the flag; the bean argument is not read
     * here.
     */
    public void setSubscribed(boolean subscribed, VideoBean videoBean) {
        isSubscribed = subscribed;
        if (isSubscribed) {
            mFollowButton.setBackgroundResource(R.mipmap.r_android_video_subscriptioned);
            mFollowText.setText("已订阅");
        }  else {
            mFollowButton.setBackgroundResource(R.mipmap.r_android_video_subscription);
            mFollowText.setText("订阅");
        }
    }

    boolean isSubscribed = false;

    /**
     * Must run from every constructor, since onClick and setSubscribed use the button and text
     * fields it looks up.
     */
    private void initViews() {
        inflate(mContext, R.layout.video_list_playend, this);
        mFollowButton = (Button) findViewById(R.id.btn_follow);
        mRestartButton = (Button) findViewById(R.id.btn_restart);
        mShareButton = (Button) findViewById(R.id.btn_share);
        mFollowText = (TextView) findViewById(R.id.text_follow);
        mFollowButton.setOnClickListener(this);
        mRestartButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks with no listener set are dropped; ids other than the three buttons do nothing.
        switch(v.getId()) {
            case R.id.btn_share:
                if (mListener != null) {
                    mListener.onAction(EndActionListener.ACTION_SHARE);
                }
                break;
            case R.id.btn_follow:
                if (mListener != null) {
                    mListener.onAction(EndActionListener.ACTION_FOLLOW);
                }
                break;
            case R.id.btn_restart:
                if (mListener != null) {
                    mListener.onAction(EndActionListener.ACTION_RESTART);
                }
                break;
        }
    }
}
