/*
 * A bottom panel with music, microphone and beauty controls for the streamer; it starts hidden and
 * slides 128 dp up in 100 ms to show and back down to hide. Taps on the outer area hide it, while
 * the three control rows call LiveAuthorActivity only when the host context is that activity. The
 * activity reports mic and beauty state back through updateVoiceState and updateBeautifulState.
 * The view registers on the event bus when built and hides on one event code; release must be
 * called to unregister and drop the context.
 */
package com.zendavo.app.live.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.live.LiveAuthorActivity;
import com.zendavo.app.live.gift.GiftAnimationCallback;
import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.bitmap.BuildInfo;
import com.brarario.android.vl.DensityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveMusicView extends RelativeLayout implements View.OnClickListener {

    Context context;
    private long showTime;

    View parentView;
    View musicView;
    LinearLayout backgroundMusicLayout;
    LinearLayout voiceLayout;
    LinearLayout beautifulLayout;

    ImageView voiceIcon;
    ImageView beautifulIcon;
    TextView voiceText;
    TextView beautifulText;


    private ObjectAnimator showAnimator = null;
    private ObjectAnimator hideAnimator = null;
    private GiftAnimationCallback showListener = new LiveMusicShowAnimatorListener(this);
    private GiftAnimationCallback hideListener = new LiveMusicHideAnimatorListener(this);

    public LiveMusicView(Context context) {
        this(context, null);
    }

    public LiveMusicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    private void initView() {
        inflate(context, R.layout.view_live_music, this);
        parentView = findViewById(R.id.parent);
        parentView.setOnClickListener(this);
        musicView = findViewById(R.id.vv_music);
        musicView.setOnClickListener(this);
        backgroundMusicLayout = (LinearLayout) findViewById(R.id.ll_background_music);
        backgroundMusicLayout.setOnClickListener(this);
        voiceLayout = (LinearLayout) findViewById(R.id.ll_voice);
        voiceLayout.setOnClickListener(this);
        beautifulLayout = (LinearLayout) findViewById(R.id.ll_beautiful);
        beautifulLayout.setOnClickListener(this);

        voiceIcon = (ImageView) findViewById(R.id.iv_voice);
        beautifulIcon = (ImageView) findViewById(R.id.iv_beautiful);
        voiceText = (TextView) findViewById(R.id.tv_voice);
        beautifulText = (TextView) findViewById(R.id.tv_beautiful);

        initAnimators();
        // Starts GONE, so isShowing is false and the first show call passes its check.
        setVisibility(GONE);
        setOnClickListener(this);
        // Pairs with the unregister in release; OnMainEvent keeps receiving events until then.
        EventBusManager.getInstance().register(this);
    }

    private void initAnimators() {
        // Moves from 128 dp below the resting position up to 0 over 100 ms, slowing down near the
        // end.
        showAnimator = ObjectAnimator.ofFloat(LiveMusicView.this, "translationY", DensityUtils.dpToPx(128.0F), 0);
        showAnimator.setDuration(100);
        showAnimator.setInterpolator(new DecelerateInterpolator());
        showAnimator.addListener(showListener);

        // The reverse move, using the default interpolator.
        hideAnimator = ObjectAnimator.ofFloat(LiveMusicView.this, "translationY", 0, DensityUtils.dpToPx(128.0F));
        hideAnimator.setDuration(100);
        hideAnimator.addListener(hideListener);

    }


    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * A null context counts as finishing, so after release sets it to null, show and OnMainEvent
     * do nothing. A context that is not an Activity never counts as finishing.
     */
    final boolean isContextFinishing() {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    public void show() {
        if (isContextFinishing()) {
            return;
        }
        if (isShowing()) {
            return;
        }
        showTime = System.currentTimeMillis();
        // When animations are disabled, visibility changes at once instead of running the
        // animator.
        if (BuildInfo.isAnimationDisabled()) {
            setVisibility(VISIBLE);
        } else {
            showAnimator.start();
        }
    }

    public void hide() {
        if (!isShowing()) {
            return;
        }
        if (BuildInfo.isAnimationDisabled()) {
            // Hides as INVISIBLE rather than GONE; either way isShowing returns false.
            setVisibility(INVISIBLE);
        } else {
            hideAnimator.start();
        }
    }

    @Override
    public void onClick(View v) {
        // vv_music has a listener but no case here, so taps on it are consumed and do not reach
        // the parent area that hides the panel. Only the music list row and the parent area hide
        // it; the mic and beauty rows leave it open for repeated toggles.
        switch (v.getId()) {
            case R.id.parent:
                if (isShowing()) {
                    hide();
                }
                break;
            case R.id.ll_background_music:
                if (context instanceof LiveAuthorActivity) {
                    ((LiveAuthorActivity) context).onMusicListClick();
                    hide();
                }
                break;
            case R.id.ll_voice:
                if (context instanceof LiveAuthorActivity) {
                    ((LiveAuthorActivity) context).toggleMic();
                }
                break;
            case R.id.ll_beautiful:
                if (context instanceof LiveAuthorActivity) {
                    ((LiveAuthorActivity) context).toggleBeauty();
                }
                break;
        }

    }

    /**
     * true selects the beauty icon and the label offering to turn it off; false selects the closed
     * icon and the label offering to turn it on.
     */
    public void updateBeautifulState(boolean isOpen) {
        beautifulIcon.setBackgroundResource(isOpen ? R.mipmap.r_android_live_music_beautiful : R.mipmap.r_android_live_music_beautiful_close);
        beautifulText.setText(isOpen ? "关闭美颜" : "打开美颜");
    }

    public void updateVoiceState(boolean isOpen) {
        // true selects the voice_close icon and the label 打开麦克; false selects the voice icon and
        // 关闭麦克.
        voiceIcon.setBackgroundResource(isOpen ? R.mipmap.r_android_live_music_voice_close : R.mipmap.r_android_live_music_voice);
        voiceText.setText(isOpen ? "打开麦克" : "关闭麦克");
    }

    /**
     * Delivered on the main thread, so hide can touch the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage msg) {
        if (msg != null && !isContextFinishing()) {
            switch (msg.n_message) {
                // Only this code is handled; every other event is ignored.
                case 32784:
                    hide();
                    break;
            }
        }
    }
    /**
     * Initialisation is the only place that registers, so once released the view stays
     * unregistered and ignores show.
     */
    public void release() {
        EventBusManager.getInstance().unregister(this);
        context = null;
    }
}
