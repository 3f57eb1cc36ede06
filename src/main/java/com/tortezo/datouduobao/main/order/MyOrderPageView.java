/*
 * Shows the user's won products. A title bar carries a 收货地址 link on its right, and a DTListView
 * sits below it, paged by a ListLoadController. Loading goes through OrderListListener.loadData
 * into loadProducts, then to the shared OrderProductLoader, and LoadProductsCallback refills the
 * list from the loader's accumulated products. The view subscribes to events 4086 and 4089 on
 * creation and unsubscribes when detached. Event 4086 confirms receipt and then refreshes through
 * ReloadCallback.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.core.EventListener;
import com.tortezo.datouduobao.main.response.UserApi;
import com.tortezo.datouduobao.main.bean.DBProduct;
import com.tortezo.datouduobao.main.view.ListLoadController;
import com.tortezo.datouduobao.main.view.TitleBar;
import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.plugins.AppGlobals;

public class MyOrderPageView  extends RelativeLayout implements EventListener{
    private TitleBar titleBar;
    private TitleBarListener titleListener;
    DTListView listView;
    /**
     * Shared service instance whose products list LoadProductsCallback reads and locks on when
     * refilling the list.
     */
    OrderProductLoader loader = AppGlobals.getService(OrderProductLoader.class);

    public MyOrderPageView(Context context, TitleBarListener listener){
        super(context);
        // Subscribed in the constructor and unsubscribed in onDetachedFromWindow, so events reach
        // only a view that is attached or not yet attached.
        AppGlobals.getEventDispatcher().subscribe(this, 4086);
        AppGlobals.getEventDispatcher().subscribe(this, 4089);
        titleListener = listener;
        init();
    }

    public void init(){
        buildTitleBar();
        buildList();
    }

    private void buildTitleBar(){
        titleBar = new TitleBar(getContext(), titleListener);
        titleBar.setBackIcon();
        titleBar.setTitle("获得商品", 0xff333333, 16);
        TextView address_manager = new TextView(getContext());
        address_manager.setText("收货地址");
        address_manager.setTextSize(12f);
        address_manager.setTextColor(0xff333333);
        address_manager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        address_manager.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        titleBar.setRightView(60, address_manager);
        addView(titleBar);
    }

    private void buildList(){
        listView = new DTListView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The 42dp top margin keeps the list below the title bar.
        lp.topMargin = DensityUtil.dpToPx(42.0f);
        addView(listView, lp);
        // The controller is not kept here; it calls OrderListListener.loadData, which comes back
        // to loadProducts.
        new ListLoadController(listView, new OrderListListener(this), false, true);
    }

    public void loadProducts(boolean refresh, AsyncRequest callback){
        // when loading more, continue after the rank of the last loaded item
        int page = 0;
        // Example: if the last row's rank is 20, the next request asks for page 20. A refresh or
        // an empty list asks for page 0, which ProductPageCallback treats as replacing the
        // accumulated list.
        if (!refresh && listView.getItemCount() > 0){
            DBProduct last= (DBProduct)listView.getItem(listView.getItemCount() - 1);
            page = last.rank;
        }
        // The Context is the caller and 0 the request type; the controller's callback is completed
        // or failed once the list is refilled.
        loader.loadPage(page, new LoadProductsCallback(this, getContext(), 0, callback));
    }

    public void refresh(){
        loadProducts(true, null);
    }

    @Override
    public void onEvent(int evt, Object param) {
        // 4086: confirm receipt of a product, 4089: reload the list
        if (evt == 4086) {
            // param must be a DBProduct, as ChooseAddressListener publishes it; on success
            // ReloadCallback calls refresh, and on failure it shows a toast.
            AppGlobals.getService(UserApi.class)
                    .confirmReceipt(((DBProduct)param).record_id, new ReloadCallback(this, getContext(), 0));
        } else if (evt == 4089) {
            refresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping every subscription of this view stops events from reaching a page that is no
        // longer shown.
        AppGlobals.getEventDispatcher().unsubscribe(this);
    }
}
