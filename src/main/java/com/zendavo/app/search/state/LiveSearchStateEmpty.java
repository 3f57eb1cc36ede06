/*
 * Empty-state view for search results. Each of its three constructors runs initView after the
 * superclass setup, and initView sets the background color, inflates the empty-item layout into
 * this view and puts fixed text in its tv_empty label.
 */
package com.zendavo.app.search.state;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.view.state.StateEmpty;

public class LiveSearchStateEmpty extends StateEmpty{

    public LiveSearchStateEmpty(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LiveSearchStateEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveSearchStateEmpty(Context context) {
        super(context);
        initView();
    }
    private void initView(){
        setBackgroundResource(R.color.color_fafafa);
        inflate(getContext(), R.layout.view_search_empty_item,this);
        TextView textView = (TextView) findViewById(R.id.tv_empty);
        textView.setText("没有搜索到结果");
    }
}
