/*
 * Custom dialog content for the red-pack flow: it inflates its layout, wires its click listeners,
 * and drives a two-stage reveal. Tapping the pack slides the title up and fades the ready panel
 * out, after which PackAnimationListener shows the get panel. The listener classes read this
 * view's package-private fields (context, dialog, panels) directly. The state field picks the pack
 * and left images. setDialog must be called before the close and go buttons can dismiss anything.
 */
package com.zendavo.app.main.redpack;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;

public class RedPackLayout extends RelativeLayout {

    public static final int STATE_READY = 1;
    public static final int STATE_TODO = 2;
    public static final int STATE_DONE = 3;

    /**
     * Assigned in every constructor before initViews runs, because initViews inflates with it and
     * the listeners later start activities from it.
     */
    Context context;
    Dialog dialog;
    /**
     * Starts at READY, so the updateImages call inside initViews changes nothing until setState is
     * used.
     */
    int state = STATE_READY;
    ImageView titleImage;
    ImageView packImage;
    ImageView grabImage;
    RelativeLayout readyLayout;
    RelativeLayout getLayout;
    Button goButton;
    Button closeButton;
    ImageView leftImage;
    TextView instructionText;

    public RedPackLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public RedPackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public RedPackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setState(int state) {
        this.state = state;
        updateImages();
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    private void initViews() {
        inflate(context, R.layout.dlg_redpack_layout, this);
        this.titleImage = findViewById(R.id.img_title);
        this.packImage = findViewById(R.id.img_pack);
        this.grabImage = findViewById(R.id.img_grab);
        this.readyLayout = findViewById(R.id.rl_ready);
        this.getLayout = findViewById(R.id.rl_get);
        this.goButton = findViewById(R.id.btn_go);
        this.closeButton = findViewById(R.id.btn_close);
        this.leftImage = findViewById(R.id.img_left);
        this.instructionText = findViewById(R.id.txt_inst);

        packImage.setOnClickListener(new PackClickListener(this));
        goButton.setOnClickListener(new GoClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));

        updateImages();
        setupInstructionText();
    }

    private void updateImages() {
        if (state == STATE_TODO) {
            // findViewById returns null when the inflated layout lacks an id, so both views are
            // checked before use.
            if (leftImage != null && packImage != null) {
                packImage.setImageResource(R.mipmap.red_pack_live);
                leftImage.setImageResource(R.mipmap.red_pack_mission_todo);

            }
        } else if (state == STATE_DONE) {
            if (leftImage != null && packImage != null) {
                packImage.setImageResource(R.mipmap.red_pack_live);
                leftImage.setImageResource(R.mipmap.red_pack_mission_done);
            }
        }
    }

    private void setupInstructionText() {
        String text0 = "红包奖励请前往 我的收益 查看";
        String text1 = "我的收益";
        SpannableString spannableString = new SpannableString(text0);
        // Bolds from the first occurrence of text1 up to its end; text1 must occur in text0,
        // because indexOf returns -1 otherwise and setSpan rejects a negative start.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), text0.indexOf(text1),
                text0.indexOf(text1) + text1.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        instructionText.setText(spannableString);
        // The listener covers the whole text view, not only the bold part.
        instructionText.setOnClickListener(new ProfitClickListener(this));
    }

    private void startGrabAnimation() {
        // Clears any pulse left from an earlier attach before starting a new one.
        grabImage.clearAnimation();
        // Scales between 50% and 80% about the image centre. REVERSE with INFINITE repeat makes it
        // grow for 800 ms and then shrink for 800 ms, over and over, until the animation is
        // cleared.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 0.8f, 0.5f,
                0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        grabImage.startAnimation(animationSet);
    }

    /**
     * Slides the title up by half its own height over 800 ms; fillAfter keeps it drawn there after
     * the animation ends.
     */
    final void playTitleAnimation() {
        titleImage.clearAnimation();
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.5f);
        translateAnimation.setDuration(800);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        titleImage.startAnimation(translateAnimation);
    }

    final void hideReadyLayout() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // The fade is not held, so the panel ends up hidden only because PackAnimationListener
        // sets it GONE at the end.
        alphaAnimation.setFillAfter(false);
        alphaAnimation.setDuration(800);
        alphaAnimation.setAnimationListener(new PackAnimationListener(this));
        readyLayout.startAnimation(alphaAnimation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pulse restarts on every attach to a window.
        startGrabAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
