/*
 * Hosts the office notices panel as its whole content and listens on the event bus for back and
 * close codes, finishing when either arrives.
 */
package com.zendavo.app.module.message.main.officemessage;

import android.os.Bundle;

import com.zendavo.app.base.BaseActivity;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.message.live.office.LiveMessageOfficeView;
import com.zendavo.basemodule.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The official account's notices on a screen of their own (opened from a notice's notification);
 * the panel's back and close (32869, 32865) leave it.
 */
public class OfficeMessageDetailDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveMessageOfficeView officeView = new LiveMessageOfficeView(this);
        setContentView(officeView);
        EventBusManager.getInstance().register(this);
    }

    /**
     * Runs on the main thread. Because the live sheet panels post these same codes, a post from
     * any of them while this screen is alive also closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage event) {
        if (event.n_message == 32869 || event.n_message == 32865) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the register in onCreate, so the bus stops calling the destroyed
        // activity.
        EventBusManager.getInstance().unregister(this);
    }
}
