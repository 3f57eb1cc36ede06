/*
 * Empty view for the home focus list. It inflates state_empty_home_focus and keeps a
 * recommendation view hidden until setRecommendData receives users. A tap on the find button
 * becomes an EventMessage posted on the shared event bus.
 */
package com.zendavo.app.view.state.usages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.dynamic.bean.Dtype3Bean;
import com.zendavo.app.main.home.focus.FocusRecommendView;
import com.zendavo.app.view.state.StateEmpty;
import com.zendavo.basemodule.EventBusManager;

import java.util.List;

/***
 * home Focus 空视图
 */
public class StateEmptyHomeFocus extends StateEmpty implements View.OnClickListener {

    private FocusRecommendView recommendView;
    private TextView findButton;

    public StateEmptyHomeFocus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public StateEmptyHomeFocus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StateEmptyHomeFocus(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.state_empty_home_focus, this);
        recommendView = (FocusRecommendView) findViewById(R.id.focus_empty_recommend);
        findButton = (TextView) findViewById(R.id.btn_find_new_partner);
        // Starts hidden, so no recommendations show before data arrives.
        recommendView.setVisibility(GONE);
        findButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_find_new_partner:
                // Subscribers receive event code 32901 with m_arg0 set to 1. Only the find button
                // has this listener, so no other id reaches the switch.
                EventMessage eventMessage = new EventMessage(32901);
                eventMessage.m_arg0 = 1;
                EventBusManager.getInstance().post(eventMessage);
                break;
        }
    }

    public void setRecommendData(List<Dtype3Bean> users) {
        // A null or empty list hides the recommendation view. A list of, say, two users shows it
        // and passes both users to setUsers.
        if (users != null && users.size() > 0) {
            recommendView.setVisibility(View.VISIBLE);
            recommendView.setUsers(users);
        } else {
            recommendView.setVisibility(GONE);
        }
    }
}
