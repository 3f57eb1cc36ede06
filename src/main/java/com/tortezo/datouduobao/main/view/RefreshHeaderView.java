/*
 * Header layout holding one centred TextView that RefreshHeader fills with its status.
 */
package com.tortezo.datouduobao.main.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RefreshHeaderView extends RelativeLayout {
    //region 变量声明
    final ListLoadController owner;
    private TextView textView;
    //endregion

    //region 初始化
    public RefreshHeaderView(ListLoadController owner, Context context) {
        super(context);
        this.owner = owner;
        this.initView();
    }

    private void initView() {
        this.textView = new TextView(this.getContext());
        // The height of 300 is given in pixels, with no density conversion. The text is centred by
        // both the layout rule and its own gravity.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 300);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.textView.setGravity(Gravity.CENTER);
        this.textView.setLayoutParams(layoutParams);
        this.addView(textView);
    }
    //endregion

    //region public方法
    public TextView getTextView() {
        return this.textView;
    }
    //endregion
}
