/*
 * Default loading view that StateView creates on the first showLoading call. It inflates
 * state_loading_common and starts a frame animation right away.
 */
package com.zendavo.app.view.state.usages;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendavo.app.R;
import com.zendavo.app.view.state.StateLoading;

/**
 * 通用状态--加载视图
 */
public class StateLoadingCommon extends StateLoading {

    public StateLoadingCommon(Context context,
                              AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public StateLoadingCommon(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StateLoadingCommon(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.state_loading_common,this);
        final ImageView imageView = (ImageView) findViewById(R.id.img_loading);
        // The animation is set as the background so that getBackground returns it. The cast holds
        // only while refresh_loading_anim is an animation-list drawable, and the animation starts
        // during construction, before the view is shown.
        imageView.setBackgroundResource(R.drawable.refresh_loading_anim);
        final AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }
}
