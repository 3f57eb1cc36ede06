/*
 * Bottom-sheet dialog that shows a main message panel, with three secondary panels (office,
 * dynamic, unfocus) that can be opened over it. The dialog listens on the event bus only while it
 * is shown. Event codes posted there can reveal one secondary panel, hide all three, or dismiss
 * the dialog. Each back press hides one visible secondary panel before the dialog itself closes.
 * show refreshes the main panel every time it opens, and dismiss hides the secondary panels so the
 * next opening starts on the main panel.
 */
package com.zendavo.app.module.message.live;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.message.live.dynamic.LiveMessageDynamicView;
import com.zendavo.app.module.message.live.main.LiveMessageMainView;
import com.zendavo.app.module.message.live.office.LiveMessageOfficeView;
import com.zendavo.app.module.message.live.unfocus.LiveMessageUnFocusView;
import com.zendavo.basemodule.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveMessageManager extends Dialog implements View.OnClickListener {

    private LiveMessageMainView mainPanel = null;

    private LiveMessageOfficeView officePanel = null;

    private LiveMessageDynamicView dynamicPanel = null;

    private LiveMessageUnFocusView unfocusPanel = null;

    public LiveMessageManager(Context context) {
        // The panel views are looked up here in the constructor, so every panel field is set
        // before any public method can run.
        super(context, R.style.DialogBottom);
        initViews(context);
    }

    private void initViews(Context context) {
        setContentView(R.layout.dialog_live_message_manager);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The sheet is half the screen height, so a 1920-pixel display gives a 960-pixel sheet
        // anchored at the bottom.
        layoutParams.height = context.getResources().getDisplayMetrics().heightPixels / 2;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        // Resize mode lets the window shrink when the keyboard opens, and the keyboard stays
        // hidden when the dialog first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        mainPanel = (LiveMessageMainView)findViewById(R.id.layout_main_panel);
        officePanel = (LiveMessageOfficeView)findViewById(R.id.layout_office);
        dynamicPanel = (LiveMessageDynamicView)findViewById(R.id.layout_dynamic);
        unfocusPanel = (LiveMessageUnFocusView)findViewById(R.id.layout_unfocus);

        // Only the main panel starts visible; the others appear later in response to event codes.
        officePanel.setVisibility(View.GONE);
        dynamicPanel.setVisibility(View.GONE);
        unfocusPanel.setVisibility(View.GONE);

    }

    /**
     * Passes the author straight to the main panel; this is valid any time after construction,
     * because the panel is found in the constructor.
     */
    public void setAuthorUserBean(UserInfoBean userInfoBean) {
        mainPanel.setAuthorUserBean(userInfoBean);
    }

    @Override
    public void show() {
        super.show();
        // Registering after super.show means events arrive only while the dialog is displayed;
        // dismiss unregisters again, so each show is paired with one unregister.
        EventBusManager.getInstance().register(this);


        mainPanel.setVisibility(View.VISIBLE);
        // Refreshes on every show, so the main panel reloads its content each time the dialog
        // opens.
        mainPanel.refresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering stops panel events from reaching a dialog that is no longer displayed.
        EventBusManager.getInstance().unregister(this);

        officePanel.setVisibility(View.GONE);
        dynamicPanel.setVisibility(View.GONE);
        unfocusPanel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        switch (viewId) {

            default:
                break;
        }
    }

    /**
     * Delivered on the main thread because every branch changes view visibility or dismisses the
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage eventMessage){

        if (eventMessage == null) {
            return;
        }

        // Drops events that arrive after the hosting activity has started finishing, so no views
        // are touched on a closing screen.
        if (ActivityUtils.isActivityFinishing(getContext())) {
            return;
        }

        // Secondary panels are only ever shown one at a time here; code 32869 hides all three
        // together. Codes that are not listed are ignored.
        switch (eventMessage.n_message) {

            // 显示官方消息面板
            case 32866: {
                officePanel.setVisibility(View.VISIBLE);
            }
            break;

            // 显示动态面板
            case 32867: {
                dynamicPanel.setVisibility(View.VISIBLE);
            }
            break;

            // 显示未关注面板
            case 32868: {
                unfocusPanel.setVisibility(View.VISIBLE);
            }
            break;

            // 回到主面板
            case 32869: {
                officePanel.setVisibility(View.GONE);
                dynamicPanel.setVisibility(View.GONE);
                unfocusPanel.setVisibility(View.GONE);
            }
            break;

            // 关闭整个消息面板
            case 32865: {
                // dismiss also unregisters this dialog, so it receives no further events until
                // show is called again.
                dismiss();
            }
            break;
        }

    }

    @Override
    public void onBackPressed() {

        // Panels are checked in a fixed order: office, dynamic, unfocus. If office and dynamic are
        // both visible, the first two presses hide them one by one and the third press closes the
        // dialog.
        if (officePanel.getVisibility() == View.VISIBLE) {
            officePanel.setVisibility(View.GONE);
        } else if (dynamicPanel.getVisibility() == View.VISIBLE) {
            dynamicPanel.setVisibility(View.GONE);
        } else if (unfocusPanel.getVisibility() == View.VISIBLE) {
            unfocusPanel.setVisibility(View.GONE);
        }
        else {
            super.onBackPressed();
        }
    }
}
