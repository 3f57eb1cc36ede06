/*
 * Footer layout holding a single centred TextView, which LoadMoreFooter fetches through
 * getTextView to show its status.
 */
package com.tortezo.datouduobao.main.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DensityUtil;

class LoadMoreFooterView extends RelativeLayout {
    //region 变量声明
    final ListLoadController owner;
    private TextView textView;
    //endregion

    //region 初始化
    public LoadMoreFooterView(ListLoadController owner, Context context) {
        super(context);
        this.owner = owner;
        this.initView();
    }

    private void initView() {
        this.textView = new TextView(this.getContext());
        // The text is as wide as its content and 300 dp tall, converted with DensityUtil. It is
        // centred in the footer both by the layout rule and by its own gravity.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(300));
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
