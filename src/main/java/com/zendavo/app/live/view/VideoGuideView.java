/*
 * Guide overlay that inflates its layout into itself, tracks the size of one panel and, after the
 * first layout pass, reshapes two images into a thin bar sized from the screen. One layout
 * listener stays registered and keeps the panel's width and height current. A second listener
 * removes itself, so it runs once. Tapping the little-video icon opens the video recorder and
 * closes the hosting screen, so the context passed in must be an FLActivity.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.videocreate.VideoRecorderActivity;

public class VideoGuideView extends RelativeLayout implements View.OnClickListener{

    RelativeLayout parentLayout;
    ImageView littleVideoButton;
    ImageView arrowImage;
    ImageView contentImage;
    LinearLayout readyLiveLayout;
    ImageView littleVideoIcon;
    Context context;

    /**
     * Refreshed on every global layout, because the listener that sets it is never removed.
     */
    int targetWidth;
    int targetHeight;

    public VideoGuideView(Context context) {
        this(context,null);
    }

    public VideoGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        inflate(this.context, R.layout.dialog_video_first_guide,this);
        parentLayout = (RelativeLayout) findViewById(R.id.vv_parent);
        littleVideoButton = (ImageView) findViewById(R.id.btn_little_video);
        arrowImage = (ImageView) findViewById(R.id.iv_jiantou);
        contentImage = (ImageView) findViewById(R.id.iv_content);
        readyLiveLayout = (LinearLayout) findViewById(R.id.ll_ready_live);
        littleVideoIcon = (ImageView) findViewById(R.id.iv_little_video);
        littleVideoIcon.setOnClickListener(this);

        readyLiveLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                targetHeight = readyLiveLayout.getHeight();
                targetWidth = readyLiveLayout.getWidth();
            }
        });

        littleVideoButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                littleVideoButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                float density = getResources().getDisplayMetrics().density;
                MarginLayoutParams margin=new MarginLayoutParams(littleVideoButton.getLayoutParams());
                // Scales the layout's bottom margin from a 1080-pixel-wide design to the real
                // screen width: a 100 px margin on a 720 px screen becomes 100 * 720 / 1080 = 66.
                margin.setMargins(margin.leftMargin,margin.topMargin, margin.rightMargin, (int) (margin.bottomMargin * screenWidth / (float)1080));
                // The bar is half the screen width minus 68 dp and 5.5 dp tall: at 1080 px and
                // density 3 that is 540 - 204 = 336 px wide and 16 px tall.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 2 - (int) (68 * density), (int) (5.5f * density));
                layoutParams.leftMargin = (int) (34 * density);
                // Placed at 95% of the scaled margin, for example 66 * 0.95 = 62.7, truncated to
                // 62.
                layoutParams.bottomMargin = (int)(margin.bottomMargin * 0.95);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.LEFT_OF,R.id.iv_little_video);
                // An equal but separate params object, so the content image and the button do not
                // share one LayoutParams instance.
                RelativeLayout.LayoutParams LayoutParams = new RelativeLayout.LayoutParams(screenWidth / 2 - (int) (68 * density), (int) (5.5f * density));
                LayoutParams.leftMargin = (int) (34 * density);
                LayoutParams.bottomMargin = (int)(margin.bottomMargin * 0.95);
                LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                LayoutParams.addRule(RelativeLayout.LEFT_OF,R.id.iv_little_video);
                // This listener runs once, so the bottom margin is scaled only from the original
                // params even though setting new params triggers another layout pass.
                littleVideoButton.setLayoutParams(layoutParams);
                contentImage.setLayoutParams(LayoutParams);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the icon registered in the constructor reaches this switch, and the casts fail
        // unless the context is an FLActivity.
        switch (v.getId()) {
            case R.id.iv_little_video:
                ((FLActivity)context).openActivity(VideoRecorderActivity.class);
                ((FLActivity)context).finish();
                break;
            default:
                break;
        }
    }


}
