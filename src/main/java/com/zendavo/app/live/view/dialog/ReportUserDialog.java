/*
 * Bottom dialog offering report, block or unblock, gag or ungag, and cancel for one user in a live
 * room. The public constructor chains through private ones that fix the layout, full width,
 * wrap-content height, bottom gravity and move-animation style, and then initViews sets labels
 * from current state and registers for bus event 32784. Each action reads state to choose its
 * direction, sends a request with a callback class that updates that state, and dismisses at once
 * without waiting. The bus registration lasts until unregisterEvent is called.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.StandardDialog;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ReportUserDialog extends StandardDialog implements View.OnClickListener, EventBus.EventListener {
    /**
     * The target user. It is package-private because the callback classes in this package read it.
     */
    UserInfoBean userInfo;
    /**
     * Decides whether the black button blocks or unblocks. BlockUserCallback sets it and
     * UnblockUserCallback clears it.
     */
    boolean blacklisted;
    /**
     * Kept from the constructor. The block and unblock callbacks cast it to FLActivity to show
     * toasts.
     */
    Context context;
    /**
     * Live room singleton that holds the room info and the gagged-id list shared with the gag and
     * ungag callbacks.
     */
    LiveRoomManager liveManager;
    private TextView tvReport;
    private TextView tvGag;
    private TextView tvBlack;
    private UserManager userManager;

    /**
     * The fields are assigned before initViews because it reads liveManager, userManager, userInfo
     * and blacklisted. The chained super call has already set up the layout, so findViewById
     * works.
     */
    public ReportUserDialog(Context context, UserInfoBean userInfo, boolean blacklisted) {
        this(context, R.layout.dialog_report_user);
        this.userInfo = userInfo;
        liveManager = LiveRoomManager.getInstance();
        userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        this.blacklisted = blacklisted;

        initViews();
    }

    private ReportUserDialog(Context context, int layoutResID) {
        this(context, layoutResID, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private ReportUserDialog(Context context, int layoutResID, int width, int height) {
        this(context, layoutResID, width, height, Gravity.BOTTOM, R.style.DialogMoveAnimationBottom);
    }

    private ReportUserDialog(Context context, int layoutResID, int width, int height, int gravity, int style) {
        super(context, layoutResID, width, height, gravity, style);
        // context is stored in the innermost constructor, so it is set before the public
        // constructor's body runs.
        this.context = context;
    }

    private void initViews() {
        tvReport = (TextView) findViewById(R.id.tv_report);
        tvReport.setOnClickListener(this);
        tvBlack = (TextView) findViewById(R.id.tv_black);
        tvBlack.setOnClickListener(this);
        tvGag = (TextView) findViewById(R.id.tv_gag);
        tvGag.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        // The gag button appears only when the signed-in user's uid string equals the room host's
        // uid; for example, user uid "42" and host uid 42 make it visible. With no live info it is
        // hidden.
        if (liveManager.getLiveInfo() != null && userManager.getUser().uid.equals("" + liveManager.getLiveInfo().getUid())) {
            tvGag.setVisibility(View.VISIBLE);
            // The label follows the shared gagged-id list, so it shows ungag for a user who is
            // already gagged.
            if (liveManager.getUserIds().contains("" + userInfo.getUid())) {
                tvGag.setText(R.string.txt_un_gag);
            } else {
                tvGag.setText(R.string.txt_gag);
            }
        } else {
            tvGag.setVisibility(View.GONE);
        }
        if (blacklisted) {
            tvBlack.setText(R.string.txt_un_black);
        } else {
            tvBlack.setText(R.string.txt_black);

        }
        //注册事件 32784，收到时关闭对话框
        FLApplication.getInstance().getEventBus().register(this, 32784);

    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped. Every action below dismisses right away, so results
        // arrive through callbacks after the dialog has closed.
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_black:
                if (blacklisted) {
                    unblockUser();
                } else {
                    blockUser();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_gag:
                // The list is checked again at click time, not taken from the label, so the
                // request goes the way the shared state currently says.
                if (liveManager.getUserIds().contains("" + userInfo.getUid())) {
                    ungagUser();
                } else {
                    gagUser();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_report:
                reportUser();
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                if (isShowing()) {
                    dismiss();
                }
                break;

        }
    }

    /**
     * roomId is filled only when the viewer hosts the current room and is otherwise sent empty.
     * Blocking goes through UserService.deleteFriend.
     */
    private void blockUser() {
        String roomId = "";
        if (liveManager.getLiveInfo() != null && userManager.getUser().uid.equals("" + liveManager.getLiveInfo().getUid())) {
            roomId = liveManager.getLiveInfo().getRoom_id();
        }
        FLApplication.getInstance().getModelManager().getModel(com.zendavo.app.user.account.UserService.class).deleteFriend("" + userInfo.getUid(), roomId, new BlockUserCallback(this, null, 0));
    }

    /**
     * Mirror of blockUser that uses addFriend. UnblockUserCallback clears blacklisted on success.
     */
    private void unblockUser() {

        String roomId = "";
        if (liveManager.getLiveInfo() != null && userManager.getUser().uid.equals("" + liveManager.getLiveInfo().getUid())) {
            roomId = liveManager.getLiveInfo().getRoom_id();
        }
        FLApplication.getInstance().getModelManager().getModel(com.zendavo.app.user.account.UserService.class).addFriend("" + userInfo.getUid(), roomId, new UnblockUserCallback(this, null, 0));
    }

    private void gagUser() {
        // Records the analytics event record_comments_block before building the request.
        // GagUserCallback adds the uid to the list on success.
        FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(context, "record_comments_block");
        Map<String, String> map = new HashMap<>();
        map.put("ruid", "" + userInfo.getUid());
        map.put("room_id", "" + liveManager.getLiveInfo().getRoom_id());
        map.put("live_id", "" + liveManager.getLiveInfo().getRoom_id());
        liveManager.addGag(map, new GagUserCallback(this));
    }

    /**
     * Takes the same parameters as gagUser. UngagUserCallback removes the uid from the list on
     * success.
     */
    private void ungagUser() {
        Map<String, String> map = new HashMap<>();
        map.put("ruid", "" + userInfo.getUid());
        map.put("room_id", "" + liveManager.getLiveInfo().getRoom_id());
        map.put("live_id", "" + liveManager.getLiveInfo().getRoom_id());
        liveManager.removeGag(map, new UngagUserCallback(this));
    }

    /**
     * Sends only the target uid under reportuid, with no room data.
     */
    private void reportUser() {
        Map<String, String> map = new HashMap<>();
        map.put("reportuid", "" + userInfo.getUid());
        liveManager.reportUser(map, new ReportUserCallback(this));
    }

    /**
     * On event 32784 it dismisses only when the context is an Activity that is not finishing and
     * the dialog is showing. Other events and non-Activity contexts do nothing.
     */
    @Override
    public void onEvent(int event, Object param) {
        switch (event) {
            case 32784:
                Activity activity = null;
                if (this.context instanceof Activity) {
                    activity = (Activity) context;
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    if (this != null && isShowing()) {
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }

    }


    /**
     * Drops the registration made in initViews. Until this runs, the bus keeps a reference to this
     * dialog.
     */
    public void unregisterEvent() {
        //解注册
        FLApplication.getInstance().getEventBus().unregister(this);
    }
}
