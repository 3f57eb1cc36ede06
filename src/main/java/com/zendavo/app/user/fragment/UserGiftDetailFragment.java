/*
 * Shows a pull-to-refresh, paged list of one user's gift records, either sent or received
 * according to type. A caller must call setParams before the view is created, because initAdapter
 * reads type and userId in onActivityCreated. onCreateView wires the list and state views.
 * onActivityCreated shows loading, picks the adapter mode and empty text, then starts a header
 * refresh. Each refresh or load-more advances a page counter and passes a callback that fills the
 * shared gifts list and updates hasNextPage. A type other than the two constants gets the
 * sent-style adapter, but onRefresh and onLoadMore then issue no request.
 */
package com.zendavo.app.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.adapter.GiftRecordAdapter;
import com.zendavo.app.user.bean.SendGiftItemBean;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.app.view.state.StateView;
import com.zendavo.app.view.state.usages.StateEmptyGiftDetail;

import java.util.ArrayList;
import java.util.List;

public class UserGiftDetailFragment extends BaseFragment implements RefreshAbsListView.RefreshListener, StateView.ReloadCallBack {

    /**
     * Passed to setParams as type; only this value and TYPE_RECEIVED make onRefresh and onLoadMore
     * fetch anything.
     */
    public static final int TYPE_SENT = 256;

    public static final int TYPE_RECEIVED = 512;

    private String userId;
    private int type;
    /**
     * The last page number requested; it is reset to 0 and then incremented, so the first request
     * asks for page 1.
     */
    private int page;
    View rootView;
    RefreshListView listView;
    UserManager userService;
    GiftRecordAdapter adapter;

    StateView stateView = null;
    private StateEmptyGiftDetail emptyState;
    /**
     * Starts true so the first load-more is allowed, and the callbacks then set it from the
     * server's hasnextpage.
     */
    boolean hasNextPage = true;

    /**
     * This one list instance is handed to the adapter in initAdapter; the callbacks change it in
     * place and then call notifyDataSetChanged.
     */
    List<SendGiftItemBean> gifts = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userService = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        rootView = inflater.inflate(R.layout.fragment_user_gift_detail, null);
        listView = (RefreshListView) rootView.findViewById(R.id.lv_gift_detail);
        listView.setOnRefreshListener(this);
        stateView = (StateView) findView(rootView, R.id.state_view);
        stateView.setReloadCallBack(this);
        // initAdapter fills in the empty text later, so this view must exist before
        // onActivityCreated runs.
        emptyState = new StateEmptyGiftDetail(getActivity());
        stateView.setEmptyView(emptyState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows loading before initAdapter starts the refresh, so the first response can switch to
        // content, empty or error.
        stateView.showLoading();
        initAdapter();
    }

    /**
     * Must run before onActivityCreated; otherwise type stays 0 and userId stays null when
     * initAdapter reads them.
     */
    public void setParams(int type, String userId) {
        this.type = type;
        this.userId = userId;
    }

    private void initAdapter() {
        if (type == TYPE_RECEIVED) {
            emptyState.setEmptyContent(R.mipmap.newlogo_empty_latest, "快去开个直播收点礼物回来~");
            // the signed-in user's own received list uses a different adapter mode than another user's
            if (userService.getUser() != null && userService.getUser().uid.equals(String.valueOf(userId))) {
                // Reached when the signed-in user's uid equals userId; String.valueOf turns a null
                // userId into the text null, so the comparison does not throw.
                adapter = new GiftRecordAdapter(getActivity(), gifts, GiftRecordAdapter.TYPE_RECEIVED);
            } else {
                adapter = new GiftRecordAdapter(getActivity(), gifts, GiftRecordAdapter.TYPE_OTHER);
            }
        } else {
            // This branch handles TYPE_SENT and any other type value.
            emptyState.setEmptyContent(R.mipmap.newlogo_empty_latest, "快去送个礼物，完成零的突破~");
            adapter = new GiftRecordAdapter(getActivity(), gifts, GiftRecordAdapter.TYPE_SENT);
        }
        listView.setAdapter(adapter);
        // Starts a header refresh once the adapter is attached, so the list has a data source
        // before the first page arrives.
        finishRefresh();
    }

    public void finishRefresh() {

        // listView is null before onCreateView, so calling this earlier does nothing.
        if (listView != null)
            listView.startHeaderRefresh();
    }

    @Override
    public void onRefresh() {
        if (type == TYPE_RECEIVED) {
            requestReceivedGifts(true);
        } else if (type == TYPE_SENT) {
            requestSentGifts(true);
        }
    }

    @Override
    public void onLoadMore() {
        // When no next page exists, the footer is still finished so its load indicator stops
        // without a request.
        if (hasNextPage) {
            if (type == TYPE_RECEIVED) {
                requestReceivedGifts(false);
            } else if (type == TYPE_SENT) {
                requestSentGifts(false);
            }
        } else listView.finishFooterLoad();
    }

    private void requestSentGifts(boolean isRefresh) {
        // Refresh resets page to 0 before incrementing, so a refresh asks for page 1 and two later
        // load-mores ask for 2 and 3. Because page advances before the response, a failed
        // load-more leaves it one ahead.
        if (isRefresh) page = 0;
        page++;
        // Sent-gift pages go through userService.loadFollowers, with a GiftListCallback told
        // whether this was a refresh.
        userService.loadFollowers(userId, page, new GiftListCallback(this, isRefresh));
    }

    private void requestReceivedGifts(boolean isRefresh) {
        if (isRefresh) page = 0;
        page++;
        // Received-gift pages go through userService.loadFans with a GiftDetailCallback, and they
        // share the same page counter.
        userService.loadFans(userId, page, new GiftDetailCallback(this, isRefresh));
    }

    @Override
    public void onReload() {

    }


}
