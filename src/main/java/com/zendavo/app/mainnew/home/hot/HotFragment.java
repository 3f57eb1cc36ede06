/*
 * Shows the hot list of videos and live streams with pull-to-refresh and load-more. Requests go
 * out through requestList and their replies reach HotRequestCallback with the isRefresh flag,
 * which can update the package-private list, offset and paging fields. onActivityCreated must
 * follow onViewCreated because it builds the adapter and scroll listener on the list found there,
 * then starts the first refresh. The top-bar callback, set by the parent, is told when the list is
 * moved up to the top or back below the bar.
 */
package com.zendavo.app.mainnew.home.hot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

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

public class HotFragment extends BaseFragment implements RefreshAbsListView.RefreshListener {
    public static final String TAG = HotFragment.class.getSimpleName();
    public static HotFragment newInstance(Bundle args){
        HotFragment fragment = new HotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_hot, container, false);
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (RefreshListView) findView(view,R.id.listview_home_hot);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        liveList = new ArrayList<>();
        adapter = new HotListAdapter(getActivity(),liveList);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnMyScrollListener(scrollListener);
        bannerView = new HotBannerView(getActivity());
        // A callback set after this call misses the initial onTopBarShown.
        offsetListBelowTopBar();
        onRefresh();
        FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(getActivity(),"hotpage");
    }
    private AbsListView.OnScrollListener scrollListener = new HotScrollListener(this);

    @Override
    public void onRefresh() {
        requestList(true);
    }

    @Override
    public void onLoadMore() {
        // With no more data the footer is still told to finish, so its loading state ends without
        // a request.
        if(canLoadMore){
            requestList(false);
        }else{
            listView.finishFooterLoad();
        }
    }

    HotBannerView bannerView = null;
    RefreshListView listView = null;
    HotListAdapter adapter = null;
    List<LatestLiveBean> liveList = null;
    String offset = "";
    boolean canLoadMore = true;
    boolean isLoading = false;

    private void requestList(boolean isRefresh){
        HotRequestCallback callback = new HotRequestCallback(this,isRefresh);
        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", "vc_HotVideoOrLiveList");
        params.put("os_type", "android");
        // Refresh always restarts from an empty offset; load more continues from the stored one,
        // so whatever fills offset after a reply decides the next page.
        if(isRefresh){
            params.put("offset","");
        }else{
            params.put("offset",offset);
        }
        StringRequest request = new StringRequest(1, false, params, callback);
        NetworkRequester.execute(request);
    }

    /**
     * Removes the list's top margin so it runs under the bar; like offsetListBelowTopBar it casts
     * the list's params, so the list must sit in a RelativeLayout and onViewCreated must have run.
     */
    final void expandListToTop(){
        if(topBarCallback != null){
            topBarCallback.onTopBarHidden();
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        params.topMargin = 0;
        listView.setLayoutParams(params);
    }

    private void offsetListBelowTopBar(){
        if(topBarCallback != null){
            topBarCallback.onTopBarShown();
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        // The margin equals the bar's height, so the first row starts just under the bar.
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.top_bar_height);
        listView.setLayoutParams(params);
    }

    /**
     * Parent-side hooks: the two visibility methods are called from the margin methods below, and
     * onScrolled carries a scroll position.
     */
    public interface TopBarCallback{
        public void onTopBarHidden();
        public void onScrolled(int position);
        public void onTopBarShown();
    }

    TopBarCallback topBarCallback = null;
    public void setTopBarCallback(TopBarCallback callback){
        topBarCallback = callback;
    }
}
