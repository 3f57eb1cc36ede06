/*
 * Lists a user's live videos and lets the own-profile view select and delete them. newInstance
 * stores the target uid in the arguments. initData falls back to the current user's uid and sets
 * up NewMessageList and a PullRefreshController with MyLivesEmptyListener. loadPage has
 * NewMessageList load messages for that uid and passes the results to MyLivesLoadTask, and
 * updateList chooses the adapter by whether the uid is the current user's. Selections are kept in
 * a UserTagHolder, which setEditMode shows or clears and deleteSelected sends to UserManager.
 */
package com.zendavo.app.user.fragment.mydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.user.account.NewMessageList;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.account.UserTagHolder;
import com.zendavo.app.user.adapter2.EmptyMessageAdapter;
import com.zendavo.app.user.adapter2.LatestLiveAdapter;
import com.zendavo.app.user.adapter2.WorksAdapter;
import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.VLToast;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.ShareListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页-直播视频
 */

public class MyDetailContentLivesFragment extends MyDetailBaseFragment {

    /**
     * Holds the tags selected in delete mode. It is fetched in createContentView and again lazily
     * in deleteSelected if it is still null.
     */
    UserTagHolder selection;
    UserManager userModel;
    NewMessageList livesModel;
    String uid;
    private PullRefreshController refreshHelper;
    private List<UserInfoBean> lives;
    private int page;
    private VLListView listView;

    public static MyDetailContentLivesFragment newInstance(String uid) {
        MyDetailContentLivesFragment fragment = new MyDetailContentLivesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FrameLayout contentLayout = new FrameLayout(getActivity());
        contentLayout.setBackgroundResource(R.drawable.shape_bg_white);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        listView = new VLListView(getActivity());
        // Reset so that initData builds a controller for this new list view.
        refreshHelper = null;
        listView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        contentLayout.addView(listView);
        selection = getModel(UserTagHolder.class);

        return contentLayout;
    }

    //fragment生命周期初始化
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public void initData() {
        userModel = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        // Without a current user, initData stops here, leaving uid, livesModel and the refresh
        // controller unset.
        if (userModel.getUser() == null) {
            return;
        }
        uid = getArguments().getString("uid");
        // With no "uid" argument, the fragment shows the current user's own lives.
        if (uid == null) {
            uid = userModel.getUser().uid;
        }
        lives = new ArrayList<>();
        livesModel = FLApplication.getInstance().getModelManager().getModel(NewMessageList.class);
        // listview
        if (refreshHelper == null) {
            refreshHelper = new PullRefreshController(listView, new MyLivesEmptyListener(this), true, false);
        }
        setPullUpEnabled(false);
    }

    public void loadPage(boolean isRefresh, ShareListener<Object> valueCallback) {
        // Paging state is kept by NewMessageList; this fragment only passes the refresh flag and
        // uid.
        livesModel.loadMessages(isRefresh, uid + "", new MyLivesLoadTask(this, null, 0, valueCallback));
    }

    public void updateList() {
        listView.clearItems();
        // If the current user is gone by the time of the redraw, the host activity is closed
        // instead of the list being filled.
        if (userModel.getUser() == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        //listview填充数据
        if (uid.equals(userModel.getUser().uid)) {
            listView.addItems(LatestLiveAdapter.class, livesModel.fillYearMonthLabels());
            if (livesModel.fillYearMonthLabels() != null && livesModel.fillYearMonthLabels().size() > 0) {
                listView.addItem(EmptyMessageAdapter.class, (Object) null);
            }
        } else {
            listView.addItems(WorksAdapter.class, livesModel.groupByMonth());
        }
        listView.notifyDataChanged(3);
    }

    //删除视频进入删除模式
    public void setEditMode(boolean editMode, boolean redraw) {
        if (selection != null) {
            selection.setVisible(editMode);
            // With redraw false, visibility changes without refreshing the list at once.
            if (redraw) {
                if (listView != null) {
                    listView.notifyDataChanged();
                }
            }
            // exit edit mode, so we must clear selections
            if (!editMode) {
                selection.getTags().clear();
            }
        }
    }

    @Override
    public void onReload() {
    }

    /**
     * Only redraws the current rows; it does not reload data.
     */
    public void finishRefresh() {
        if (listView != null) {
            listView.notifyDataChanged();
        }
    }

    public void deleteSelected(ShareListener<Object> callback) {
        if (selection == null) {
            selection = getModel(UserTagHolder.class);
        }
        // When nothing is selected, a toast asks the user to choose lives, no request is sent and
        // the callback is not invoked.
        if (selection.getTags().size() == 0) {
            VLToast.makeText(getActivity(), "请选择要删除的直播").show();
            return;
        }
        // userModel is set only by initData; while it is null, no delete is sent and the callback
        // is never called.
        if (userModel != null) {
            // joinTags merges the selected tags into the single id argument that deleteByIds
            // takes.
            userModel.deleteByIds(selection.joinTags(), new MyLivesDeleteTask(this, null, 0, callback));
        }
    }

    @Override
    public void setPullUpEnabled(boolean canPullUp) {
        // Does nothing until the list view and its refresh layout exist.
        if (listView != null && listView.getRefreshLayout() != null) {
            listView.getRefreshLayout().setCanPullUp(canPullUp);
        }
    }
}
