/*
 * A white title bar built in code, with two button slots on each side, a centred title area and a
 * thin bottom line. A click on any slot, the title area or the bar itself goes to one
 * TitleBarListener as a TitleBarPosition. Every slot starts invisible and is shown by setLeftView,
 * setRightView, setTitle or setBackIcon. Sizes are held in dp and converted with DensityUtil.
 * Whenever a first slot changes width, updateTitleWidth narrows the title area so it stays clear
 * of the wider side.
 */
package com.tortezo.datouduobao.main.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.plugins.AppGlobals;

public class TitleBar extends RelativeLayout {
    //region 变量声明
    TitleBarListener callback;
    private RelativeLayout leftFirstView;
    private RelativeLayout.LayoutParams leftFirstParams;
    private RelativeLayout leftSecondView;
    private RelativeLayout.LayoutParams leftSecondParams;
    private RelativeLayout rightFirstView;
    private RelativeLayout.LayoutParams rightFirstParams;
    private RelativeLayout rightSecondView;
    private RelativeLayout.LayoutParams rightSecondParams;
    private RelativeLayout titleView;
    private RelativeLayout.LayoutParams titleParams;
    /**
     * All the sizes below are in dp and are turned into pixels with DensityUtil.dpToPx where they
     * are used.
     */
    private int barHeight = 42;
    private int buttonHeight = 30;
    private int leftWidth = 20;
    private int leftMargin = 10;
    private int rightWidth = 20;
    private int rightMargin = 10;
    /**
     * The second slots start at zero width; the Extra values add spacing between a first slot and
     * its second slot.
     */
    private int leftSecondWidth = 0;
    private int leftSecondExtra = 0;
    private int rightSecondWidth = 0;
    private int rightSecondExtra = 0;
    //endregion

    public TitleBar(Context context, TitleBarListener listener) {
        super(context);
        this.callback = listener;
        initViews();
    }

    //region 布局
    private void initViews() {
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The MATCH_PARENT height is replaced straight away, so the bar is full width and 42 dp
        // tall.
        layoutParams.height = DensityUtil.dpToPx(barHeight);
        this.setLayoutParams(layoutParams);
        this.setBackgroundColor(Color.WHITE);

        //leftFirstView
        leftFirstView = new RelativeLayout(this.getContext());
        leftFirstParams = new LayoutParams(DensityUtil.dpToPx(leftWidth), DensityUtil.dpToPx(buttonHeight));
        leftFirstParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftFirstParams.leftMargin = DensityUtil.dpToPx(leftMargin);
        leftFirstView.setLayoutParams(leftFirstParams);
        leftFirstView.setOnClickListener(new LeftFirstClickListener(this));

        //leftSecondView
        leftSecondView = new RelativeLayout(this.getContext());
        leftSecondParams = new LayoutParams(DensityUtil.dpToPx(leftSecondWidth), DensityUtil.dpToPx(buttonHeight));
        leftSecondParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Sits just right of the first left slot: 10 + 20 + 0 = 30 dp from the left edge with the
        // defaults.
        leftSecondParams.leftMargin = DensityUtil.dpToPx(leftMargin + leftWidth + leftSecondExtra);
        leftSecondView.setLayoutParams(leftSecondParams);
        leftSecondView.setOnClickListener(new LeftSecondClickListener(this));

        //rightFirstView
        rightFirstView = new RelativeLayout(this.getContext());
        rightFirstParams = new LayoutParams(DensityUtil.dpToPx(rightWidth), DensityUtil.dpToPx(buttonHeight));
        rightFirstParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightFirstParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightFirstParams.rightMargin = DensityUtil.dpToPx(rightMargin);
        rightFirstView.setLayoutParams(rightFirstParams);
        rightFirstView.setOnClickListener(new RightFirstClickListener(this));

        //rightSecondView
        rightSecondView = new RelativeLayout(this.getContext());
        rightSecondParams = new LayoutParams(DensityUtil.dpToPx(rightSecondWidth), DensityUtil.dpToPx(buttonHeight));
        rightSecondParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightSecondParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Mirrors the left side: with the defaults it sits 30 dp in from the right edge, just left
        // of the first right slot.
        rightSecondParams.rightMargin = DensityUtil.dpToPx(rightMargin + rightWidth + rightSecondExtra);
        rightSecondView.setLayoutParams(rightSecondParams);
        rightSecondView.setOnClickListener(new RightSecondClickListener(this));

        //titleView
        this.setOnClickListener(new TitleClickListener(this));
        // Creates titleView here, because it must exist before it is added below.
        updateTitleWidth();

        // Added in this order, so later views draw over earlier ones where they overlap.
        this.addView(leftFirstView);
        this.addView(leftSecondView);
        this.addView(rightFirstView);
        this.addView(rightSecondView);
        this.addView(titleView);

        //bottomLine
        TextView bottomLine = new TextView(this.getContext());
        // A 0.5 dp line across the full width along the bottom edge.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        this.addView(bottomLine, bottomParams);

        // Each slot stays hidden until content is set.
        leftFirstView.setVisibility(INVISIBLE);
        leftSecondView.setVisibility(INVISIBLE);
        rightFirstView.setVisibility(INVISIBLE);
        rightSecondView.setVisibility(INVISIBLE);
        titleView.setVisibility(INVISIBLE);
    }

