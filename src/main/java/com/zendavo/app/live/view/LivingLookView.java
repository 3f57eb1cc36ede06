/*
 * Inflates the view_living_look layout into this RelativeLayout and offers a typed lookup of its
 * children.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendavo.app.R;

/**
 * 观看直播
 */
public class LivingLookView extends RelativeLayout {

    private Context context;

    public LivingLookView(Context context) {
        this(context, null);
    }

    public LivingLookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every other constructor delegates here, so the layout is inflated whichever one is used.
     */
    public LivingLookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * 初始化布局
     */
    public void initView() {
        inflate(context, R.layout.view_living_look, this);
    }

    /**
     * Returns the child with the given id as the type the caller assigns it to; a caught
     * ClassCastException is logged and rethrown.
     */
    public final <E extends View> E findTypedView(int id) {
        try {
            return (E) findViewById(id);
        } catch (ClassCastException e) {
            Log.e("ClassCastException", "Could not cast View to concrete class.", e);
            throw e;
        }
    }
}
