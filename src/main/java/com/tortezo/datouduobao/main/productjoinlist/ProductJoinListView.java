/*
 * Shows a group's participation records: a title bar, a fixed header row and a paged list, plus a
 * bottom buy button and a hidden purchase panel that appear after a group-detail reload. Data
 * moves through AsyncRequest callbacks. RecordListListener drives loadRecords and RecordsLoader
 * fills records and the list. GroupDetailLoader replaces detailInfo and group, after which
 * InitialDetailLoader calls addBuyButton. Event 4082 from the app dispatcher starts that reload,
 * and tapping the buy button shows the purchase panel only when the detail status is 1.
 */
package com.tortezo.datouduobao.main.productjoinlist;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.core.EventListener;
import com.tortezo.datouduobao.core.ToastHelper;
import com.tortezo.datouduobao.main.ProductGroupDetail.ProductPurchaseView;
import com.tortezo.datouduobao.main.ProductList.ProductListModel;
import com.tortezo.datouduobao.main.bean.DBGroupUserInfo;
import com.tortezo.datouduobao.main.bean.DBProductGroup;
import com.tortezo.datouduobao.main.bean.DBProductGroupDetailInfo;
import com.tortezo.datouduobao.main.response.UserApi;
import com.tortezo.datouduobao.main.view.ListLoadController;
import com.tortezo.datouduobao.main.view.TitleBar;
import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.plugins.AppGlobals;

import java.util.ArrayList;
import java.util.List;

public class ProductJoinListView extends RelativeLayout implements View.OnClickListener, EventListener {
    private TitleBar header;
    @IdRes
    private int headerId = 1;
    DTListView listView;
    @IdRes
    private final int buyButtonId = 2;
    private ProductPurchaseView detailView;


    private TitleBarListener listener;
    /**
     * Accumulates records across pages; RecordsLoader clears it on a refresh and re-sorts it after
     * each page.
     */
    List<DBGroupUserInfo> records = new ArrayList();
    /**
     * Paging cursor: the rank of the last record received, sent as the start of the next page and
     * reset to 0 on refresh.
     */
    int lastRank=0;
    private int groupId;
    DBProductGroup group;
    DBProductGroupDetailInfo detailInfo;

    public ProductJoinListView(Context context,TitleBarListener listener,int groupId,DBProductGroupDetailInfo detailInfo) {
        super(context);
        // In this code the buy button is added only after a detail reload, and this subscription
        // to event 4082 is what starts one.
        AppGlobals.getEventDispatcher().subscribe(this,4082);
        this.listener = listener;
        this.groupId = groupId;
        // detailInfo must not be null here, since basic_info is read straight away.
        this.group = detailInfo.basic_info;
        this.detailInfo = detailInfo;
        initViews();
    }


    private void initViews(){
        addTabBar();
        addRecordsTitleBar();
        addListView();

    }

    @Override
    public void onEvent(int i, Object o) {
        switch(i){
            // event 4082 reloads the group detail
            case 4082:
                refreshDetail();
                break;
        }
    }


    public void refreshDetail(){
        // GroupDetailLoader completes this callback only after detailInfo and group are updated,
        // so addBuyButton reads fresh detail data.
        loadGroupDetail(new InitialDetailLoader(this,getContext(),0));
    }



    public void loadGroupDetail(AsyncRequest<Boolean> callback){
        ProductListModel productListModel =
                (ProductListModel)AppGlobals.getService(ProductListModel.class);
        // Uses the product and group ids of the group from the last successful detail load, or
        // from the constructor's detail if no reload has succeeded yet.
        productListModel.loadGroupDetail(this.group.product_info.product_id,this.group.group_id,
                new GroupDetailLoader(this,getContext(),0,callback));
    }


    private void addRecordsTitleBar(){

       RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // -1 is MATCH_PARENT; the 38dp height equals the list's top margin, so the list starts
        // right under this row.
        LayoutParams lp = new LayoutParams(-1, DensityUtil.dpToPx(38.0f));
        lp.addRule(RelativeLayout.BELOW, headerId);
        relativeLayout.setBackgroundColor(-1);
       addView(relativeLayout, lp);

        TextView titleText = new TextView(getContext());
        LayoutParams lp2 = new LayoutParams(-2, -2);
        lp2.leftMargin = DensityUtil.dpToPx(10.0f);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(titleText, lp2);

        titleText.setText("本期所有参与记录");
        titleText.setTextColor(-13421773);
        titleText.setTextSize(13.0f);
        TextView seperator = new TextView(getContext());
        LayoutParams lp3 = new LayoutParams(-1, DensityUtil.dpToPx(0.5f));
        // A 0.5dp line along the bottom of the row separates this header from the list.
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        seperator.setBackgroundColor(-1710619);
        relativeLayout.addView(seperator, lp3);
    }

