/*
 * A first-run guide overlay. It inflates dialog_newbie_guide and wires two handlers. A tap on the
 * live button notifies the StartLiveListener, then opens LiveAuthorActivity through the hosting
 * FLActivity. Any other touch that reaches the guide layout is consumed, and the overlay detaches
 * itself from its parent when the finger lifts.
 */
package com.zendavo.app.main;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.live.LiveAuthorActivity;

public class NewbieGuideView extends RelativeLayout implements View.OnClickListener {

    private ImageView liveButton;

    private StartLiveListener startLiveListener;

    private RelativeLayout guideLayout;

    Context context;

    /**
     * The context must be an FLActivity, because onClick casts it to open the next screen.
     */
    public NewbieGuideView(Context context) {
        super(context);
        this.context = context;
        inflate(this.context, R.layout.dialog_newbie_guide, this);
        liveButton = (ImageView) findViewById(R.id.iv_live);
        guideLayout = (RelativeLayout) findViewById(R.id.rl_newbie_guide);
        liveButton.setOnClickListener(this);
        guideLayout.setOnTouchListener(new TouchListener(this));
    }

    public void setOnStartLiveListener(StartLiveListener l) {
        this.startLiveListener = l;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live:
                // A missing listener does not stop the activity from opening.
                if (startLiveListener != null) {
                    startLiveListener.onStartLive();
                }
                ((FLActivity) context).openActivity(LiveAuthorActivity.class);
                break;
        }
    }

    /**
     * Fired by the live button tap just before LiveAuthorActivity is opened.
     */
    public interface StartLiveListener {
        void onStartLive();
    }

    /** The guide takes every touch; a tap outside its live button closes the guide. */
    static class TouchListener implements View.OnTouchListener {
        private final NewbieGuideView guide;

        TouchListener(NewbieGuideView guide) {
            this.guide = guide;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Removal happens only on ACTION_UP, so the overlay stays until the gesture ends. The
            // parent check also skips removal once the guide has already been removed and has no
            // parent.
            if (event.getAction() == MotionEvent.ACTION_UP && guide.getParent() instanceof ViewGroup) {
                ((ViewGroup) guide.getParent()).removeView(guide);
            }
            // Returning true for ACTION_DOWN as well keeps the rest of the gesture coming to this
            // listener, and stops it from reaching views underneath.
            return true;
        }
    }
}