    private void updateTitleWidth() {
        // Reserves the wider side on both sides, so the centred title stays symmetric.
        int rightWidth = this.rightMargin + this.rightWidth + rightSecondExtra + rightSecondWidth;
        int leftWidth = this.leftMargin + this.leftWidth + leftSecondExtra + leftSecondWidth;
        rightWidth = rightWidth > leftWidth ? rightWidth : leftWidth;

        if (this.titleView == null) {
            this.titleView = new RelativeLayout(this.getContext());
            // With the defaults, each side is 10 + 20 = 30 dp, so the width is the screen width
            // minus 60 dp minus a further 20 dp.
            this.titleParams = new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth(this.getContext()) - 2 * DensityUtil.dpToPx(rightWidth) - DensityUtil.dpToPx(20), DensityUtil.dpToPx(buttonHeight));
            this.titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.titleView.setLayoutParams(this.titleParams);
            this.titleView.setOnClickListener(new CenterClickListener(this));
        } else {
            // Later calls only rewrite the width on the existing params. For example, a 42 dp back
            // slot gives the screen width minus 2 × 52 dp minus 20 dp.
            this.titleParams.width = DensityUtil.getScreenWidth(this.getContext()) - 2 * DensityUtil.dpToPx(rightWidth) - DensityUtil.dpToPx(20);
        }
    }

    /**
     * Puts the bundled back arrow, with its word, in the first left slot, 42 dp wide. Returns this
     * so calls can be chained.
     */
    public TitleBar setBackIcon() {
        ImageView imageView = new ImageView(this.getContext());
        imageView.setImageBitmap(AppGlobals.loadBitmapFromAssets(this.getContext(),"r_android_return.png"));
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(9), DensityUtil.dpToPx(14));
        imageViewParams.addRule(CENTER_VERTICAL);
        imageView.setLayoutParams(imageViewParams);
        // the arrow's art is a plain placeholder: its word stands beside it
        LinearLayout backView = new LinearLayout(this.getContext());
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.addView(imageView);
        TextView word = new TextView(this.getContext());
        word.setText("返回");
        // setTextSize takes its size in sp.
        word.setTextSize(13);
        word.setTextColor(Color.GRAY);
        backView.addView(word);
        this.setLeftView(42, backView);
        return this;
    }

    public TitleBar setTitle(String title, int titleColour, int fontSize) {
        TextView textView = new TextView(this.getContext());
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(CENTER_IN_PARENT);
        textView.setTextColor(titleColour);
        // The font size is in sp, as with any TextView.setTextSize(float) call.
        textView.setTextSize(fontSize);
        textView.setText(title);
        // Kept to one line and cut with an ellipsis at the end when the title area is too narrow.
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLayoutParams(textViewParams);
        // Replaces any earlier title, so repeated calls don't stack text views.
        this.titleView.removeAllViews();
        this.titleView.addView(textView);
        this.titleView.setVisibility(VISIBLE);
        return this;
    }

    public void setLeftView(int width, View view) {
        // A null view throws, and a width of 0 falls back to the default of 20 dp.
        if (view == null) throw new RuntimeException();
        width = (width == 0 ? 20 : width);
        // Clears the slot so that it holds only the new view.
        leftFirstView.removeAllViews();
        leftFirstView.setVisibility(VISIBLE);
        this.leftWidth = width;
        // The width is given and stored in dp; only the params get pixels.
        leftFirstParams.width = DensityUtil.dpToPx(this.leftWidth);
        leftFirstView.addView(view);
        // Recomputes the title width so the title keeps clear of the new slot width.
        updateTitleWidth();
    }

    public void setRightView(int width, View view) {
        // Follows the same rules as setLeftView: a null view throws, 0 means 20 dp, and the old
        // content is removed.
        if (view == null) throw new RuntimeException();
        width = (width == 0 ? 20 : width);
        rightFirstView.removeAllViews();
        rightFirstView.setVisibility(VISIBLE);
        this.rightWidth = width;
        rightFirstParams.width = DensityUtil.dpToPx(this.rightWidth);
        rightFirstView.addView(view);
        updateTitleWidth();
    }
    //endregion
}
