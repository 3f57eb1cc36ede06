/*
 * Empty-state view for user search results. All three constructors finish with initView, which
 * sets the background color, inflates the shared empty-item layout into this view and writes fixed
 * text into tv_empty.
 */
package com.zendavo.app.search.state;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.view.state.StateEmpty;

public class UserSearchStateEmpty extends StateEmpty{

    public UserSearchStateEmpty(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public UserSearchStateEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserSearchStateEmpty(Context context) {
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
