/*
 * Each public method builds a parameter map for one server command and calls sendSignedRequest.
 * That method adds the current uid, encrypts the map, signs it with the user's token and sid, and
 * fetches through HttpCache. The reply goes first to SignedResponseHandler, which checks the
 * status and passes the decrypted text to the command's own handler. That handler parses the text
 * into beans for the caller's callback. httpClient is set in onCreate and userService in onPause,
 * so both must have run before any request is sent.
 */
package com.tortezo.datouduobao.main.response;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.BaseComponent;
import com.tortezo.datouduobao.core.HttpCache;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.main.AppConfig;
import com.tortezo.datouduobao.main.CryptoUtil;
import com.tortezo.datouduobao.main.account.UserInfoManager;
import com.tortezo.datouduobao.main.bean.DBAddr;
import com.tortezo.datouduobao.main.bean.DBAddress;
import com.tortezo.datouduobao.main.bean.DBBuyRecordBean;
import com.tortezo.datouduobao.main.bean.DBGroupBuyRecordList;
import com.tortezo.datouduobao.main.bean.DBOrderDetail;
import com.tortezo.datouduobao.main.bean.DBProductGroupDetailInfo;
import com.tortezo.datouduobao.main.bean.DBProductGroupList;
import com.tortezo.datouduobao.main.bean.DBUserBean;
import com.tortezo.datouduobao.main.bean.DBUserBuyListBean;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordList;
import com.tortezo.datouduobao.main.bean.DBuserProductList;
import com.tortezo.datouduobao.plugins.AppGlobals;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;

public class UserApi extends BaseComponent {

    /**
     * Created in onCreate; every request goes through it.
     */
    private HttpCache httpClient;
    /**
     * Looked up in onPause; supplies the uid, token and sid used to build and sign each request.
     */
    private UserInfoManager userService;

    @Override
    protected void onCreate() {
        super.onCreate();
        httpClient = new HttpCache();
        Logger.error("网络处理器创建成功");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.error("after网络处理器创建成功");
        // This is the only assignment of userService, and sendSignedRequest dereferences it on
        // every call, so onPause must run before the first request.
        userService = getService(UserInfoManager.class);
    }

    /**
     * Builds the signed request for cmd and hands the reply to callback through
     * SignedResponseHandler. The params map is changed by adding a uid, so each call here passes a
     * fresh map.
     */
    protected void sendSignedRequest(String cmd, HashMap<String, Object> params, AsyncRequest<String> callback) {
        // A null map, as sent by the commands that take no arguments, becomes an empty one so the
        // uid can still be added.
        if (params == null) {
            params = new HashMap<>();
        }
        // A caller-supplied uid is kept; otherwise the signed-in user's uid is added. For example,
        // getDefaultAddress sends only {uid: <current uid>}.
        if (!params.containsKey("uid")) {
            params.put("uid", userService.getUser().getUid());
        }
        new HashMap<>();
        // The request carries four fields: cmd, partner (the token), params (the encrypted map)
        // and sign.
        RequestParams p = new RequestParams();
        p.put("cmd", cmd);
        p.put("partner", userService.getToken());
        p.put("params", CryptoUtil.encryptParams(params));

        // The signed text joins the same cmd, encrypted params and token, with the user's sid
        // appended after a bare "&", e.g. "cmd=UserInfo&params=<enc>&partner=<token>&<sid>". The
        // sid itself is not sent; it is only mixed into the sign.
        StringBuilder sb = new StringBuilder();
        sb.append("cmd=" + cmd);
        sb.append("&params=" + CryptoUtil.encryptParams(params));
        sb.append("&partner=" + userService.getToken());
        sb.append("&" + userService.getUser().getSid());
        Logger.error(userService.getUser().getUid() + "---------" + cmd);
        // The sign is CryptoUtil.md5Base64 of that text, turned into a string and trimmed of
        // surrounding whitespace.
        p.put("sign", CryptoUtil.md5Base64(sb.toString()).toString().trim());
        // AppConfig.baseUrl is the default. BATE and DEBUG builds switch to their own fixed hosts,
        // and any other build type keeps the default.
        String baseUrl = AppConfig.baseUrl;
        switch (AppGlobals.getBuildType()) {
            case BATE:
                baseUrl = "http://203.0.113.11:8832";
                break;
            case DEBUG:
                baseUrl = "http://203.0.113.10:8182";
                break;
        }
        // SignedResponseHandler keeps p for logging and calls callback's complete only when the
        // decrypted reply has status 0.
        httpClient.fetch(baseUrl, p, new SignedResponseHandler(this, null, 2, callback, p));
    }

