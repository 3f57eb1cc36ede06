/*
 * Builds a tab-style control: a full-width label, 30dp tall with centered text, stacked above a
 * 40dp by 2dp colored bar that is centered horizontally. Both children are created once in the
 * constructor. The getters expose them so callers can set the text and show or hide the bar.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DensityUtil;

public class DBMyStateButtonView extends LinearLayout {

    private TextView mText;
    private ImageView mSelectView;

    public ImageView getmSelectView() {
        return mSelectView;
    }

    public TextView getmText() {
        return mText;
    }

    public DBMyStateButtonView(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        initView();
    }

    /**
     * The call order sets the stacking order in this vertical layout: the label has to be added
     * before the bar for the bar to sit beneath it.
     */
    public void initView() {

        createTextView();
        createSelectView();


    }
    public void createTextView(){
        mText = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(30));
        addView(mText, params);
        mText.setGravity(Gravity.CENTER);

    }
    public void createSelectView(){
        mSelectView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(DensityUtil.dpToPx(40),DensityUtil.dpToPx(2));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mSelectView,params);
        mSelectView.setBackgroundColor(0xFFF61D4A);
    }


}
