/*
 * Empty view with an image and a description inside a content layout, on a color_fafafa
 * background. init inflates state_empty_common_image and caches the three child views. The image
 * and text setters do nothing when their view was not found, while setImageMarginTop relies on the
 * content layout being present.
 */
package com.zendavo.app.view.state.usages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.view.state.StateEmpty;
import com.zendavo.basemodule.bitmap.ScreenUtils;

/**
 * empty common
 */
public class StateEmptyCommonImage extends StateEmpty {
    private ImageView imageView;
    private TextView descText;
    private LinearLayout contentLayout;
    public StateEmptyCommonImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public StateEmptyCommonImage(Context context) {
        super(context);
        init(context);
    }

    public StateEmptyCommonImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.color.color_fafafa);

        inflate(context, R.layout.state_empty_common_image,this);
        imageView = (ImageView) findViewById(R.id.img_waiting);
        descText = (TextView) findViewById(R.id.tv_desc);
        contentLayout = (LinearLayout) findViewById(R.id.linearLay_content);
    }

    public void setImageRes(int resId){
        if (imageView != null){
            imageView.setImageResource(resId);
        }
    }

    public void setText(String msg){
        if (descText != null){
            descText.setText(msg);
        }
    }


    /**
     * Replaces the content layout's params with new wrap-content ones centred horizontally, so any
     * earlier rules or margins on it are lost. topMargin goes through ScreenUtils.dipToPx with
     * this view's context before it is used.
     */
    public void setImageMarginTop(int topMargin) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = ScreenUtils.dipToPx(topMargin,getContext());
        contentLayout.setLayoutParams(layoutParams);

    }
}
