/*
 * Shows the paged list of recharge orders. initList attaches a PullRefreshController with
 * RechargeListLoadListener to the list view. requestPage asks WithdrawManager.getPayOrders for
 * currentPage and passes the listener to RechargeListRequest. showPayOrders puts the returned
 * PayOrderBean items into the list as PayOrderCellFactory cells.
 */
package com.zendavo.app.user;

import android.os.Bundle;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.user.account.WithdrawManager;
import com.zendavo.app.user.adapter2.PayOrderCellFactory;
import com.zendavo.app.user.bean.PayOrderBean;
import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.VLTitleBar;

import java.util.List;

public class RechargeListActivity extends FLActivity {

    VLListView listView;
    private WithdrawManager userService;
    private PullRefreshController listHelper;
    /**
     * The page number sent by requestPage; it starts at 1.
     */
    int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_list);
        this.userService = getModel(WithdrawManager.class);
        initTitleBar();
        initList();
    }

    private void initTitleBar() {
        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new RechargeListBackClickListener(this));
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "充值记录", -16777216, -1);
    }

    public void initList() {
        this.listView = (VLListView) findViewById(R.id.list_view);
        // The null check keeps a second call to initList from attaching another controller to the
        // same list.
        if (this.listHelper == null) {
            this.listHelper = new PullRefreshController(this.listView, new RechargeListLoadListener(this), true);
        }
    }

    public void requestPage(ShareListener listener) {
        this.userService.getPayOrders(this.currentPage, new RechargeListRequest(this, this, 2, listener));
    }

    public void showPayOrders(boolean _ifRefresh, List<PayOrderBean> _payOrder) {
        // A refresh replaces the list, while other calls append to the items already shown.
        if (_ifRefresh) {
            this.listView.clearItems();
        }
        // A null result adds nothing, but the list is still notified below.
        if (_payOrder != null)
            this.listView.addItems(PayOrderCellFactory.class, _payOrder);
        this.listView.notifyDataChanged(3);
    }
}
