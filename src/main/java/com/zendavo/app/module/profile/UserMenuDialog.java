/*
 * A bottom-sheet menu for another user's profile, with report, blacklist toggle and cancel
 * actions. setTargetUid stores the uid and starts a status query, and BlacklistStatusCallback then
 * sets the blacklisted flag and the button label. The blacklist and report replies come back to
 * BlacklistAddCallback, BlacklistRemoveCallback and ReportCallback. Those callbacks write
 * blacklisted and blackView directly, so the flag always mirrors the last successful reply.
 */
package com.zendavo.app.module.profile;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.user.account.UserManager;

import java.util.HashMap;
import java.util.Map;

public class UserMenuDialog extends Dialog implements View.OnClickListener {
    private TextView reportView;
    private TextView cancelView;
    TextView blackView;
    private String targetUid;
    boolean blacklisted;

    /**
     * Anchors the dialog full-width at the bottom of the screen with a transparent window
     * background. A tap outside or the back key closes it.
     */
    public UserMenuDialog(Context context) {
        super(context, R.style.DialogBottom);
        this.setContentView(R.layout.dialog_profile_user_menu);
        reportView = (TextView) findViewById(R.id.tv_report);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        blackView = (TextView) findViewById(R.id.tv_black);
        reportView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        blackView.setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    /**
     * Needs to be called before the menu is useful. Until the status reply arrives, blacklisted
     * stays false, so an early blacklist tap takes the add branch.
     */
    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
        loadBlacklistStatus();
    }

    @Override
    public void onClick(View v) {
        // Every tap, including cancel, closes the dialog first. The action then runs from the
        // stored fields, and its callback still updates the views afterwards.
        dismiss();

        switch (v.getId()) {
            case R.id.tv_black:
                // Without a target uid, both actions do nothing beyond closing the dialog.
                if (!TextUtils.isEmpty(targetUid)) {
                    toggleBlacklist();
                }
                break;
            case R.id.tv_report:
                if (!TextUtils.isEmpty(targetUid)) {
                    reportUser();
                }
                break;
        }
    }

    private void loadBlacklistStatus() {
        UserManager userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        if (userManager != null) {
            userManager.queryFriendStatus(targetUid, new BlacklistStatusCallback(this, null, 0));
        }
    }

    private void reportUser() {

        // Records the other_report_click analytics event before the report is sent.
        FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(FLApplication.getInstance(), "other_report_click");

        Map<String, String> map = new HashMap<>();
        map.put("reportuid", targetUid);
        LiveRoomManager.getInstance().reportUser(map, new ReportCallback(this));
    }

    private void toggleBlacklist() {
        UserManager userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        if (userManager != null) {
            // The flag decides which request is sent. When not blacklisted, deleteFriend is sent
            // with the add callback; when blacklisted, addFriend is sent with the remove callback.
            // Each callback flips the flag only on success.
            if (!blacklisted) {
                userManager.deleteFriend(targetUid, null, new BlacklistAddCallback(this, null, 0));
            } else if (blacklisted) {
                userManager.addFriend(targetUid, null, new BlacklistRemoveCallback(this, null, 0));
            }
        }
    }
}