    /**
     * 用户地址列表
     */
    public void getAddressList(final AsyncRequest<List<DBAddress>> callback) {
        // No arguments go beyond the uid, so params is null; AddressListHandler parses the "addrs"
        // list.
        sendSignedRequest("UserAddrList", null, new AddressListHandler(this, null, 2, callback));
    }

    /**
     * 添加地址
     */
    public void addAddress(long addr_id, DBAddr addr, final String name, final String mobile, final boolean is_default_addr, final AsyncRequest<DBAddress> callback) {
        // The address fields are packed into one DBAddress and sent as the single "user_addr"
        // entry.
        HashMap<String, Object> map = new HashMap<>();
        DBAddress dbAddress = new DBAddress();
        dbAddress.addr = addr;
        dbAddress.name = name;
        dbAddress.mobile = mobile;
        dbAddress.is_default_addr = is_default_addr;
        dbAddress.addr_id = addr_id;
        map.put("user_addr", dbAddress);
        sendSignedRequest("AddUserAddr", map, new UserAddrListResponse(this, null, 2, callback));
    }

    /**
     * 删除用户地址
     */
    public void deleteAddress(long addr_id, final AsyncRequest callback) {
        HashMap<String, Object> map = new HashMap<>();
        // Only the address id and the automatic uid are sent.
        map.put("addr_id", addr_id);
        sendSignedRequest("DelUserAddr", map, new NoDataResponse(this, null, 2, callback));
    }

    /**
     * 拼团列表
     *
     * @param group_status  拼团状态
     * @param last_group_id 上一个group_id
     * @param page_size     每页大小
     */
    public void getProductGroupList(int group_status, int last_group_id, int page_size, final AsyncRequest<DBProductGroupList> callback) {
        // Paging uses the last group id already shown plus a page size, not a page number.
        HashMap<String, Object> map = new HashMap<>();
        map.put("group_status", group_status);
        map.put("last_group_id", last_group_id);
        map.put("page_size", page_size);
        sendSignedRequest("ProductGroupList", map, new ProductGroupListResponse(this, null, 2, callback));
    }

    /**
     * 拼团详情
     *
     * @param product_id 商品id
     * @param group_id   拼团ID
     */
    public void getProductGroupDetail(int product_id, int group_id, final AsyncRequest<DBProductGroupDetailInfo> callback) {
        // Both product_id and group_id are sent, together with the automatic uid.
        HashMap<String, Object> map = new HashMap<>();
        map.put("product_id", product_id);
        map.put("group_id", group_id);
        sendSignedRequest("ProductGroupDetailInfo", map, new ProductGroupDetailResponse(this, null, 2, callback));
    }

    /**
     * 购买拼团
     */
    public void buyProductGroup(int group_id, int buy_num, int pay_type, final AsyncRequest<Object> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("group_id", group_id);
        map.put("buy_num", buy_num);
        map.put("pay_type", pay_type);
        // order_sn is included in every purchase request, left empty.
        map.put("order_sn", "");
        sendSignedRequest("BuyProductGroup", map, new BuyNumCheckResponse(this, null, 2, callback));
    }


    /**
     * 拼团购买记录
     *
     * @param group_id  拼团ID
     */
    public void getGroupBuyRecords(int group_id, int last_rank, int pageSize, final AsyncRequest<DBGroupBuyRecordList> callback) {
        // Paging uses the last rank already loaded plus page_size.
        HashMap<String, Object> map = new HashMap<>();
        map.put("group_id", group_id);
        map.put("last_rank", last_rank);
        map.put("page_size", pageSize);
        sendSignedRequest("GroupBuyRecordList", map, new GroupBuyRecordResponse(this, null, 2, callback));
    }

    /**
     * 用户参与的拼团
     *
     * @param target_uid   用户id
     * @param group_status 拼团状态
     */
    public void getUserBuyRecords(int target_uid, int group_status, int last_rank, int page_size, final AsyncRequest<DBUserBuyRecordList> callback) {
        // target_uid selects whose records are listed, while the uid added by sendSignedRequest
        // still identifies the caller.
        HashMap<String, Object> map = new HashMap<>();
        map.put("target_uid", target_uid);
        map.put("last_rank", last_rank);
        map.put("page_size", page_size);
        map.put("group_status", group_status);
        // forward is always false here, as in getUserProducts.
        map.put("forward", false);
        sendSignedRequest("UserBuyRecordList", map, new UserBuyRecordResponse(this, null, 2, callback));
    }

