/*
 * Shows one product's join details: a title bar, product name, issue number, the user's join
 * count, a column header and a paged list of the user's join records. The constructor builds the
 * header views, fills them from the product, then creates the list, whose ListLoadController asks
 * JoinRecordListDelegate for data, which calls loadRecords. RecordListLoadCallback then merges the
 * results into records and the list. Paging goes by rank: a follow-up request starts from the rank
 * of the last row shown.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.main.response.UserApi;
import com.tortezo.datouduobao.main.bean.DBProductGroup;
import com.tortezo.datouduobao.main.bean.DBUserBuyListBean;
import com.tortezo.datouduobao.main.account.UserInfoManager;
import com.tortezo.datouduobao.main.view.ListLoadController;
import com.tortezo.datouduobao.main.view.TitleBar;
import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.plugins.AppGlobals;

import java.util.ArrayList;
import java.util.List;

public class ProductJoinDetailView extends LinearLayout {
    /**
     * Its name and group id are shown in the header, and the group id keys every record request.
     */
    private DBProductGroup product;

    /**名称或者标题*/
    private TextView nameView;

    /**期数*/
    private TextView groupView;

    /**参与次数*/
    private TextView countView;

    /** 参与记录列表*/
    DTListView listView;

    /**管理数据*/
    List<DBUserBuyListBean> records=new ArrayList<>();

    private TitleBarListener titleListener;

    /**
     * Shown in the count line; it comes from the caller, not from the loaded records.
     */
    private int joinTimes;

    /**
     * @param product 夺宝产品
     * @param titleListener TitleBar的点击事件监听器
     */
    public ProductJoinDetailView(Context context,int joinTimes, DBProductGroup product, TitleBarListener titleListener) {
        super(context);
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(0xFFFFFFFF);
        this.product=product;
        this.titleListener=titleListener;
        this.joinTimes=joinTimes;

        // bindData must run after initAll because it writes into the text views created there; the
        // list is added last so it sits below the header.
        this.initAll();
        this.bindData();
        this.initListView();
    }

    /** 初始化所有*/
    public void initAll(){
        this.initTitleBar();
        this.initNameView();
        this.initGroupView();
        this.initCountView();
        this.initHeader();
    }

    private  void initTitleBar(){
        TitleBar titleBar=new TitleBar(this.getContext(),this.titleListener);
        titleBar.setBackIcon();
        titleBar.setTitle("夺宝详情",0xFF333333,16);
        this.addView(titleBar);
    }

    /** 绑定数据*/
    public void bindData(){
        // product and its product_info are read without checks, so both must be non-null.
        this.nameView.setText(this.product.product_info.product_name);
        this.groupView.setText("期号：" + this.product.group_id);
        String text="我已参与："+this.joinTimes+"次，以下是所有参与记录";

        SpannableString spanText = new SpannableString(text);// String 转SpannableString
        // The highlight runs from just after the full-width colon to the last "次"; for joinTimes 3
        // the text begins "我已参与：3次", the colon is at 4, so start is 5, end is 6 and only "3" is
        // coloured.
        int start=text.indexOf("：")+1;
        int end=text.lastIndexOf("次");
        spanText.setSpan(new ForegroundColorSpan( 0xFFF61D48), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.countView.setText(spanText);
    }



    /** 初始化名称view*/
    public void initNameView(){
        this.nameView=new TextView(this.getContext());
        this.nameView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        this.nameView.setPadding(DensityUtil.dpToPx(13),DensityUtil.dpToPx(16),DensityUtil.dpToPx(13),DensityUtil.dpToPx(16));

        this.nameView.setBackgroundColor(0xFFF4F4F4);
        this.nameView.setTextSize(14);
        this.nameView.setTextColor(0xFF333333);
        // Long names are cut to two lines so the header keeps a fixed size.
        this.nameView.setMaxLines(2);
        this.addView(this.nameView);
    }

    /** 初始化组号*/
    public void initGroupView(){
        this.groupView=new TextView(this.getContext());
        this.groupView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        // No top padding, so the issue line continues the name's grey band directly below it.
        this.groupView.setPadding(DensityUtil.dpToPx(13),0,DensityUtil.dpToPx(13),DensityUtil.dpToPx(15));
        this.groupView.setBackgroundColor(0xFFF4F4F4);
        this.groupView.setTextSize(10);
        this.groupView.setTextColor(0xFF666666);
        this.addView(this.groupView);
    }

    /** 初始化参与记录*/
    public void initCountView(){
        this.countView=new TextView(this.getContext());
        this.countView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dpToPx(39)));
        this.countView.setTextColor(0xFF999999);
        this.countView.setTextSize(12);
        this.addView(this.countView);

        TextView textView=new TextView(this.getContext());
        // A 0.5dp TextView with only a background colour serves as a divider line under the count
        // row.
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dpToPx(0.5f)));
        textView.setBackgroundColor(0xFFe5e5e5);
        // Centres the count text inside its fixed 39dp row.
        this.countView.setGravity(Gravity.CENTER);
        this.addView(textView);
    }

    /** 初始化头部*/
    public void initHeader(){
        RelativeLayout headerLayout=new RelativeLayout(this.getContext());
        // Same 39dp height as the count row above.
        headerLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dpToPx(39)));
        this.addView(headerLayout);
        headerLayout.setPadding(DensityUtil.dpToPx(13), 0, DensityUtil.dpToPx(13), 0);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);


        TextView timeView=new TextView(this.getContext());
        timeView.setText("夺宝时间");
        timeView.setTextColor(0xFF999999);
        timeView.setTextSize(12);
        headerLayout.addView(timeView);

        TextView joinView=new TextView(this.getContext());
        RelativeLayout.LayoutParams joinViewParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // The second column is placed by a fixed 190dp left margin, so it does not follow the
        // width of the time label.
        joinViewParams.leftMargin=DensityUtil.dpToPx(190);
        joinView.setLayoutParams(joinViewParams);




        joinView.setText("参与人次");
        joinView.setTextSize(12);
        joinView.setTextColor(0xFF999999);
        headerLayout.addView(joinView);

        TextView moreView=new TextView(this.getContext());
        RelativeLayout.LayoutParams moreParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        moreParams.rightMargin=DensityUtil.dpToPx(10);
        // The last column is pinned to the header's right edge, 10dp in.
        moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        moreView.setTextColor(0xFF999999);
        moreView.setTextSize(12);
        moreView.setText("操作");

        headerLayout.addView(moreView, moreParams);

        TextView textView=new TextView(this.getContext());
        // Second divider, separating the column header from the list.
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dpToPx(0.5f)));
        textView.setBackgroundColor(0xFFe5e5e5);
        this.addView(textView);
    }

    /** 初始化列表*/
    private void initListView(){
        this.listView=new DTListView(this.getContext());

        // Load requests from this controller reach loadRecords through JoinRecordListDelegate.
        new ListLoadController(this.listView,new JoinRecordListDelegate(this),true,false);

        // The list takes the remaining height below the fixed header rows.
        this.addView(this.listView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }


    /**
     * 加载参与记录，非刷新时从列表最后一条记录的rank之后继续加载
     */
    public void loadRecords(boolean refresh,AsyncRequest callback){
        // On refresh or with an empty list the request starts from rank 0; otherwise the last
        // shown row's rank is used, so rows ending at rank 20 send 20 as the starting point.
        int lastRank=0;
        if(!refresh && this.listView.getItemCount()>0){
            // The cast relies on every list item being a DBUserBuyListBean, which
            // RecordListLoadCallback ensures.
            DBUserBuyListBean last =(DBUserBuyListBean)this.listView.getItem(this.listView.getItemCount()-1);
            lastRank=last.rank;
        }
        // Sends the current user's uid, the product's group id, 10 and lastRank; the user must be
        // available from UserInfoManager at this point.
        AppGlobals.getService(UserApi.class).getUserBuyGroupDetails(AppGlobals.getService(UserInfoManager.class).getUser().getUid(),this.product.group_id,10,lastRank,new RecordListLoadCallback(this,this.getContext(), 0,refresh,callback));
    }
}
