/*
 * Shows withdrawal records in a VLListView managed by a PullRefreshController, which is given a
 * WithDrawalsEmptyViewListener for this activity. loadWithDraws asks WithdrawManager for the
 * current page and wraps the caller's callback in WithDrawalsListRequest. showWithDraws puts the
 * returned records into the list through WithdrawAdapter.
 */
package com.zendavo.app.user;

import android.graphics.Color;
import android.os.Bundle;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.user.account.WithdrawManager;
import com.zendavo.app.user.adapter2.WithdrawAdapter;
import com.zendavo.app.user.bean.WithDraws;
import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.VLTitleBar;

import java.util.List;

public class WithDrawalsListActivity extends FLActivity {

    private WithdrawManager withDrawsService;
    private PullRefreshController listLoader;
    private VLListView listView;
    /**
     * page starts at 1 and is package-visible. loadWithDraws sends it unchanged, and nothing in
     * this class advances it.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_drawals_list);

        withDrawsService = this.getModel(WithdrawManager.class);
        initTitleBar();
        initListView();
    }


    private void initTitleBar() {
        VLTitleBar toolBar = (VLTitleBar) this.findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(toolBar, R.mipmap.back, new WithDrawalsBackClickListener(this));
        TitleBarHelper.setCenterTitleWithBackgroundColor(toolBar, "提现记录", Color.BLACK, Color.WHITE);
    }


    public void initListView() {
        listView = (VLListView) this.findViewById(R.id.list_view);

        // The null check stops a repeated initListView call from creating a second controller for
        // the same list.
        if (listLoader == null) {
            listLoader = new PullRefreshController(listView, new WithDrawalsEmptyViewListener(this), true);
        }
    }

    public void loadWithDraws(ShareListener withDrawsListCallback) {
        withDrawsService.getWithdraws(page, new WithDrawalsListRequest(this, null, 0, withDrawsListCallback));
    }

    /**
     * 显示提现记录
     *
     */
    public void showWithDraws(boolean isMore, List<WithDraws> lists) {
        // When isMore is true, the list is cleared first so the new records replace the old ones.
        // When it is false, the records are appended.
        if (isMore) {
            listView.clearItems();
        }

        // A null list adds nothing, but notifyDataChanged still runs.
        if (lists != null) {
            listView.addItems(WithdrawAdapter.class, lists);
        }
        listView.notifyDataChanged(3);
    }

}