    /**
     * 获取用户获得的商品
     *
     * @param target_uid 用户id
     */
    public void getUserProducts(int target_uid, int last_rank, int page_size, final AsyncRequest<DBuserProductList> callback) {
        // Uses the same paging fields as getUserBuyRecords, without a group_status filter.
        HashMap<String, Object> map = new HashMap<>();
        map.put("target_uid", target_uid);
        map.put("last_rank", last_rank);
        map.put("page_size", page_size);
        map.put("forward", false);
        sendSignedRequest("UserGetProductList", map, new UserProductListHandler(this, null, 2, callback));
    }

    /**
     * 订单详情
     */
    public void getOrderDetail(int record_id, final AsyncRequest<DBOrderDetail> callback) {
        // The whole "protocol" object of the reply becomes the DBOrderDetail; see
        // OrderDetailHandler.
        HashMap<String, Object> map = new HashMap<>();
        map.put("record_id", record_id);
        sendSignedRequest("GetProductDetailInfo", map, new OrderDetailHandler(this, null, 2, callback));

    }

    /**
     * 确认收货
     */
    public void confirmReceipt(int record_id, final AsyncRequest<Object> callback) {
        // Only the record id is sent, and on success the callback gets complete() with no value.
        HashMap<String, Object> map = new HashMap<>();
        map.put("record_id", record_id);
        sendSignedRequest("ConfirmReceiptProduct", map, new ReceiptConfirmHandler(this, null, 2, callback));
    }

    /**
     * 获取商品的详情页面
     */
    public void getProductDetailPage(int product_id, final AsyncRequest<String> callback) {
        // The callback receives the "page" string from the reply, not a parsed bean.
        HashMap<String, Object> map = new HashMap<>();
        map.put("product_id", product_id);
        sendSignedRequest("ProductDetailPage", map, new ProductPageHandler(this, null, 2, callback));
    }

    /**
     * 用户分组购买记录
     *
     * @param target_uid 用户id
     * @param group_id   拼团id
     */
    public void getUserBuyGroupDetails(int target_uid, int group_id, int page_size, int last_rank, final AsyncRequest<List<DBUserBuyListBean>> callback) {
        // Paging uses last_rank and page_size within one group for target_uid.
        HashMap<String, Object> map = new HashMap<>();
        map.put("target_uid", target_uid);
        map.put("group_id", group_id);
        map.put("page_size", page_size);
        map.put("last_rank", last_rank);
        sendSignedRequest("UserBuyGroupDetailList", map, new UserBuyGroupHandler(this, null, 2, callback));
    }

    /**
     * 用户默认地址
     */
    public void getDefaultAddress(final AsyncRequest<DBAddress> callback) {
        // Sends only the uid; the reply's "addr" object becomes the DBAddress.
        sendSignedRequest("UserDefaultAddr", null, new DefaultAddressHandler(this, null, 2, callback));
    }

    /**
     * 绑定地址
     */
    public void bindAddress(int record_id, long addr_id, String mark, final AsyncRequest callback) {
        // Sends the record id, address id and mark; BindAddressHandler reports success without
        // reading the reply.
        HashMap<String, Object> map = new HashMap<>();
        map.put("record_id", record_id);
        map.put("addr_id", addr_id);
        map.put("mark", mark);

        sendSignedRequest("BindAddr", map, new BindAddressHandler(this, null, 2, callback));
    }

    /**
     * 获取用户最新个人信息
     */
    public void getUserInfo(final AsyncRequest<DBUserBean> callback) {
        // Sends only the uid; the whole "protocol" object becomes the DBUserBean.
        sendSignedRequest("UserInfo", null, new UserInfoHandler(this, null, 2, callback));
    }

    /**
     * 获取最近购买的消息
     */
    public void getLatestBuyRecords(long start, final AsyncRequest<List<DBBuyRecordBean>> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("start", start);
        // The batch size is fixed at 12 records per call, and start is passed through as given.
        map.put("size", 12);
        sendSignedRequest("GetLatestBuyRecords", map, new LatestBuyRecordsHandler(this, null, 2, callback));
    }

}
