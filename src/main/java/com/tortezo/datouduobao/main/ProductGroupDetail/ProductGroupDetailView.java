/*
 * Builds the product group detail screen in code: a scroll area holding an image carousel, title,
 * period, progress bar and counts, a fixed top bar, and a fixed bottom buy bar, all placed by
 * RelativeLayout rules that refer to the numeric ids declared first. loadData hands requestData a
 * ProductGroupRefreshCallback, which on success calls bindData, refreshStatusPanel,
 * refreshSelfNumbers and refreshRecords in that order; each later block is laid out below the id
 * the one before it sets. detailInfo and productState decide what the buy bar shows and whether a
 * tap on it opens the purchase panel. Clicks route through onClick by view id, and
 * scheduleAutoRefresh posts a BuyRecordTicker task unless the view has been detached.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.IdRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTImageView;
import com.tortezo.datouduobao.core.DTPagerView;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.core.PageIndicator;
import com.tortezo.datouduobao.core.PageIndicatorStyle;
import com.tortezo.datouduobao.core.TaskScheduler;
import com.tortezo.datouduobao.core.ToastHelper;
import com.tortezo.datouduobao.main.bean.DBProductGroup;
import com.tortezo.datouduobao.main.bean.DBProductGroupDetailInfo;
import com.tortezo.datouduobao.main.bean.DBProductInfo;
import com.tortezo.datouduobao.main.ProductList.ProductListModel;
import com.tortezo.datouduobao.main.account.UserInfoManager;
import com.tortezo.datouduobao.main.productjoinlist.DBProductJoinListActivity;
import com.tortezo.datouduobao.main.view.DBProgress;
import com.tortezo.datouduobao.main.view.DBScrollView;
import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.main.view.TitleBarPosition;
import com.tortezo.datouduobao.plugins.AppGlobals;

import java.util.Random;

public class ProductGroupDetailView extends RelativeLayout implements View.OnClickListener, QuantityListener {

    /**
     * Ids used only inside this view, by BELOW and ALIGN_BOTTOM rules and by onClick. Java switch
     * case labels must be compile-time constants, so every id onClick tests is final.
     */
    @IdRes
    private final int idBack = 1;
    @IdRes
    private int idPager = 2;
    @IdRes
    private int idTitle = 3;
    @IdRes
    private int idPeriod = 4;
    @IdRes
    private int idProgress = 5;
    @IdRes
    private int idTotal = 6;
    @IdRes
    private int idStatus = 7;
    @IdRes
    private int idSelfNumbers = 8;
    @IdRes
    private final int idBuy = 9;
    @IdRes
    private final int idRecord = 16;
    @IdRes
    private final int idClose = 17;
    @IdRes
    private final int idDetail = 18;

    /**
     * Built only by initParticipateBar, so these stay null when the view is made with the id-only
     * constructor.
     */
    DTImageView participateAvatar;
    TextView participateText;

    //UI元素
    private RelativeLayout topBar;
    DTPagerView imagePager;
    private TextView titleText;
    private TextView periodText;
    private DBProgress progressBar;
    private TextView totalText;
    private TextView remainText;
    private WinnerCardView statusPanel;
    private DBScrollView scrollView;
    private RelativeLayout contentLayout;
    private JoinMembersView selfNumbersView;

    //底部购买条
    private TextView buyButton;
    /**
     * Rebuilt by each refreshRecords call; the old row is removed first.
     */
    RelativeLayout recordEntry;
    /**
     * Rebuilt by each refreshSelfNumbers call, placed just under the own-numbers block.
     */
    TextView separatorLine;
    private RelativeLayout upcomingLayout;
    /**
     * Added to the content hidden by initParticipateBar; not built by the id-only constructor.
     */
    LinearLayout participateBar;

    /**
     * Shows one mark per real image, not per pager page; see bindData.
     */
    PageIndicator pageIndicator;
    /**
     * Replaced by each showPurchasePanel call.
     */
    ProductPurchaseView purchasePanel;
    ProductListModel productService;
    private boolean loaded;
    private TitleBarListener listener;
    //当前分组
    DBProductGroup productGroup;
    /**
     * Null until assigned from outside the constructors. bindData, refreshStatusPanel and onClick
     * check it for null, but refreshSelfNumbers reads it directly, so it must be set before that
     * runs.
     */
    DBProductGroupDetailInfo detailInfo;
    /**
     * Read by bindData only when detailInfo.status is not 1: the value 1 shows a greyed sold-out
     * button, and any other value hides the button and shows the upcoming bar.
     */
    public int productState;
    /**
     * Both constructors set 0 and onDetachedFromWindow sets -1. scheduleAutoRefresh posts nothing
     * at -1, uses a zero delay below 2, and a random delay at 2 or above.
     */
    int attachState;

    /**
     * Builds the view from ids alone: productGroup holds only the product and group ids, so
     * nothing is bound yet and the fetch uses refreshPage true to send the real product id. Unlike
     * the other constructor it skips bindData, initParticipateBar and scheduleAutoRefresh.
     */
    public ProductGroupDetailView(Context context, TitleBarListener listener, int id, int groupId) {
        super(context);
        loaded = false;
        attachState = 0;
        productService = AppGlobals.getService(ProductListModel.class);
        productGroup = new DBProductGroup();
        productGroup.product_info = new DBProductInfo();
        productGroup.product_info.product_id = id;
        productGroup.group_id = groupId;

        this.listener = listener;
        loaded = true;
        setBackgroundColor(Color.WHITE);
        initViews();
        loadData(true, false);
    }

    /**
     * Builds the view from a group already in hand, which must be non-null. initViews has to run
     * before bindData because bindData writes into the pager, indicator and text views it creates.
     * detailInfo is still null here, so bindData leaves the buy bar as initBottomBar built it. The
     * detail request then uses refreshPage false, so it sends product id 0.
     */
    public ProductGroupDetailView(Context context, TitleBarListener listener, DBProductGroup productGroup) {
        super(context);
        loaded = false;
        attachState = 0;
        Logger.assertTrue(productGroup != null);
        setBackgroundColor(Color.WHITE);
        productService = AppGlobals.getService(ProductListModel.class);
        this.productGroup = productGroup;
        this.listener = listener;
        final UserInfoManager manager = AppGlobals.getService(UserInfoManager.class);
        // The user sync starts with a null callback, so nothing here waits for it.
        manager.syncUser(null);
        loaded = false;
        initViews();
        bindData();
        loadData(false, false);
        initParticipateBar();
        scheduleAutoRefresh();
    }


    /**
     * forceRefresh decides whether the real product id or 0 is sent (see requestData). The
     * ProductGroupRefreshCallback redraws the data blocks once the request succeeds.
     */
    public void loadData(boolean forceRefresh, boolean autoPurchase) {
        requestData(forceRefresh, autoPurchase, new ProductGroupRefreshCallback(this, getContext(), 0));
    }

    /**
     * The scroll content is added before the top bar; RelativeLayout draws later children on top,
     * so the bar stays over the scrolled content.
     */
    public void initViews() {
        initScrollContent();
        initTopBar();
    }

    /**
     * Each call adds a fresh ProductPurchaseView over the whole view and passes this view, which
     * implements QuantityListener, so a confirmed amount can come back to onQuantityConfirmed.
     */
    public void showPurchasePanel() {
        purchasePanel = null;
        purchasePanel = new ProductPurchaseView(getContext(), productGroup, this);
        addView(purchasePanel);
    }

    private void initScrollContent() {
        scrollView = new DBScrollView(getContext());
        android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // The 50dp bottom margin keeps scrolled content clear of the 49dp bottom bar that
        // initBottomBar pins to the bottom.
        layoutParams.bottomMargin = DensityUtil.dpToPx(50);
        // and below the 37dp top bar, so its buttons lie over no scrolled text
        layoutParams.topMargin = DensityUtil.dpToPx(37);
        addView(scrollView, layoutParams);
        // The footer reads this view's context and the product id from productGroup when a
        // pull-to-load fires.
        scrollView.setFooter(new ProductDetailFooter(this));
        contentLayout = new RelativeLayout(getContext());
        // All content blocks share one RelativeLayout so their BELOW rules can refer to each
        // other's ids.
        scrollView.getScrollView().addView(contentLayout);
        // Order matters: each content block is placed below an id set by the block before it, so a
        // reordering would leave a BELOW rule pointing at a view not yet added.
        initPager();
        initTitle();
        initPeriod();
        initProgress();
        initTotal();
        initRemain();
        initBottomBar();
    }

    /**
     * refreshPage true sends the group's product id and false sends 0, while the group id is
     * always sent. For example, with product 12, group 5 and refreshPage false the call is
     * loadGroupDetail(0, 5, ...). GroupDetailLoadCallback also receives autoPurchase, refreshPage
     * and the caller's callback.
     */
    public void requestData(boolean refreshPage, boolean autoPurchase, AsyncRequest callback) {
        productService.loadGroupDetail(refreshPage ? productGroup.product_info.product_id : 0, productGroup.group_id, new GroupDetailLoadCallback(this, getContext(), 0, autoPurchase, callback, refreshPage));
    }

    public void bindData() {
        //新增首尾两张图处理无缝滚动
        if (productGroup.product_info.product_detail_images != null && productGroup.product_info.product_detail_images.length > 0) {
            // For n images the pager gets n+2 pages: a copy of the last image first, the real
            // images at 1..n, and a copy of the first image last. For example, A, B, C become the
            // pages C, A, B, C, A.
            View[] pairs = new View[productGroup.product_info.product_detail_images.length + 2];
            for (int i = 0; i < productGroup.product_info.product_detail_images.length + 2; i++) {
                DTImageView imageView = new DTImageView(getContext());
                if (i == 0) {
                    imageView.setURL(productGroup.product_info.product_detail_images[productGroup.product_info.product_detail_images.length - 1]);
                } else if (i == productGroup.product_info.product_detail_images.length + 1) {
                    imageView.setURL(productGroup.product_info.product_detail_images[0]);
                } else {
                    imageView.setURL(productGroup.product_info.product_detail_images[i - 1]);
                }
                pairs[i] = imageView;
            }
            imagePager.setPages(pairs);
            // LoopPagerListener is given the full page array, including both copies.
            imagePager.setPageChangeListener(new LoopPagerListener(this, pairs));
            // Start on page 1, the first real image, without animation, so the leading copy is not
            // shown first.
            imagePager.setCurrentItem(1, false);
            // The indicator counts only real images: n+2 pages give a count of n.
            pageIndicator.setCount(pairs.length - 2);
        } else {
            // With no detail images, the single product image is the only page and no page-change
            // listener is set.
            DTImageView imageView = new DTImageView(getContext());
            imageView.setURL(productGroup.product_info.product_img);
            imagePager.setPages(new View[]{imageView});
            pageIndicator.setCount(1);
        }
        // The title is the name followed by the description. The span colours only the description
        // part, from the name's length to the name's length plus the description's length; for
        // example, name "AB" and description "CDE" give a span from 2 to 5.
        SpannableString string = new SpannableString(productGroup.product_info.product_name + productGroup.product_info.product_desc);
        string.setSpan(new ForegroundColorSpan(0xFFF61D4B), productGroup.product_info.product_name.length(), productGroup.product_info.product_name.length() + productGroup.product_info.product_desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setText(string);
        periodText.setText("期号：" + productGroup.group_id);

        // Integer percentage, truncated toward zero: 37 of 120 gives 3700 / 120 = 30.
        progressBar.setProgress(productGroup.current_count * 100 / productGroup.total_count);
        totalText.setText("总需：" + productGroup.total_count);

        // Remaining is total minus current; for example, 120 - 37 = 83.
        SpannableString string2 = new SpannableString("剩余：" + (productGroup.total_count - productGroup.current_count));
        // The span starts at index 3, the length of the fixed prefix, so only the number is
        // coloured.
        string2.setSpan(new ForegroundColorSpan(0xFF217AFF), 3, string2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        remainText.setText(string2);
        // Until detailInfo is set, the buy bar keeps its current look. Status 1 shows an active
        // button whose label depends on whether the user already holds numbers. Any other status
        // lets productState choose between a sold-out button and the upcoming bar.
        if (detailInfo != null) {
            if (detailInfo.status == 1) {
                buyButton.setBackgroundColor(0xFFF61D4B);
                buyButton.setTextColor(0xFFFFFFFF);
                buyButton.setVisibility(VISIBLE);
                upcomingLayout.setVisibility(INVISIBLE);
                if (detailInfo.self_numbers == null || detailInfo.self_numbers.length == 0) {
                    buyButton.setText("立即购买");
                } else {
                    buyButton.setText("继续追加");
                }
            } else {
                if (productState == 1) {
                    buyButton.setBackgroundColor(0xFFE5E5E5);
                    buyButton.setTextColor(0xFF999999);
                    buyButton.setText("已经售空");
                    buyButton.setVisibility(VISIBLE);
                    upcomingLayout.setVisibility(INVISIBLE);
                } else {
                    buyButton.setVisibility(INVISIBLE);
                    upcomingLayout.setVisibility(VISIBLE);
                }
            }
        }
    }

    private void initTopBar() {
        topBar = new RelativeLayout(getContext());
        // A 37dp bar with back and close images at either end, both aligned to its bottom edge and
        // handled by onClick through their ids.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(37));
        addView(topBar, params);
        topBar.setPadding(DensityUtil.dpToPx(10), 0, DensityUtil.dpToPx(10), 0);
        ImageView backImage = new ImageView(getContext());
        backImage.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_product_return.png"));
        RelativeLayout.LayoutParams backLayout = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(29), DensityUtil.dpToPx(29));
        backLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backImage.setId(idBack);
        topBar.addView(backImage, backLayout);
        backImage.setOnClickListener(this);
        ImageView closeImage = new ImageView(getContext());
        closeImage.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_product_close.png"));
        RelativeLayout.LayoutParams closeLayout = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(29), DensityUtil.dpToPx(29));
        closeLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        closeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeImage.setId(idClose);
        closeImage.setOnClickListener(this);
        topBar.addView(closeImage, closeLayout);
    }

    private void initPager() {
        imagePager = new DTPagerView(getContext(), 500);
        imagePager.setAutoScroll(2000);
        contentLayout.addView(imagePager);
        // The pager height is 93% of the screen width using integer maths; for example, a width of
        // 1080 gives 1080 * 93 / 100 = 1004.
        android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DensityUtil.getScreenWidth(getContext()) * 93 / 100);
        imagePager.setId(idPager);
        imagePager.setLayoutParams(layoutParams);
        pageIndicator = new PageIndicator(getContext(), new PageIndicatorStyle(1, 7, 7, 7, 7, 0xffaaaaaa, 0xFFF61D4B, 0, 0, 13));
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(-2, -2);
        // The indicator overlays the pager's bottom edge, raised 4dp and centred horizontally.
        indicatorParams.addRule(RelativeLayout.ALIGN_BOTTOM, idPager);
        indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = DensityUtil.dpToPx(4);
        pageIndicator.setLayoutParams(indicatorParams);
        contentLayout.addView(pageIndicator);
    }

    public void initTitle() {
        titleText = new TextView(getContext());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
        // Placed below the pager, with text capped at two lines.
        titleParams.addRule(RelativeLayout.BELOW, idPager);
        titleParams.leftMargin = DensityUtil.dpToPx(10);
        titleParams.rightMargin = DensityUtil.dpToPx(10);
        titleParams.topMargin = DensityUtil.dpToPx(10);
        titleText.setLayoutParams(titleParams);
        titleText.setTextColor(0xff333333);
        titleText.setId(idTitle);
        titleText.setTextSize(15);
        titleText.setMaxLines(2);
        contentLayout.addView(titleText);
    }

    public void initPeriod() {
        periodText = new TextView(getContext());
        android.widget.RelativeLayout.LayoutParams periodParams = new RelativeLayout.LayoutParams(-1, -2);
        periodParams.addRule(RelativeLayout.BELOW, idTitle);
        periodParams.leftMargin = DensityUtil.dpToPx(10);
        periodParams.rightMargin = DensityUtil.dpToPx(10);
        periodParams.topMargin = DensityUtil.dpToPx(14);
        periodText.setLayoutParams(periodParams);
        periodText.setId(idPeriod);
        periodText.setTextColor(0xff666666);
        periodText.setTextSize(12);
        contentLayout.addView(periodText);
    }

    public void initProgress() {
        progressBar = new DBProgress(getContext());
        android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(10));
        layoutParams.addRule(RelativeLayout.BELOW, idPeriod);
        layoutParams.leftMargin = DensityUtil.dpToPx(10);
        layoutParams.rightMargin = DensityUtil.dpToPx(10);
        layoutParams.topMargin = DensityUtil.dpToPx(2);
        layoutParams.bottomMargin = DensityUtil.dpToPx(2);
        progressBar.setLayoutParams(layoutParams);
        progressBar.setId(idProgress);
        contentLayout.addView(progressBar);
    }

    /**
     * Total and remaining sit side by side below the progress bar, total on the left and remaining
     * aligned to the right.
     */
    public void initTotal() {
        totalText = new TextView(getContext());
        RelativeLayout.LayoutParams totalParams = new RelativeLayout.LayoutParams(-2, -2);
        totalParams.leftMargin = DensityUtil.dpToPx(10);
        totalParams.rightMargin = DensityUtil.dpToPx(10);
        totalParams.addRule(RelativeLayout.BELOW, idProgress);
        totalText.setLayoutParams(totalParams);
        totalText.setId(idTotal);
        totalText.setTextSize(12);
        totalText.setTextColor(0xff666666);
        contentLayout.addView(totalText);
    }

    public void initRemain() {
        remainText = new TextView(getContext());
        RelativeLayout.LayoutParams remainParams = new RelativeLayout.LayoutParams(-2, -2);
        remainParams.leftMargin = DensityUtil.dpToPx(10);
        remainParams.rightMargin = DensityUtil.dpToPx(10);
        remainParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        remainParams.addRule(RelativeLayout.BELOW, idProgress);
        remainText.setLayoutParams(remainParams);
        remainText.setId(idTotal);
        remainText.setTextSize(12);
        remainText.setTextColor(0xff666666);
        contentLayout.addView(remainText);
    }

    /**
     * A 49dp bar pinned to the bottom of this view, outside the scroll view, so it stays in place
     * while the content scrolls. It stacks the full-size buy button and the upcoming bar in the
     * same space; bindData makes one of them visible.
     */
    public void initBottomBar() {
        RelativeLayout administrateLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams administrateParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(49));
        administrateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(administrateLayout, administrateParams);
        buyButton = new TextView(getContext());
        buyButton.setBackgroundColor(0xFFF61D4B);
        buyButton.setOnClickListener(this);
        buyButton.setId(idBuy);
        buyButton.setText("立即购买");
        buyButton.setTextColor(Color.WHITE);
        buyButton.setTextSize(15);
        buyButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams buyLayout = new RelativeLayout.LayoutParams(-1, -1);
        administrateLayout.addView(buyButton, buyLayout);
        upcomingLayout = new RelativeLayout(getContext());
        administrateLayout.addView(upcomingLayout);
        TextView line = new TextView(getContext());
        line.setBackgroundColor(0xFFE5E5E5);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(0.5F));
        upcomingLayout.addView(line, lineParams);
        TextView upcomingText = new TextView(getContext());
        upcomingText.setTextColor(0xff666666);
        upcomingText.setTextSize(13);
        upcomingText.setText("新一期正在火热进行中...");
        upcomingText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams upcomingTextLayout = new RelativeLayout.LayoutParams(-2, -1);
        upcomingTextLayout.leftMargin = DensityUtil.dpToPx(10);
        upcomingLayout.addView(upcomingText, upcomingTextLayout);
        TextView goToNewText = new TextView(getContext());
        goToNewText.setTextColor(Color.WHITE);
        goToNewText.setText("立即前往");
        goToNewText.setGravity(Gravity.CENTER);
        // Both gradient stops share one colour, so the result is a flat fill that can carry the
        // 5dp rounded corners.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFF61D4B, 0xFFF61D4B});
        drawable.setCornerRadius(DensityUtil.dpToPx(5));
        goToNewText.setBackgroundDrawable(drawable);
        goToNewText.setId(idDetail);
        goToNewText.setOnClickListener(this);
        android.widget.RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(86), DensityUtil.dpToPx(33));
        detailParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        detailParams.addRule(RelativeLayout.CENTER_VERTICAL);
        detailParams.rightMargin = DensityUtil.dpToPx(10);
        upcomingLayout.addView(goToNewText, detailParams);
        // Hidden until bindData finds a status other than 1 with a productState other than 1.
        upcomingLayout.setVisibility(INVISIBLE);
    }


    /**
     * Any earlier panel is removed first so repeated refreshes do not stack. Status 2 gets a 62dp
     * card built with the publish time, and status 3 a 187dp card built with the lucky number and
     * user. Any other case, including a null detailInfo, gets an empty 0x0 card, so a view with
     * idStatus always exists for the BELOW rule in refreshSelfNumbers.
     */
    public void refreshStatusPanel() {
        if (statusPanel != null) {
            contentLayout.removeView(statusPanel);
            statusPanel = null;
        }
        if (detailInfo != null && detailInfo.status == 2) {
            statusPanel = new WinnerCardView(this, getContext(), productGroup.group_id, detailInfo.publish_time);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(62));
            layoutParams.leftMargin = DensityUtil.dpToPx(10);
            layoutParams.rightMargin = DensityUtil.dpToPx(10);
            layoutParams.topMargin = DensityUtil.dpToPx(5);
            layoutParams.bottomMargin = DensityUtil.dpToPx(5);
            layoutParams.addRule(RelativeLayout.BELOW, idTotal);
            statusPanel.setId(idStatus);
            statusPanel.setLayoutParams(layoutParams);
            contentLayout.addView(statusPanel);
        } else if (detailInfo != null && detailInfo.status == 3) {
            statusPanel = new WinnerCardView(this, getContext(), productGroup.group_id, detailInfo.lucky_num, detailInfo.lucky_user_info);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(187));
            layoutParams.topMargin = DensityUtil.dpToPx(5);
            layoutParams.bottomMargin = DensityUtil.dpToPx(5);
            layoutParams.leftMargin = DensityUtil.dpToPx(10);
            layoutParams.rightMargin = DensityUtil.dpToPx(10);
            layoutParams.addRule(RelativeLayout.BELOW, idTotal);
            statusPanel.setId(idStatus);
            statusPanel.setLayoutParams(layoutParams);
            contentLayout.addView(statusPanel);
        } else {
            statusPanel = new WinnerCardView(this, getContext());
            android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
            layoutParams.addRule(RelativeLayout.BELOW, idTotal);
            statusPanel.setId(idStatus);
            statusPanel.setLayoutParams(layoutParams);
            contentLayout.addView(statusPanel);
        }
    }

    /**
     * Reads detailInfo.self_numbers without a null check on detailInfo, so it must run after
     * detailInfo is set. ProductGroupRefreshCallback calls it right after refreshStatusPanel,
     * whose panel this block sits below.
     */
    public void refreshSelfNumbers() {

        if (selfNumbersView != null) {
            contentLayout.removeView(selfNumbersView);
            selfNumbersView = null;
        }
        selfNumbersView = new JoinMembersView(this, getContext(), detailInfo.self_numbers);
        LayoutParams selfNumbersParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        selfNumbersParams.addRule(RelativeLayout.BELOW, idStatus);
        contentLayout.addView(selfNumbersView, selfNumbersParams);
        // Both the divider and the records row are placed below idSelfNumbers.
        selfNumbersView.setId(idSelfNumbers);
        if (separatorLine != null) {
            contentLayout.removeView(separatorLine);
            separatorLine = null;
        }
        separatorLine = new TextView(getContext());
        // A 10dp divider directly under the numbers block, replaced on each call just like the
        // block itself.
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(10));
        dividerParams.addRule(RelativeLayout.BELOW, idSelfNumbers);
        separatorLine.setBackgroundColor(0xFFf4f4f4);
        contentLayout.addView(separatorLine, dividerParams);
    }

    /**
     * Replaces any earlier row with a 43dp clickable entry that has a label, an arrow and a bottom
     * hairline. A tap reaches onClick through idRecord.
     */
    public void refreshRecords() {
        if (recordEntry != null) {
            contentLayout.removeView(recordEntry);
            recordEntry = null;

        }
        recordEntry = new RelativeLayout(getContext());
        LayoutParams recordsParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(43));
        recordsParams.addRule(RelativeLayout.BELOW, idSelfNumbers);
        // The 10dp top margin leaves room for the 10dp divider that refreshSelfNumbers places at
        // the same spot below the numbers block.
        recordsParams.topMargin = DensityUtil.dpToPx(10);
        recordEntry.setLayoutParams(recordsParams);
        recordEntry.setId(idRecord);
        recordEntry.setOnClickListener(this);
        contentLayout.addView(recordEntry);
        TextView recordTextView = new TextView(getContext());
        recordTextView.setText("本期所有参与记录");
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.leftMargin = DensityUtil.dpToPx(10);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        recordTextView.setTextSize(13);
        recordTextView.setTextColor(Color.BLACK);
        recordEntry.addView(recordTextView, layoutParams);
        ImageView arrowImage = new ImageView(getContext());
        LayoutParams arrowParams = new LayoutParams(DensityUtil.dpToPx(8), DensityUtil.dpToPx(15));
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowParams.rightMargin = DensityUtil.dpToPx(10);
        arrowImage.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_product_jump.png"));
        recordEntry.addView(arrowImage, arrowParams);
        TextView separator = new TextView(getContext());
        RelativeLayout.LayoutParams separatorParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(0.5F));
        separatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        separator.setBackgroundColor(0xFFE5E5E5);
        recordEntry.addView(separator, separatorParams);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Back and close only report a title-bar position to the listener, which may be null,
            // and do nothing else.
            case idBack:
                if (listener != null) {
                    listener.onPositionSelected(TitleBarPosition.LEFT_FIRST);
                }
                break;
            case idClose:
                if (listener != null) {
                    listener.onPositionSelected(TitleBarPosition.RIGHT_FIRST);
                }
                break;
            // The purchase panel opens only when detailInfo is set and its status is 1; in any
            // other case the tap does nothing.
            case idBuy:
                if (detailInfo != null && detailInfo.status == 1) {
                    if (detailInfo.self_numbers == null || detailInfo.self_numbers.length == 0) {
                        showPurchasePanel();
                    } else {
                        showPurchasePanel();
                    }
                }
                break;
            // Opens a fresh detail activity for the same product and group ids.
            case idDetail:
                Intent intent = new Intent(getContext(), DBProductGroupDetailActivity.class);
                intent.putExtra("productId", productGroup.product_info.product_id);
                intent.putExtra("groupId", productGroup.group_id);
                getContext().startActivity(intent);
                break;
            // The whole detailInfo object goes into the intent as an extra. Before it arrives, a
            // toast is shown instead.
            case idRecord:
                if (detailInfo != null) {
                    Intent recordsIntent = new Intent(getContext(), DBProductJoinListActivity.class);
                    recordsIntent.putExtra("groupId", productGroup.group_id);
                    recordsIntent.putExtra("detail", detailInfo);
                    getContext().startActivity(recordsIntent);
                } else {
                    ToastHelper.makeToastCompat(getContext(), "正在请求商品数据", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Sends the chosen quantity for this group through loadBuyRecords, and BuyResultCallback
     * handles the reply.
     */
    @Override
    public void onQuantityConfirmed(int inputQuantity) {
        productService.loadBuyRecords(productGroup.group_id, inputQuantity, 0, new BuyResultCallback(this, getContext(), 0));
    }

    /**
     * Setting attachState to -1 makes scheduleAutoRefresh return without posting.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachState = -1;
    }


    /**
     * A translucent rounded bar with a circular avatar and a line of text, added to the scroll
     * content so it moves with it. It starts invisible.
     */
    public void initParticipateBar() {
        participateBar = new LinearLayout(getContext());
        participateBar.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams params = new LayoutParams(-2, DensityUtil.dpToPx(38));
        // Places the bar 34dp down the picture; it scrolls with the content, over the picture only.
        params.topMargin = DensityUtil.dpToPx(34);
        params.leftMargin = DensityUtil.dpToPx(10);
        // Both gradient stops share one semi-transparent colour, giving a flat tint with 35dp
        // rounded corners.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x99000000, 0x99000000});
        drawable.setCornerRadius(DensityUtil.dpToPx(35));
        participateBar.setPadding(DensityUtil.dpToPx(10), 0, DensityUtil.dpToPx(20), 0);
        participateBar.setBackgroundDrawable(drawable);
        contentLayout.addView(participateBar, params);
        participateAvatar = new DTImageView(getContext());
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(29), DensityUtil.dpToPx(29));
        avatarParams.gravity = Gravity.CENTER_VERTICAL;
        avatarParams.rightMargin = DensityUtil.dpToPx(10);
        participateAvatar.setCircle(true);
        participateBar.addView(participateAvatar, avatarParams);
        participateText = new TextView(getContext());
        participateText.setTextColor(Color.LTGRAY);
        participateText.setTextSize(12);
        LinearLayout.LayoutParams participateParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        participateParams.gravity = Gravity.CENTER_VERTICAL;
        participateBar.addView(participateText, participateParams);
        participateText.setText("阳光小鱼 参加了6人次，9秒前");
        participateBar.setVisibility(INVISIBLE);
    }

    /**
     * Posts a task only while detailInfo is null or its status is not 1, and never once
     * attachState is -1. The delay is 0 while attachState is below 2, and otherwise 4600 plus a
     * random value from 0 to 1999; for example, nextInt returning 700 gives 5300. Both ints are
     * passed to postTask as they are.
     */
    public void scheduleAutoRefresh() {
        if (detailInfo == null || detailInfo.status != 1) {
            if (attachState == -1) {
                return;
            }
            int ticks = attachState < 2 ? 0 : 4600 + new Random().nextInt(2000);
            TaskScheduler.INSTANCE.postTask(ticks, 0, new BuyRecordTicker(this));
        }
    }
}
