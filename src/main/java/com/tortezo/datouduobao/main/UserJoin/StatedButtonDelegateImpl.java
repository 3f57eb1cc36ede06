/*
 * Builds and styles one button of the state bar. inflateButton creates the button view and keeps
 * its icon and label; applyState then shows the label in black with the icon hidden when normal,
 * or in red with the icon shown when checked. Because it keeps one button's views, each button
 * needs its own instance, and inflateButton has to run before applyState.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortezo.datouduobao.core.ButtonState;
import com.tortezo.datouduobao.core.ButtonStyler;
import com.tortezo.datouduobao.core.DTStatedButtonBar;

/**
 * 按钮的所使用的布局的代理类
 */
class StatedButtonDelegateImpl implements ButtonStyler {

    private ImageView iconView;
    private String label;
    private TextView titleView;
    final UserJoinTabView host;


    public StatedButtonDelegateImpl(UserJoinTabView host, String label) {
        this.host = host;
        this.label = label;
    }

    @Override
    public void inflateButton(DTStatedButtonBar.DTStatedButton button, LayoutInflater inflater) {
        DBMyStateButtonView buttonVIew=new DBMyStateButtonView(host.getContext());
        this.iconView=buttonVIew.getmSelectView();
        this.titleView=buttonVIew.getmText();
        this.titleView.setText(this.label);
        button.addView(buttonVIew);
    }

    @Override
    public void applyState(DTStatedButtonBar.DTStatedButton button, ButtonState state, int index) {
        // Any other state leaves the button's look unchanged.
        if(state== ButtonState.StateNormal){
            this.titleView.setTextColor(Color.BLACK);
            this.iconView.setVisibility(View.INVISIBLE);
        }else if(state==ButtonState.StateChecked){
            this.titleView.setTextColor(0xFFF61D4A);
            this.iconView.setVisibility(View.VISIBLE);
        }
    }
}
