package com.tortezo.datouduobao.main.ProductList;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.BaseComponent;
import com.tortezo.datouduobao.main.account.UserInfoManager;
import com.tortezo.datouduobao.main.bean.DBBuyRecordBean;
import com.tortezo.datouduobao.main.bean.DBProductGroup;
import com.tortezo.datouduobao.main.bean.DBProductGroupDetailInfo;
import com.tortezo.datouduobao.main.bean.DBProductGroupList;
import com.tortezo.datouduobao.main.response.UserApi;
import com.tortezo.datouduobao.plugins.AppGlobals;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's product model: the on-sale product groups (paged), a group's detail, buying into a
 * group, and the latest buy records of all users that the detail page shows one by one.
 */
public class ProductListModel extends BaseComponent {

    /** Group status asked for in the product list: 1 is on sale. */
    static final int STATUS_ON_SALE = 1;
    static final int PAGE_SIZE = 10;

    private final List<DBProductGroup> productGroups = new ArrayList<>();
    private final List<DBBuyRecordBean> buyRecords = new ArrayList<>();
    private long lastBuyTime;
    private boolean loadingBuyRecords;

    private UserApi api() {
        return getService(UserApi.class);
    }

    /**
     * Loads one page of on-sale groups. first starts over from the beginning, otherwise the page
     * after the last group held is appended. The callback completes with whether the page had any
     * groups.
     */
    public void loadProducts(boolean first, AsyncRequest callback) {
        int lastGroupId = first || productGroups.isEmpty() ? 0 : productGroups.get(productGroups.size() - 1).group_id;
        api().getProductGroupList(STATUS_ON_SALE, lastGroupId, PAGE_SIZE, new ProductPageLoaded(first, callback));
    }

    public List<DBProductGroup> getProductGroups() {
        return productGroups;
    }

    /**
     * The detail of a group. A product id other than 0 asks for the product's current issue;
     * 0 asks for the group named by groupId.
     */
    public void loadGroupDetail(int productId, int groupId, AsyncRequest<DBProductGroupDetailInfo> callback) {
        api().getProductGroupDetail(productId, groupId, callback);
    }

    /**
     * Asks whether the product has a newer issue on sale than groupId: the callback succeeds with
     * that detail, and fails when there is none.
     */
    public void loadJoinStatus(int productId, int groupId, AsyncRequest<DBProductGroupDetailInfo> callback) {
        api().getProductGroupDetail(productId, 0, new JoinStatusLoaded(groupId, callback));
    }

    /**
     * Buys count entries of a group with the given pay type. On success the join lists are told
     * to reload (event 4082) and the balance is synced; a refusal for want of balance (501) is
     * published as event 4087. The callback gets the server's code on failure.
     */
    public void loadBuyRecords(int groupId, int count, int payType, AsyncRequest callback) {
        api().buyProductGroup(groupId, count, payType, new BuyDone(callback));
    }

    /**
     * The latest buy records not yet shown, oldest first; the caller removes each one it has
     * shown. When few are left, newer ones are fetched in the background.
     */
    public List<DBBuyRecordBean> getBuyRecords() {
        if (buyRecords.size() < 2 && !loadingBuyRecords) {
            loadingBuyRecords = true;
            api().getLatestBuyRecords(lastBuyTime, new LatestRecordsLoaded());
        }
        return buyRecords;
    }

    private class ProductPageLoaded extends AsyncRequest<DBProductGroupList> {
        final boolean first;
        final AsyncRequest callback;

        ProductPageLoaded(boolean first, AsyncRequest callback) {
            super(null, 0);
            this.first = first;
            this.callback = callback;
        }

        @Override
        protected void onResult(boolean success) {
            if (success) {
                if (first) {
                    productGroups.clear();
                }
                List<DBProductGroup> page = getResult() == null ? null : getResult().list;
                if (page != null) {
                    productGroups.addAll(page);
                }
                if (callback != null) {
                    callback.complete(page != null && !page.isEmpty());
                }
            } else if (callback != null) {
                callback.failWithCode(getStatus(), getErrorCode(), getErrorMessage());
            }
        }
    }

    private static class JoinStatusLoaded extends AsyncRequest<DBProductGroupDetailInfo> {
        final int groupId;
        final AsyncRequest<DBProductGroupDetailInfo> callback;

        JoinStatusLoaded(int groupId, AsyncRequest<DBProductGroupDetailInfo> callback) {
            super(null, 0);
            this.groupId = groupId;
            this.callback = callback;
        }

        @Override
        protected void onResult(boolean success) {
            DBProductGroupDetailInfo info = getResult();
            if (success && info != null && info.status == 1 && info.basic_info != null && info.basic_info.group_id != groupId) {
                callback.complete(info);
            } else {
                callback.fail(getStatus(), success ? "没有新一期" : getErrorMessage());
            }
        }
    }

    private static class BuyDone extends AsyncRequest<Object> {
        final AsyncRequest callback;

        BuyDone(AsyncRequest callback) {
            super(null, 0);
            this.callback = callback;
        }

        @Override
        protected void onResult(boolean success) {
            if (success) {
                AppGlobals.getEventDispatcher().publish(4082, null, null);
                AppGlobals.getService(UserInfoManager.class).syncUser(null);
                if (callback != null) {
                    callback.complete();
                }
            } else {
                if (getErrorCode() == 501) {
                    // 4087: balance not enough
                    AppGlobals.getEventDispatcher().publish(4087, null, null);
                }
                if (callback != null) {
                    callback.failWithCode(getStatus(), getErrorCode(), getErrorMessage());
                }
            }
        }
    }

    private class LatestRecordsLoaded extends AsyncRequest<List<DBBuyRecordBean>> {
        LatestRecordsLoaded() {
            super(null, 0);
        }

        @Override
        protected void onResult(boolean success) {
            loadingBuyRecords = false;
            if (success && getResult() != null) {
                for (DBBuyRecordBean record : getResult()) {
                    buyRecords.add(record);
                    lastBuyTime = Math.max(lastBuyTime, record.buy_time);
                }
            }
        }
    }
}
