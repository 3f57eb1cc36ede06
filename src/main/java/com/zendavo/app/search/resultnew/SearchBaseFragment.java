/*
 * Single-category search result tab, reused for videos, lives and users through the type passed to
 * newInstance. onCreateView builds a state view under a refreshable list, maps the type to a
 * server category and calls reload if a keyword is already known. reload clears both lists and the
 * paging flags; requestSearch then posts the keyword and category. Footer loads call requestSearch
 * again with anchorType 1, so the anchor is sent too. Every request reports to one shared
 * SearchBaseResultCallback created with this fragment.
 */
package com.zendavo.app.search.resultnew;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.search.adapter.SearchBaseAdapter;
import com.zendavo.app.search.bean.SearchResultNewBean;
import com.zendavo.app.search.state.LiveSearchStateEmpty;
import com.zendavo.app.search.state.UserSearchStateEmpty;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.app.view.state.StateView;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.VLApplication;

import java.util.ArrayList;

public class SearchBaseFragment extends BaseFragment implements RefreshAbsListView.RefreshListener {


    /**
     * Type codes stored in the arguments; onCreateView maps them to categories 4, 1 and 2
     * respectively.
     */
    public static final int TYPE_VIDEO=1;
    public static final int TYPE_USER=2;
    public static final int TYPE_LIVE=3;

    protected String keyword;//搜索的关键字
    /**
     * Server category for requestSearch; it stays 0 for an unknown type, which stops onCreateView
     * from loading.
     */
    private int category;


    protected int type;//类型,TYPE_VIDEO/TYPE_USER/TYPE_LIVE
    protected RefreshListView listView;
    protected StateView stateView;
    protected RelativeLayout container;//中间显示的内容

    SearchBaseAdapter adapter;

    /**
     * Both lists are created up front, so reload can clear them without null checks.
     */
    ArrayList<SearchResultNewBean.UserData> userList=new ArrayList<>();
    ArrayList<SearchResultNewBean.MediaData> mediaList=new ArrayList<>();
    private ArrayList<SearchResultNewBean.MediaData> mediaBuffer=new ArrayList<>();

    /**
     * 0 for the first page and 1 for footer loads; only reload sets it back to 0.
     */
    int anchorType=0;
    int hasMore;
    boolean destroyed;
    int anchor=0;

    /**
     * The fragment must come from here, because onCreate reads type from the arguments set here.
     */
    public static SearchBaseFragment newInstance(int type){
        SearchBaseFragment fragment=new SearchBaseFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type=getArguments().getInt("type");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.log("oncreateview:"+type);
        // The content is built once and reused when the view is recreated.
        if(this.container==null){

            this.container=new RelativeLayout(getActivity());

            stateView=new StateView(getActivity());

            // The state view is added first and the list second, so the list lies on top within
            // the RelativeLayout.
            this.container.addView(stateView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

            listView=new RefreshListView(getActivity());
            listView.setDivider(null);
            listView.setDividerHeight(0);
            this.container.addView(listView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));


            // Pull-down refresh is off, so only a footer load-more triggers onLoadMore.
            listView.setHeaderRefreshEnable(false);
            listView.setFooterRefreshEnable(true);
            listView.setOnRefreshListener(SearchBaseFragment.this);

            // For example, TYPE_USER gives category 1 and the user-specific empty view.
            if(type==TYPE_VIDEO){
                category=4;
                stateView.setEmptyView(new LiveSearchStateEmpty(getActivity()));
            }else if(type==TYPE_USER){
                category=1;
                stateView.setEmptyView(new UserSearchStateEmpty(getActivity()));
            }
            if(type==TYPE_LIVE){
                category=2;
                stateView.setEmptyView(new LiveSearchStateEmpty(getActivity()));
            }

            stateView.setReloadCallBack(new SearchBaseRetryListener(this));

            // Loads at once when setKeyWord ran before the view existed; only null is checked, so
            // an empty string still counts as a keyword here.
            if(keyword!=null&&category>0){
                reload();
            }
        }

       // The cached container is detached from any earlier parent, because a View can have only
       // one.
       ViewGroup parent= (ViewGroup) this.container.getParent();
        if(parent!=null){
            parent.removeView(this.container);
        }
        return this.container;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Checks.log("onactivitycreate:"+type);
    }

    /**
     * Must run after onCreateView because it uses listView; setKeyWord guards this with its
     * container check.
     */
    public void reload(){
        userList.clear();
        mediaList.clear();
        anchorType=0;
        // Clearing the no-more flag and re-enabling the footer lets a new search page again even
        // if the footer was marked finished before.
        listView.setFooterRefreshNoMore(false);
        listView.setFooterRefreshEnable(true);
        requestSearch();
    }

    /**
     * One listener instance serves every request from this fragment, first page and load-more
     * alike.
     */
    private SimpleResponseListener<SearchResultNewBean> responseListener=new SearchBaseResultCallback(SearchBaseFragment.this);

    private void requestSearch() {
        // The loading state is shown for every request, including footer loads.
        this.stateView.showLoading();
        String url = ApiConfig.searchUrl;
        if (!ApiConfig.searchUrl.endsWith("/")) {
            url += "/";
        }
        url += "search/searchByMobile";
        // method 1: POST
        ApiRequest<SearchResultNewBean> request = new ApiRequest<>(1, url, responseListener);
        request.addParam("key_word", keyword);
        request.addParam("category", String.valueOf(category));
        // The anchor is sent only for footer loads, with whatever value the field holds at that
        // time.
        if (anchorType == 1) {
            request.addParam("anchor", String.valueOf(anchor));
        }

        // Session id and user id are attached only when UserManager has a user.
        if (VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser() != null) {
            request.setSessionAndUser(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().sid, VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
        }

        RequestHelper.newCall(request);

    }

    public void setKeyWord(String key) {
        this.keyword = key;
        if (container != null) {
            reload();
        }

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
}
