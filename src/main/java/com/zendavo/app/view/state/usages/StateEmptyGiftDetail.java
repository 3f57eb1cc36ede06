/*
 * Empty view for gift details. It inflates state_empty_user_gift_detail on a color_fafafa
 * background and starts with a fixed description text.
 */
package com.zendavo.app.view.state.usages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.view.state.StateEmpty;

/**
 * gift detail empty
 */
public class StateEmptyGiftDetail extends StateEmpty {

    public StateEmptyGiftDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public StateEmptyGiftDetail(Context context) {
        super(context);
        init(context);
    }

    public StateEmptyGiftDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.color.color_fafafa);

        inflate(context, R.layout.state_empty_user_gift_detail,this);
        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvDesc.setText("暂无更多数据！");
    }

    /**
     * Looks up tv_desc and img_waiting again on each call instead of caching them, then sets the
     * text and the image resource. Both ids must exist in the inflated layout.
     */
    public void setEmptyContent(int emptyDrawableResId, String emptyStr) {
        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvDesc.setText(emptyStr);
        ImageView img = (ImageView) findViewById(R.id.img_waiting);
        img.setImageResource(emptyDrawableResId);

    }
}
