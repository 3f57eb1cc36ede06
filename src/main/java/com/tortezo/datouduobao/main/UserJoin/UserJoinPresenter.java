/*
 * Holds the user's four buy-record lists, one per status tab, and loads them page by page. Each
 * load method sends a status code (1 doing, 2 publishing, 3 published, 4 refunded), the page and
 * 10, and its callback class clears the matching list on page 0 or appends to it before completing
 * the caller's callback. The lists are created in onCreate and the services in onPause, and the
 * load methods use both.
 */
package com.tortezo.datouduobao.main.UserJoin;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.BaseComponent;
import com.tortezo.datouduobao.main.response.UserApi;
import com.tortezo.datouduobao.main.bean.DBUserBuyRecordListBean;
import com.tortezo.datouduobao.main.account.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class UserJoinPresenter extends BaseComponent {

    public UserApi buyService;
    public UserInfoManager userService;


    // 进行中
    public List<DBUserBuyRecordListBean> doingList;
    // 待揭晓
    public List<DBUserBuyRecordListBean> publishingList;
    // 已揭晓
    public List<DBUserBuyRecordListBean> publishedList;
    // 已退款
    public List<DBUserBuyRecordListBean> backedList;

    public List<DBUserBuyRecordListBean> getDoingList() {
        return doingList;
    }

    public List<DBUserBuyRecordListBean> getPublishingList() {
        return publishingList;
    }

    public List<DBUserBuyRecordListBean> getPublishedList() {
        return publishedList;
    }

    public List<DBUserBuyRecordListBean> getBackedList() {
        return backedList;
    }

    @Override
    protected void onCreate()
    {
        super.onCreate();
        // The callbacks clear and extend these same list objects rather than replacing them, so
        // references taken from the getters stay current.
        this.doingList=new ArrayList<>();
        this.publishingList=new ArrayList<>();
        this.publishedList=new ArrayList<>();
        this.backedList=new ArrayList<>();
    }

    @Override
    protected  void onPause()
    {
        super.onPause();
        this.buyService=this.getService(UserApi.class);
        this.userService=this.getService(UserInfoManager.class);
    }

    /**
     * 进行中
     */
    public void loadDoing(int page, AsyncRequest callback)
    {
        // Status 1 with the given page and 10; DoingListLoadCallback fills doingList.
        this.buyService.getUserBuyRecords(this.userService.getUser().getUid(), 1, page, 10, new DoingListLoadCallback(this,null, 2,page,callback));
    }

    /**
     * 待揭晓
     */
    public void loadPublishing(int page, AsyncRequest callback)
    {
        // Status 2 with the given page and 10; PublishingListLoadCallback fills publishingList.
        this.buyService.getUserBuyRecords(this.userService.getUser().getUid(), 2, page, 10, new PublishingListLoadCallback(this,null, 2,page,callback));
    }

    /**
     * 已揭晓
     */
    public void loadPublished(int page, AsyncRequest callback)
    {
        // Status 3 with the given page and 10; PublishedListLoadCallback fills publishedList.
        this.buyService.getUserBuyRecords(this.userService.getUser().getUid(), 3, page, 10, new PublishedListLoadCallback(this,null, 2,page,callback));
    }

    /**
     * 已退款
     */
    public void loadBacked(int page, AsyncRequest callback)
    {
        // Status 4 with the given page and 10; BackedListLoadCallback fills backedList.
        this.buyService.getUserBuyRecords(this.userService.getUser().getUid(), 4, page, 10, new BackedListLoadCallback(this,null, 2,page,callback));
    }

}
