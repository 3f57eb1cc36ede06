/*
 * Paged list of past exchanges. initList attaches a PullRefreshController to the list view, and
 * loadPage asks WithdrawManager for page pageIndex through a callback. onListLoaded then
 * optionally clears the list and appends the returned ExchangeCellBean rows using
 * WithdrawalRecordAdapter.
 */
package com.zendavo.app.user;

import android.graphics.Color;
import android.os.Bundle;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.user.account.WithdrawManager;
import com.zendavo.app.user.adapter2.WithdrawalRecordAdapter;
import com.zendavo.app.user.bean.ExchangeCellBean;
import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.VLTitleBar;

import java.util.List;

public class ExchangeListActivity extends FLActivity {

    private VLListView              listView;
    private PullRefreshController listAdapter;

    private WithdrawManager exchangeManager;

    /**
     * Page numbering starts at 1, and this value is what loadPage requests.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exchange_list);
        exchangeManager = getModel(WithdrawManager.class);
        initTitleBar();
        initList();
    }

    private void initTitleBar() {

        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new ExchangeListBackListener(this));
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "兑换记录", 0xff000000, Color.WHITE);
    }

    public void initList() {

        listView = (VLListView) findViewById(R.id.list_view);

        // The null check stops a repeated initList call from attaching a second controller.
        if (listAdapter == null) {
            listAdapter = new PullRefreshController(listView, new ExchangeListViewListener(this), true);
        }
    }

    public void loadPage(ShareListener callback) {

        // Unlike ExchangeActivity, this passes null as the callback's second argument.
        exchangeManager.getExchangeCells(pageIndex, new ExchangeListRequestCallback(this, null, 0, callback));
    }

    public void onListLoaded(boolean clear, List<ExchangeCellBean> videos) {

        // With clear set, existing rows are removed before the new page is added, which replaces
        // the list instead of appending.
        if (clear) {
            listView.clearItems();
        }

        if (videos != null) {
            listView.addItems(WithdrawalRecordAdapter.class, videos);
        }
        // The list is notified even when videos is null, so a clear with no data still updates the
        // view.
        listView.notifyDataChanged(3);
    }
}
