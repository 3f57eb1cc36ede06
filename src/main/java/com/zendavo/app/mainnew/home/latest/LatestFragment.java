/*
 * Shows the latest list of videos and live streams, paged like the hot list but with no banner or
 * top-bar handling. onViewCreated sets up the list, adapter and refresh listener, and
 * onActivityCreated starts the first refresh and records a page event; replies reach
 * LatestRequestCallback with the isRefresh flag.
 */
package com.zendavo.app.mainnew.home.latest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.FLApplication;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.R;
import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.basemodule.network.NetworkRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LatestFragment extends BaseFragment implements RefreshAbsListView.RefreshListener {
    public static LatestFragment newInstance(Bundle args){
        LatestFragment fragment = new LatestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_lastest, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (RefreshListView) findView(view,R.id.listview_home_latest);
        liveList = new ArrayList<>();
        adapter = new LatestListAdapter(getActivity(),liveList);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is already attached in onViewCreated, so results from this first request
        // have a list to fill.
        onRefresh();
        FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(getActivity(),"newPage");
    }

    @Override
    public void onRefresh() {
        requestList(true);
    }

    @Override
    public void onLoadMore() {
        // When paging has ended, finishing the footer stops its loading state without sending a
        // request.
        if(canLoadMore){
            requestList(false);
        }else{
            listView.finishFooterLoad();
        }
    }

    RefreshListView listView = null;
    LatestListAdapter adapter = null;
    List<LatestLiveBean> liveList = null;
    String offset = "";
    boolean canLoadMore = true;

    private void requestList(boolean isRefresh){
        LatestRequestCallback callback = new LatestRequestCallback(this,isRefresh);
        // Unlike the hot request, no os_type is sent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", "vc_NewVideoOrLiveList");
        // Refresh starts over from an empty offset; load more resumes from the stored one, which
        // the reply handling can update.
        if(isRefresh){
            params.put("offset","");
        }else{
            params.put("offset",offset);
        }
        StringRequest request = new StringRequest(1, false, params, callback);
        NetworkRequester.execute(request);
    }
}
