/*
 * Shows the withdrawal-management screen, whose rows start ProfitPasswordChangeActivity in set,
 * modify or forget mode depending on whether a withdrawal password already exists. The starting
 * state is the boolean intent extra isSetPassword, which is false when absent. updateViews redraws
 * the rows from that flag. An event-bus subscription switches the flag to true when message 32839
 * arrives, so the screen shows the modify and forget rows without being reopened.
 */
package com.zendavo.app.user;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.vl.VLTitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现管理Activity
 */
public class ProfitManagerActivity extends FLActivity implements View.OnClickListener {
    private VLTitleBar titleBar;
    private TextView titleText, hintText;
    private RelativeLayout changeRow, forgetRow;
    /**
     * Read from the intent in onCreate. After that, only OnMainEvent changes it, and only from
     * false to true.
     */
    boolean isSetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_manager);
        this.isSetPassword = getIntent().getBooleanExtra("isSetPassword", false);
        initTitleBar();
        initViews();
        // Registered after initViews, so updateViews called from OnMainEvent always finds its
        // views assigned.
        EventBusManager.getInstance().register(this);
    }

    private void initTitleBar() {
        this.titleBar = (VLTitleBar) this.findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(this.titleBar, R.mipmap.back, new ProfitManagerBackListener(this));
        TitleBarHelper.setCenterTitleWithBackgroundColor(this.titleBar, "提现管理", -13289401, -1);
    }

    private void initViews() {
        this.titleText = (TextView) this.findView(R.id.textview1);
        this.hintText = (TextView) this.findView(R.id.textview2);
        this.changeRow = (RelativeLayout) this.findView(R.id.rl_view1);
        this.changeRow.setOnClickListener(this);
        this.forgetRow = (RelativeLayout) this.findView(R.id.rl_view2);
        this.updateViews();
    }

    private void updateViews() {
        if (this.isSetPassword) {
            titleText.setText("修改提现密码");
            this.titleText.setVisibility(View.VISIBLE);
            this.hintText.setText("忘记提现密码");
            this.forgetRow.setVisibility(View.VISIBLE);
            // The forget row gets its click listener only in this branch, so while no password is
            // set the hidden row has none. Once the event flips the flag, this branch attaches it.
            this.forgetRow.setOnClickListener(this);
        } else {
            this.titleText.setText("设置提现密码");
            this.titleText.setVisibility(View.VISIBLE);
            this.forgetRow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that MiscUtils.isFastClick reports return here and start no screen.
        if (MiscUtils.isFastClick(v)) return;
        switch (v.getId()) {
            case R.id.rl_view1:
                // The same row starts modify mode once a password exists and set mode before that.
                if (this.isSetPassword) {
                    ProfitPasswordChangeActivity.start(this, ProfitPasswordChangeActivity.MODE_MODIFY_PASSWORD);
                } else {
                    ProfitPasswordChangeActivity.start(this, ProfitPasswordChangeActivity.MODE_SET_PASSWORD);
                }
                break;
            case R.id.rl_view2:
                ProfitPasswordChangeActivity.start(this, ProfitPasswordChangeActivity.MODE_FORGET_PASSWORD);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage _event) {
        if (_event == null) return;
        // Events that arrive while the activity is finishing are dropped, so the views of a
        // closing screen are not touched.
        if (ActivityUtils.isActivityFinishing(this)) return;
        switch (_event.n_message) {
            // 提现密码设置成功
            case 32839:
                isSetPassword = true;
                updateViews();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Without unregistering, the bus would keep a reference to this destroyed activity and
        // keep delivering events to it.
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }
}
