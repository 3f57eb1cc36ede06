/*
 * Displays the current user's replay list with a normal title bar and an edit title bar. Edit mode
 * swaps the bars and slides a delete bar in or out. PullRefreshController drives loading through
 * ReplayListLoadListener, which calls back into requestFollow. refreshList then rebuilds the rows
 * from the messages held in the shared NewMessageList model.
 */
package com.zendavo.app.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.user.account.NewMessageList;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.account.UserTagHolder;
import com.zendavo.app.user.adapter2.LatestLiveAdapter;
import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.DensityUtils;

/**
 * Lists the user's replays, with an edit mode for selecting and deleting them. The edit flag and
 * the selection are kept in UserTagHolder, not in this activity.
 */
public class MyReplayListActivity extends FLActivity {

    VLListView listView;
    private PullRefreshController listLoader;
    private VLTitleBar titleBar;
    private VLTitleBar editTitleBar;
    RelativeLayout deleteLayout;

    UserManager userManager;
    NewMessageList followManager;
    UserTagHolder replayManager;

    /**
     * Starts the screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyReplayListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_list);

        listView = (VLListView) findViewById(R.id.list_view);
        titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        editTitleBar = (VLTitleBar) findViewById(R.id.title_bar_edit);
        // The screen opens in normal mode, so only the plain title bar shows until edit mode is
        // entered.
        editTitleBar.setVisibility(View.GONE);
        deleteLayout = (RelativeLayout) findViewById(R.id.relativeLay_del);

        userManager = getModel(UserManager.class);
        followManager = getModel(NewMessageList.class);
        replayManager = getModel(UserTagHolder.class);
        initTitleBar();
        initListLoader();
        bindListeners();
    }

    private void initTitleBar() {
        // The edit bar gets select-all and cancel. The normal bar gets back and edit, and both
        // bars show the same centre title.
        TitleBarHelper.addLeftStyledTextOnly(editTitleBar, "全选", Color.BLACK, 15, new ReplaySelectAllClickListener(this));
        TitleBarHelper.addRightTextButtonWithColor(editTitleBar, "取消", Color.BLACK, new ReplayCancelEditClickListener(this));
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new ReplayBackClickListener(this));
        TitleBarHelper.addRightTextButtonWithColor(titleBar, "编辑", Color.BLACK, new ReplayEditClickListener(this));
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "我的直播", Color.BLACK, Color.WHITE);
        TitleBarHelper.setCenterTitleWithBackgroundColor(editTitleBar, "我的直播", Color.BLACK, Color.WHITE);
    }

    /**
     * Uses the shared visible flag as the source of truth. When it is on, the delete bar is shown
     * and slid from its own height down to 0 over 500. When it is off, the bar is slid back and
     * hidden. Either way a ReplayEditModeTask is then posted through Dispatcher with the arguments
     * 1000 and 0.
     */
    final void updateEditMode() {
        if (replayManager.isVisible()) {
            editTitleBar.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
            DensityUtils.translateAnimation(deleteLayout, 0, 0, deleteLayout.getLayoutParams().height, 0, 500);
        } else {
            editTitleBar.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            DensityUtils.translateAnimation(deleteLayout, 0, 0, 0, deleteLayout.getLayoutParams().height, 500);
            deleteLayout.setVisibility(View.GONE);
        }
        Dispatcher.instance.post(1000, 0, new ReplayEditModeTask(this));
    }

    private void initListLoader() {
        // The null check keeps a single controller on the list if this is called again.
        if (listLoader == null) {
            listLoader = new PullRefreshController(listView, new ReplayListLoadListener(this));
        }
    }

    private void bindListeners() {
        deleteLayout.setOnClickListener(new ReplayDeleteClickListener(this));
    }

    /**
     * Loads the replays of the current user. ReplayListCallback receives the caller's callback so
     * the pull-refresh result can be passed on.
     */
    public void requestFollow(boolean follow, ShareListener<Object> callback) {
        // The uid is concatenated into a string because loadMessages takes the id as text.
        followManager.loadMessages(follow, "" + userManager.getUser().uid, new ReplayListCallback(this, null, 0, callback));
    }

    public void refreshList() {
        // The list is cleared and refilled with every stored message, so it matches the model and
        // nothing is appended twice.
        listView.clearItems();
        listView.addItems(LatestLiveAdapter.class, followManager.getMessages());
        listView.notifyDataChanged(3);
    }

    @Override
    public void finish() {
        // UserTagHolder outlives this screen, so the edit flag and selection are reset here.
        // Otherwise the next visit would open in edit mode with the old selection.
        replayManager.setVisible(false);
        replayManager.getTags().clear();
        super.finish();
    }
}
