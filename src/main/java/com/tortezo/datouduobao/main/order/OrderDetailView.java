/*
 * Order detail screen: a title bar, a four-step status strip, a progress bar and a scrolling area.
 * The scrolling area holds one view chosen by the order's record_status. The constructor builds
 * the layout and requests the order detail; OrderDetailCallback stores the result and calls
 * refreshContent, which recolors the steps and swaps the scroll content. A hidden option sheet
 * laid over everything is shown through showHotline, and onSubmitted reloads the detail so that a
 * confirmed order moves to its next status.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.main.bean.DBOrderDetail;
import com.tortezo.datouduobao.main.bean.DBProduct;
import com.tortezo.datouduobao.main.response.UserApi;
import com.tortezo.datouduobao.main.view.DBOrderProgressBar;
import com.tortezo.datouduobao.main.view.TitleBar;
import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.plugins.AppGlobals;

public class OrderDetailView extends RelativeLayout implements OrderActionListener {

    /**
     * Set only when the status is 3; OrderAddressCallback fills its address view.
     */
    OrderConfirmView pendingView;
    OptionSheetView hotlineView;

    private TitleBar titleBar;
    private TextView selectAddressLabel;
    private TextView waitShipLabel;
    private TextView shippingLabel;
    private TextView completedLabel;
    private DBOrderProgressBar progressBar;
    private UserApi orderService;
    private TitleBarListener listener;
    private ScrollView contentScroll;

    /**
     * Both fields are filled by OrderDetailCallback; product starts as the basicInfo passed in and
     * is used to request the detail.
     */
    DBOrderDetail orderDetail;
    DBProduct product;

    public OrderDetailView(Context context, DBProduct basicInfo, TitleBarListener listener) {
        super(context);

        LinearLayout layout = new LinearLayout(getContext());
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xfff4f4f4);

        orderService = AppGlobals.getService(UserApi.class);

        product = basicInfo;
        this.listener = listener;
        // The layout must exist before the request starts, because its result calls
        // refreshContent, which uses the labels, progress bar and scroll view.
        buildContent(layout);
        loadOrderDetail();
        // Built after the load request starts and hidden at first, to be shown by showHotline.
        hotlineView = new OptionSheetView(getContext(), "客服电话：010-12345678", new String[]{"拨打电话"}, new HotlineCallback(this));
        hotlineView.setVisibility(View.INVISIBLE);
        // Added after the content layout, so when visible this RelativeLayout draws it above
        // everything else.
        addView(hotlineView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    public void buildContent(LinearLayout parent) {

        addTitleBar(parent);
        addStatusBar(parent);

        progressBar = new DBOrderProgressBar(getContext());
        parent.addView(progressBar);
        // Fill-viewport lets the single child stretch to the full scroll height when its content
        // is short.
        contentScroll = new ScrollView(getContext());
        contentScroll.setFillViewport(true);

        LinearLayout.LayoutParams lpScroll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The negative 1dp margin and the 1dp top padding cancel for the child's position, while
        // the scroll view's own bounds overlap the view above by 1dp.
        lpScroll.topMargin = -DensityUtil.dpToPx(1);
        contentScroll.setPadding(0, DensityUtil.dpToPx(1), 0, 0);
        contentScroll.setBackgroundColor(0x00000000);
        parent.addView(contentScroll, lpScroll);

    }

    public void refreshContent() {

        // Before any detail has arrived this keeps the default grey labels and the empty scroll
        // area.
        if (product == null) {
            return;
        }


        // The checks are cumulative. For status 5, the first three labels turn red and the
        // progress is set to 1, then 2, then 3, ending at 3. Statuses below 3 change nothing here.
        if (product.record_status >= 3) {
            SpannableString spanString = new SpannableString("选择收货地址");
            final ForegroundColorSpan span = new ForegroundColorSpan(0xfff61d4b);
            spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            selectAddressLabel.setText(spanString);
            progressBar.setProgress(1);
        }
        if (product.record_status >= 4) {
            SpannableString spanString = new SpannableString("待发货");
            final ForegroundColorSpan span = new ForegroundColorSpan(0xfff61d4b);
            spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            waitShipLabel.setText(spanString);
            progressBar.setProgress(2);
        }
        if (product.record_status >= 5) {
            SpannableString spanString = new SpannableString("待收货");
            final ForegroundColorSpan span = new ForegroundColorSpan(0xfff61d4b);
            spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            shippingLabel.setText(spanString);
            progressBar.setProgress(3);
        }
        if (product.record_status >= 6) {
            SpannableString spanString = new SpannableString("订单完成");
            final ForegroundColorSpan span = new ForegroundColorSpan(0xfff61d4b);
            spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            completedLabel.setText(spanString);
            progressBar.setProgress(4);
        }

        // A ScrollView holds only one child, so the old content must go before a new view is
        // added.
        contentScroll.removeAllViews();

        // Only statuses 3 to 6 add content. Any other value leaves the scroll area empty, even
        // though a status above 6 still highlights all four labels.
        if (product.record_status == 3) {
            pendingView = new OrderConfirmView(getContext(), product, this);
            contentScroll.addView(pendingView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The default address request goes out only after pendingView exists, because its
            // callback writes into pendingView's address view.
            orderService.getDefaultAddress(new OrderAddressCallback(this, getContext(), 0));

        } else if (product.record_status == 4) {

            // Status 4 uses the stored orderDetail, which must already be set by
            // OrderDetailCallback.
            OrderCompletedView completedView = new OrderCompletedView(getContext(), orderDetail);
            contentScroll.addView(completedView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        } else if (product.record_status == 5 || product.record_status == 6) {

            // Statuses 5 and 6 share one layout. This view is passed as the listener so the
            // delivery section can call showHotline or onSubmitted.
            OrderShippedView shippingView = new OrderShippedView(getContext(), orderDetail, this);
            contentScroll.addView(shippingView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        }
    }


    private void addTitleBar(LinearLayout parent) {
        titleBar = new TitleBar(getContext(), listener);
        titleBar.setBackIcon();
        titleBar.setTitle("获得商品详情", 0xff666666, 16);
        parent.addView(titleBar);
    }

    /**
     * Builds a white 39dp strip of four equal-width labels, grey by default. refreshContent later
     * recolors them by status.
     */
    private void addStatusBar(LinearLayout parent) {

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(39)));
        layout.setBackgroundColor(0xffffffff);

        // A zero width with weight 1 splits the row into quarters; each label gets its own params
        // object.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1f;
        selectAddressLabel = new TextView(getContext());
        selectAddressLabel.setLayoutParams(lp);
        selectAddressLabel.setGravity(Gravity.CENTER);
        layout.addView(selectAddressLabel);
        selectAddressLabel.setTextSize(13);
        selectAddressLabel.setTextColor(0xffcccccc);
        selectAddressLabel.setText("选择收货地址");

        lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1f;
        waitShipLabel = new TextView(getContext());
        waitShipLabel.setLayoutParams(lp);

        waitShipLabel.setGravity(Gravity.CENTER);
        layout.addView(waitShipLabel);
        waitShipLabel.setTextSize(13);
        waitShipLabel.setTextColor(0xffcccccc);
        waitShipLabel.setText("待发货");

        lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1f;
        shippingLabel = new TextView(getContext());
        shippingLabel.setLayoutParams(lp);
        shippingLabel.setGravity(Gravity.CENTER);
        shippingLabel.setTextSize(13);
        shippingLabel.setTextColor(0xffcccccc);
        layout.addView(shippingLabel);
        shippingLabel.setText("待收货");

        lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1f;
        completedLabel = new TextView(getContext());
        completedLabel.setLayoutParams(lp);
        completedLabel.setGravity(Gravity.CENTER);
        completedLabel.setTextSize(13);
        completedLabel.setTextColor(0xffcccccc);
        layout.addView(completedLabel);
        completedLabel.setText("订单完成");

        TextView splitBar = new TextView(getContext());
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
        splitBar.setBackgroundColor(0xffe5e5e5);
        addView(splitBar, lp);

    }


    /**
     * product must be non-null here; its record_id identifies the order. After a successful load,
     * product is replaced by the returned basic_info.
     */
    public void loadOrderDetail() {
        orderService.getOrderDetail(product.record_id, new OrderDetailCallback(this, getContext(), 0));
    }

    @Override
    public void onSubmitted() {
        // Reloading after a submit brings the new status back through OrderDetailCallback and
        // rebuilds the content.
        loadOrderDetail();
    }

    @Override
    public void showHotline() {
        // The sheet is already laid over the whole screen, so only its visibility changes.
        hotlineView.setVisibility(View.VISIBLE);
    }
}
