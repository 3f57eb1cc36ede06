/*
 * Shows the combined search tab: a horizontal user strip as the list header above a paged list of
 * media results. setKeyWord stores the keyword and, once the view exists, reload resets the
 * adapter, lists and paging state; requestSearch then posts the keyword with category 7. Later
 * pages come from onLoadMore, which sets anchorType to 1 so the request also carries anchor.
 * Responses go to a PagerFragAllRequest and PagerFragAllResultCallback, both built with this
 * fragment. The root view is cached and reused across view recreations.
 */
package com.zendavo.app.search.resultnew;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.R;
import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.search.bean.SearchResultNewBean;
import com.zendavo.app.search.state.LiveSearchStateEmpty;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.app.view.state.StateView;
import com.brarario.android.vl.VLApplication;

import java.util.List;

public class PagerFragAll extends BaseFragment implements RefreshAbsListView.RefreshListener,StateView.ReloadCallBack {
    String keyword;

    UserLayout userLayout;
    RefreshListView listView;
    StateView stateView;
    View rootView;
    PagerFragAllAdapter adapter;
    List<SearchResultNewBean.MediaData> mediaList;
    List<SearchResultNewBean.UserData> userList;

    /**
     * 0 for a fresh search and 1 once a further page is requested; only 1 adds the anchor
     * parameter, and only reload sets it back to 0.
     */
    int anchorType=0;
    int hasMore;
    boolean destroyed;
    int anchor=0;

    /**
     * The arguments bundle is empty; the keyword arrives later through setKeyWord.
     */
    public static PagerFragAll newInstance(){
        Bundle arg=new Bundle();
        PagerFragAll tmp=new PagerFragAll();
        tmp.setArguments(arg);
        return tmp;
    }

    /**
     * Before onCreateView has run, listView and stateView are null, so the keyword is only stored
     * and onCreateView starts the load.
     */
    public void setKeyWord(String keyword){
        this.keyword=keyword;
        if(rootView!=null){
            reload();
        }
    }


    private void reload(){
        // Old results are hidden behind the loading state before the new search starts.
        listView.setVisibility(View.INVISIBLE);
        stateView.setVisibility(View.VISIBLE);
        stateView.showLoading();
        // The adapter is created lazily on the first reload and then kept; later reloads only swap
        // its keyword and empty its list.
        if(adapter==null){
            adapter=new PagerFragAllAdapter(getActivity());
            listView.setAdapter(adapter);
        }
        adapter.setKeyWord(keyword);
        adapter.clearList();
        // Both lists are emptied and dropped, so the new search starts from null, matching the
        // adapter's cleared state.
        if(userList!=null) {
            userList.clear();
            userList=null;
        }
        if(mediaList!=null){
            mediaList.clear();
            mediaList=null;
        }

        adapter.notifyDataSetChanged();
        anchorType=0;

        // The header strip needs the keyword to highlight matching nicknames.
        userLayout.setKeyWord(keyword);

        requestSearch();
    }

    private void requestSearch(){
        PagerFragAllResultCallback callback = new PagerFragAllResultCallback(PagerFragAll.this);
        String url = ApiConfig.searchUrl;
        // A slash is added only when missing, so a base with or without one yields a single
        // separator before search/searchByMobile.
        if (!ApiConfig.searchUrl.endsWith("/")) {
            url += "/";
        }
        url += "search/searchByMobile";
        // method 1: POST
        ApiRequest<SearchResultNewBean> request = new PagerFragAllRequest(PagerFragAll.this, 1, url, callback);
        request.addParam("key_word", keyword);
        // Category is fixed at 7 for this tab; SearchBaseFragment sends 1, 2 or 4 for the others.
        request.addParam("category", String.valueOf(7));
        if(anchorType==1){
            request.addParam("anchor",String.valueOf(anchor));
        }

        // Session id and user id are attached only when UserManager has a user; otherwise the
        // search is sent without them.
        if (VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser() != null) {
            request.setSessionAndUser(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().sid, VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
        }

        RequestHelper.newCall(request);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable  Bundle savedInstanceState) {


        // The view is built once; later calls return the same rootView with its list, header and
        // adapter intact.
        if(rootView==null){
            rootView=inflater.inflate(R.layout.frag_search_result_pager_all,container,false);
            listView=(RefreshListView)rootView.findViewById(R.id.list);
            stateView=(StateView)rootView.findViewById(R.id.stat_view);
            stateView.setEmptyView(new LiveSearchStateEmpty(getActivity()));

            userLayout=new UserLayout(getActivity());

            listView.addHeaderView(userLayout);

            listView.setHeaderRefreshEnable(false);
            listView.setOnRefreshListener(PagerFragAll.this);

            // Starts the search for a keyword that was set before the view existed.
            if(!TextUtils.isEmpty(keyword))reload();
        }


       // A cached view may still be attached to a container from an earlier creation, and a View
       // can have only one parent, so it is detached before being returned.
       ViewGroup parent= (ViewGroup) rootView.getParent();
        if(parent!=null){
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed=true;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        anchorType=1;
        requestSearch();
    }

    @Override
    public void onReload() {
        reload();
    }
}
