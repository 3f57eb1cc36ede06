/*
 * Issues the wallet queries: withdrawal info and list, gift exchange list and detail, exchange
 * history, recharge products for two platforms, and recharge orders. Each method builds a
 * parameter map whose "cmd" names the server command from ApiConfig and adds its own paging or
 * filter values. It then sends the map with apiClient.sendRequest, together with a handler that
 * decodes the raw reply and calls the given listener. Every handler is created with a null tag and
 * flags 2.
 */
package com.zendavo.app.user.account;

import com.zendavo.app.UserService;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.user.bean.ExchangeBean;
import com.zendavo.app.user.bean.ExchangeCellBean;
import com.zendavo.app.user.bean.PayOrderBean;
import com.zendavo.app.user.bean.ReChangeBean;
import com.zendavo.app.user.bean.UserPayInfo;
import com.zendavo.app.user.bean.WithDraws;
import com.brarario.android.vl.ShareListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletService extends UserService {

    //查询提现信息
    public void getPayInfo(ShareListener<UserPayInfo> cb) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd", ApiConfig.payInfoApi);
        // UserPayInfoHandler delivers a single UserPayInfo. WithdrawManager passes a
        // PayInfoRefreshHandler here so that the result is cached.
        apiClient.sendRequest(param, new UserPayInfoHandler(this, null, 2, cb));

    }


    //提现列表
    public void getWithdraws(int page, ShareListener<List<WithDraws>> cb) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd", ApiConfig.withdrawalsListApi);
        // The page goes under "page", whereas getExchangeCells and getPayOrders use "pageindex".
        // The value is the decimal text of the int.
        param.put("page", page + "");
        apiClient.sendRequest(param, new WithdrawListHandler(this, null, 2, cb));
    }


    //兑换列表
    public void getExchanges(ShareListener<List<ExchangeBean>> cb) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd", ApiConfig.giftsExchangeListApi);

        // No paging or filter fields are added; the whole list comes back in one reply.
        apiClient.sendRequest(param, new ExchangeListHandler(this, null, 2, cb));


    }

    //获取兑换详情信息
    public void getExchangeDetail(String cid, ShareListener cb) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd", ApiConfig.cashClusterApi);
        // cid is passed through as given, and the handler reports only success or failure.
        param.put("cid", cid);
        apiClient.sendRequest(param, new ExchangeDetailHandler(this, null, 2, cb));

    }

    //兑换历史
    public void getExchangeCells(int pageIndex, ShareListener<List<ExchangeCellBean>> cb) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd", ApiConfig.transactionRecordApi);
        param.put("pageindex", pageIndex + "");
        apiClient.sendRequest(param, new ExchangeCellListHandler(this, null, 2, cb));

    }

    //获取充值商品
    public void getPlatform3ReChanges(ShareListener<List<ReChangeBean>> cb) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd", ApiConfig.productListApi);
        // Same command as getPlatform6ReChanges; only the "platforms" value differs, and both
        // replies become ReChangeBean lists.
        param.put("platforms", "3");
        apiClient.sendRequest(param, new Platform3ReChangeHandler(this, null, 2, cb));
    }

    //获取充值商品
    public void getPlatform6ReChanges(ShareListener<List<ReChangeBean>> cb) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd", ApiConfig.productListApi);
        param.put("platforms", "6");
        apiClient.sendRequest(param, new Platform6ReChangeHandler(this, null, 2, cb));
    }

    //充值订单
    public void getPayOrders(int pageIndex, ShareListener<List<PayOrderBean>> cb) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd", ApiConfig.payOrderListApi);
        // String.valueOf yields the same text as the concatenation used by the other paging
        // methods.
        param.put("pageindex", String.valueOf(pageIndex));
        apiClient.sendRequest(param, new PayOrderListHandler(this, null, 2, cb));
    }


}
