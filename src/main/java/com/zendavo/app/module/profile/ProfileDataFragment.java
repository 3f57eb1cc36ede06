/*
 * Lists one user's posts in a list that pages by footer load, as a page of the profile pager.
 * Nothing is fetched until bindUser supplies the uid, and the state view shows loading from
 * onActivityCreated until then. requestPosts sends an empty offset for a refresh and the stored
 * offset for later pages, and ProfileDataCallback receives each response. A bus message carrying a
 * list position deletes the post at that position through UserManager.
 */
package com.zendavo.app.module.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.module.profile.view.BaseTitleFragment;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.app.view.state.StateView;
import com.zendavo.app.view.state.usages.StateEmptyCommonImage;
import com.zendavo.basemodule.EventBusManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileDataFragment extends BaseTitleFragment implements RefreshAbsListView.OnRefreshListener, StateView.ReloadCallBack {

    public static ProfileDataFragment newInstance() {
        return new ProfileDataFragment();
    }

    //view
    RefreshListView listView = null;
    FeedAdapter adapter = null;
    List<LatestLiveBean> items = null;
    StateView stateView = null;


    //info
    private String luid = "";
    /**
     * Sent only on footer loads; refresh requests always send an empty offset, whatever this
     * holds.
     */
    String offset = "";
    /**
     * While false, a footer pull only closes the footer and sends no request.
     */
    boolean needRefresh = true;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_data, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (RefreshListView) findView(view, R.id.id_stickynavlayout_innerscrollview);
        listView.setHeaderRefreshEnable(false);
        listView.setFooterRefreshEnable(true);
        listView.setOnRefreshListener(this);
        items = new ArrayList<>();
        adapter = new FeedAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        stateView = (StateView) findView(view, R.id.state_view_data);
        stateView.setReloadCallBack(this);

        final StateEmptyCommonImage emptyCommon = new StateEmptyCommonImage(getActivity());
        stateView.setEmptyView(emptyCommon);


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading state set here stays on screen until bindUser starts the first request,
        // because this fragment requests nothing on its own.
        EventBusManager.getInstance().register(this);
        stateView.showLoading();
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public String getTitle() {
        return "动态";
    }

    /**
     * The adapter is created in onViewCreated, so this must run after the view exists. The numeric
     * uid becomes a string, follow display is turned on only when it equals the session uid, and
     * then the first page is requested.
     */
    public void bindUser(UserInfoBean userInfoBean) {
        luid = userInfoBean.getUid() + "";
        ProfileDataFragment.this.adapter.setShowFollow(TextUtils.equals(UserSession.getUid(), luid));
        requestPosts(true);
    }




    /**
     * Left empty because header refresh is turned off in onViewCreated.
     */
    @Override
    public void onHeaderRefresh() {

    }

    @Override
    public void onFooterLoad() {
        if(needRefresh) {
            requestPosts(false);
        }else{
            listView.finishFooterLoad();
        }
    }

    /**
     * With refresh true the request starts from an empty offset (the first page). With refresh
     * false it continues from the stored offset. A new ProfileDataCallback carries the refresh
     * flag for each call.
     */
    private void requestPosts(boolean refresh) {
        final ProfileDataCallback callback = new ProfileDataCallback(this, refresh);

        final Map<String, String> params = new HashMap<>();
        params.put("cmd", "vc_GetNewPersonalMsg");
        params.put("luid", luid);
        if (refresh) {
            params.put("offset", "");
        } else {
            params.put("offset", offset);
        }
        params.put("new", "1");

        final StringRequest request = new StringRequest(1, false, params, callback);
        RequestHelper.newCall(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage message) {
        if (message != null && !destroyed) {
            if (message.n_message == 32902) {
                // m_arg0 is used as an index into items, the same list the adapter shows.
                final int pos = message.m_arg0;
                final LatestLiveBean latestLiveBean = items.get(pos);
                // Status 8 or 0 deletes by the post's vid; any other status deletes by its
                // live_id.
                if(latestLiveBean.status == 8 || latestLiveBean.status ==0){
                    deletePost(latestLiveBean.vid,pos);
                }else{
                    deletePost(latestLiveBean.live_id,pos);
                }

            }
        }
    }

    private void deletePost(String liveId, int pos) {
        UserManager userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        // The delete is sent only when a UserManager model exists and has a user; otherwise the
        // event does nothing.
        if (userManager != null && userManager.getUser() != null) {
            userManager.deleteByIds(liveId, new DeleteFeedItemTask(this,null,0,pos));
        }
    }

    /**
     * A retry from the state view always reloads from the first page.
     */
    @Override
    public void onReload() {
        stateView.showLoading();
        requestPosts(true);
    }
}