    final void addBuyButton(){
        TextView buyButton = new TextView(getContext());
        // A full-width 49dp bar pinned to the parent's bottom edge.
        LayoutParams lp4 = new LayoutParams(-1,  DensityUtil.dpToPx(49.0f));
        lp4.addRule(ALIGN_PARENT_BOTTOM);
        addView(buyButton);
        buyButton.setId(buyButtonId);
        buyButton.setOnClickListener(this);
        buyButton.setLayoutParams(lp4);
        buyButton.setBackgroundColor(-647861);
        buyButton.setOnClickListener(this);
        buyButton.setText("立即购买");
        buyButton.setTextColor(-1);

        buyButton.setTextSize(15.0f);
        // Gravity 17 is CENTER, both horizontal and vertical.
        buyButton.setGravity(17);
        // With no detail the defaults set above stay: label 立即购买 with the active colours.
        if(detailInfo!=null) {
            // Status 1 keeps the button active, labelled 继续追加 when self_numbers is non-empty and
            // 立即购买 otherwise; any other status greys it out as 已经售空.
            if (detailInfo.status == 1) {
                buyButton.setBackgroundColor(-647861);
                buyButton.setTextColor(-1);
                if(detailInfo.self_numbers!=null&&detailInfo.self_numbers.length!=0) {
                    buyButton.setText("继续追加");
                }else{
                    buyButton.setText("立即购买");
                }
            } else {
                buyButton.setBackgroundColor(-1710619);
                buyButton.setTextColor(-6710887);
                buyButton.setText("已经售空");
            }
        }
        // The purchase panel starts invisible and is added last, so it draws above the list and
        // the button when onClick shows it.
        detailView = new ProductPurchaseView(getContext(),group,new JoinGroupListener(this));
        detailView.setVisibility(View.INVISIBLE);
        addView(detailView);

    }
    private void addTabBar(){
       header = new TitleBar(getContext(),listener);
        header.setId(headerId);
        header.setBackIcon();
        header.setTitle("本期所有参与记录",-13421773,16);
        addView(header);
    }

    private void addListView(){
        listView = new DTListView(getContext());
        LayoutParams lp4 = new LayoutParams(-1, -1);
        lp4.addRule(RelativeLayout.BELOW, headerId);
        // The 38dp offset keeps the list under the records header row, which also sits BELOW the
        // title bar.
        lp4.topMargin = DensityUtil.dpToPx(38.0f);
        listView.setLayoutParams(lp4);
        listView.setBackgroundColor(-1);
        // The controller is not kept in a field; it links the list's loading to
        // RecordListListener, which calls loadRecords.
        new ListLoadController(listView, new RecordListListener(this), true, true);
        addView(listView);
    }

    public void loadRecords(boolean refresh,AsyncRequest<Boolean> callback){
        if(refresh){
            // A refresh starts again from rank 0; otherwise the request continues after lastRank.
            lastRank = 0;
        }
        UserApi userApi = (UserApi)AppGlobals.getService(UserApi.class);
        // Pages hold up to 20 records; RecordsLoader updates lastRank and records when the
        // response arrives.
        userApi.getGroupBuyRecords(groupId,lastRank,20,new RecordsLoader(this,getContext(),0,refresh,callback));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case buyButtonId:

                // Until a detail is present the tap only shows a loading toast.
                if(detailInfo==null) {
                    ToastHelper.makeToastCompat(getContext(), "正在加载商品数量中...", 1).show();
                    return;
                }
                // With status 1 the panel is shown whether or not self_numbers is empty; any other
                // status makes the tap do nothing.
                if (detailInfo.status == 1) {
                    if(detailInfo.self_numbers!=null&&detailInfo.self_numbers.length!=0) {
                        detailView.setVisibility(VISIBLE);
                    }else{
                        detailView.setVisibility(VISIBLE);
                    }
                }
                break;
        }
    }
}
