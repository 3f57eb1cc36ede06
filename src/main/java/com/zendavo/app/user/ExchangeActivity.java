/*
 * Exchange screen that shows the user's balance and a pull-to-refresh list. onCreate registers for
 * event 32785, gets WithdrawManager, and builds the title bar, whose right button opens the
 * exchange history. The balance comes from the manager's cached pay info both at start and when
 * event 32785 arrives. requestRecords passes the list's callback through to getExchanges.
 */
package com.zendavo.app.user;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.user.account.WithdrawManager;
import com.zendavo.app.user.bean.ExchangeBean;
import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.VLTitleBar;

import java.util.List;

/**
 * 兑换页面
 */
public class ExchangeActivity extends FLActivity {

    private TextView     balanceView;
    private ScrollView   scrollView;
    private VLTitleBar   titleBar;

    List<ExchangeBean> beans;
    VLListView listView;

    private WithdrawManager exchangeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        registerEvents(new int[]{32785});
        exchangeManager = getModel(WithdrawManager.class);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {

        titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new ExchangeBackListener(this));
        TitleBarHelper.addRightStyledTextButton(titleBar, "兑换记录", 0xff7d7d7d, 14, new ExchangeListClickListener(this));
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "兑换", 0xff363948, Color.WHITE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void initViews() {

        balanceView = (TextView) findViewById(R.id.kuai_num);

        // When no pay info is cached yet, the balance text keeps its layout default.
        if (exchangeManager.getCachedPayInfo() != null) {
            //显示当前用户的余额
            balanceView.setText(DensityUtils.formatNumber(exchangeManager.getCachedPayInfo().getWithdrawalsamount() / 100, 3, ","));
        }

        listView = (VLListView) findViewById(R.id.excharge_list);
        // The controller is created for listView but not stored in a field.
        new PullRefreshController(listView, new ExchangeListListener(this), false, false);
        scrollView = (ScrollView) findViewById(R.id.scroll);
    }

    //查询兑换记录
    public void requestRecords(ShareListener callback) {

        exchangeManager.getExchanges(new ExchangeRequestCallback(this, this, 0, callback));
    }

    @Override
    public void onEvent(int event, Object param) {

        // The base class handles the event first; the switch below only refreshes the balance for
        // 32785.
        super.onEvent(event, param);

        switch (event) {
            case 32785:
                //刷新当前用户的余额显示
                balanceView.setText(DensityUtils.formatNumber(exchangeManager.getCachedPayInfo().getWithdrawalsamount() / 100, 3, ","));
                break;
        }
    }

    public static boolean needRefresh = false;
}
