/*
 * Bottom-anchored gift picker for a live room: it pages the gift list from GiftManager through
 * LiveGiftViewPager, keeps the chosen LiveGiftItem and sends it with a running combo count.
 * selectedItem is set from a bus event handled in onEvent, so the dialog must be registered on the
 * EventBus while items can be tapped. Registration happens in the constructor and again in show,
 * and dismiss removes it. A send first deducts the price from the cached wallet info and echoes
 * the gift through ChatRoomPresenter, then posts the request through GiftManager. Gifts other than
 * type 2 swap the send button for a combo button whose countdown uses message 256 on the dialog's
 * handler.
 */
package com.zendavo.app.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.live.room.ChatRoomPresenter;
import com.zendavo.app.live.room.GiftManager;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.zendavo.app.user.RechargeActivity;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.account.WithdrawManager;
import com.zendavo.app.user.bean.UserPayInfo;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.EventBus;
import com.brarario.android.vl.VLToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveGiftDialog extends Dialog implements ViewPager.OnPageChangeListener, View.OnClickListener, EventBus.EventListener {

    /**
     * Ten gifts fill one pager page; addPointViews divides the gift count by this to get the
     * number of indicator dots.
     */
    private static final int GIFT_COUNT_PER_PAGE = 10;

    /**
     * 选中的礼物发生变化时候的监听回调
     */
    public interface OnGiftSelectListener {
        void onGiftSelected(LiveGiftItem giftItem);
    }

    /**
     * 父控件
     */
    private RelativeLayout topLayout;
    private LinearLayout pointLayout;
    private LiveGiftViewPager giftPager;
    /**
     * 分页指示点集合
     */
    private List<ImageView> pointViews = new ArrayList<>();
    /**
     * 充值
     */
    private TextView payButton;
    /**
     * 钻石
     */
    TextView jewelText;
    /**
     * 赠送
     */
    TextView buyButton;
    /**
     * 连击赠送
     */
    RelativeLayout lianjiLayout;
    /**
     * 连击计时
     */
    TextView lianjiTimeText;

    /**
     * 上下文
     */
    Context context;

    /**
     * 直播间礼物管理类
     */
    private GiftManager giftManager;
    private LiveRoomManager liveRequestManager;
    /**
     * 用户信息管理类
     */
    private UserManager userInfoManager;
    /**
     * 用户余额等资产管理类
     */
    WithdrawManager walletManager;
    /**
     * 礼物集合
     */
    private List<LiveGiftInfoBean> gifts = new ArrayList<>();
    /**
     * 直播ID
     */
    private String liveId;
    /**
     * 选中项
     */
    LiveGiftItem selectedItem;
    /**
     * 最后操作项
     */
    LiveGiftItem lastItem;
    /**
     * 消息管理
     */
    Handler handler = new GiftDialogHandler(this);
    /**
     * Combo countdown shown in lianjiTimeText; every combo tap resets it to 10.
     */
    int countdown;
    /**
     * Running combo count sent with each tap; it grows while the same gift is tapped again and
     * restarts at 1 when a different gift is tapped.
     */
    int giftCount;
    UserPayInfo payInfo;
    /**
     * Guards registerEvents so the calls from the constructor and from show don't register the
     * listener twice; dismiss sets it back to false.
     */
    private boolean eventsRegistered;

    /**
     * 礼物栏
     *
     * @param context
     * @param resourceLayout
     * @param width
     * @param height
     */
    private LiveGiftDialog(Context context, int resourceLayout, int width, int height) {
        // Places the dialog at the bottom centre with the slide-up animation, using the width and
        // height passed in.
        this(context, resourceLayout, width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.style.DialogMoveAnimationBottom);
    }

    /**
     * 礼物栏
     *
     * @param context
     * @param resourceLayout
     */
    private LiveGiftDialog(Context context, int resourceLayout) {
        // Width is the screen width less 20dp, which leaves 10dp on each side once centred; the
        // height wraps the content.
        this(context, resourceLayout, DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(20.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 直播礼物
     *
     * @param context
     * @param resourceLayout
     * @param width
     * @param height
     * @param gravity
     * @param animStyle
     */
    private LiveGiftDialog(Context context, int resourceLayout, int width, int height, int gravity, int animStyle) {
        super(context, R.style.giftdialog);
        this.context = context;
        setContentView(resourceLayout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // An animStyle of 0 keeps the theme's own window animation.
        if (animStyle != 0) window.setWindowAnimations(animStyle);
        // Transparent window background, so only the layout's own background is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Registered before initViews, so bus events are caught from construction onward; show
        // registers again only after a dismiss has cleared the flag.
        registerEvents();
        initViews();
        setOnShowListener(new DialogShowListener(this));
    }

    /**
     * 直播礼物
     *
     * @param context
     * @param liveId
     */
    public LiveGiftDialog(Context context, String liveId) {
        // liveId is assigned only after the chained constructors, including initViews, have run;
        // it is first read in sendGift.
        this(context, R.layout.dialog_live_gift);
        this.liveId = liveId;
    }

    @Override
    public void show() {
        //加载用户信息
        walletManager.requestPayInfo(new ShowWalletCallback(this, null, 0));
        // Needed because dismiss unregisters every bus event; on the first show after construction
        // the flag makes this a no-op.
        registerEvents();
        super.show();
    }

    /**
     * Registers for selection (32789), wallet refresh (32785), gift list update done or failed
     * (32801/32802) and forced close (32784) until the dialog is dismissed.
     */
    private void registerEvents() {
        if (eventsRegistered)
            return;
        FLApplication.getInstance().getEventBus().register(this, 32789);
        FLApplication.getInstance().getEventBus().register(this, 32785);
        FLApplication.getInstance().getEventBus().register(this, 32801);
        FLApplication.getInstance().getEventBus().register(this, 32802);
        FLApplication.getInstance().getEventBus().register(this, 32784);
        eventsRegistered = true;
    }

    @Override
    public void dismiss() {
        // Clears the highlight and the selection, so a reopened dialog starts with nothing chosen
        // and the send buttons show the choose-a-gift toast.
        if (selectedItem != null) {
            selectedItem.setSelect(false);
            selectedItem = null;
        }
        // Removes all of this listener's registrations at once, so show must call registerEvents
        // again.
        FLApplication.getInstance().getEventBus().unregister(this);
        eventsRegistered = false;
        super.dismiss();
    }

    /**
     * 初始化试图
     */
    private void initViews() {
        // Managers are fetched here because the constructor calls initViews before it returns, and
        // the rest of the dialog reads these fields.
        giftManager = GiftManager.getInstance();
        liveRequestManager = LiveRoomManager.getInstance();
        userInfoManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        walletManager = FLApplication.getInstance().getModelManager().getModel(WithdrawManager.class);
        buyButton = (TextView) findViewById(R.id.tv_buy);
        buyButton.setOnClickListener(this);
        jewelText = (TextView) findViewById(R.id.tv_jewel);
        payButton = (TextView) findViewById(R.id.tv_pay);
        payButton.setOnClickListener(this);
        lianjiLayout = (RelativeLayout) findViewById(R.id.rl_lianji);
        lianjiLayout.setOnClickListener(this);
        lianjiTimeText = (TextView) findViewById(R.id.tv_lianji_time);
        giftPager = (LiveGiftViewPager) findViewById(R.id.viewpager_gift);
        giftPager.setOnPageChangeListener(this);
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        pointLayout = (LinearLayout) findViewById(R.id.ll_point);
        pointLayout.setGravity(Gravity.CENTER);
        int margin = DensityUtils.dpToPx(4.0F);
        ((RelativeLayout.LayoutParams) pointLayout.getLayoutParams()).setMargins(0, margin, 0, margin);
        // A missing or empty list from GiftManager leaves gifts empty, and then no dots are added.
        if (giftManager.getGiftList() != null && giftManager.getGiftList().size() > 0) {
            gifts.clear();
            gifts.addAll(giftManager.getGiftList());
        }
        // Must come after gifts is filled, since the dot count is computed from its size.
        addPointViews(pointLayout);
        giftPager.setGifts(gifts);
        giftPager.setOnGiftSelectListener(new PagerSelectListener(this));
        //加载用户信息
        walletManager.requestPayInfo(new InitWalletCallback(this, null, 0));
        com.brarario.android.vl.Checks.log("初始化高度：initViewPagerHeight", new Object[0]);
        adjustPagerHeight();
    }

    /**
     * 调整礼物页高度
     */
    private void adjustPagerHeight() {
        View child = View.inflate(context, R.layout.item_live_gift, null);
        if (child != null) {
            // measure(0, 0) passes UNSPECIFIED specs and gives the cell's natural height; two rows
            // at five columns hold one page of ten gifts.
            child.measure(0, 0);
            giftPager.getLayoutParams().height = child.getMeasuredHeight() * 2;
        } else {
            // Fallback height used when no item view could be inflated.
            giftPager.getLayoutParams().height = DensityUtils.dpToPx(120.0F);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the highlighted dot to the page now shown.
        updatePointSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                Intent intent_recharge = new Intent(context, RechargeActivity.class);
                context.startActivity(intent_recharge);
                break;
            case R.id.tv_buy:
            case R.id.rl_lianji:
                // The send button and the combo button both require a selected gift.
                if (selectedItem == null) {
                    VLToast.makeText(context, "请选中一个礼物!").show();
                    return;
                }
                // Without cached pay info the tap does nothing: there is no toast, no deduction
                // and no send.
                if (walletManager.getCachedPayInfo() != null) {
                    // Checked only against the cached balance; no server check is made before
                    // sending.
                    if (walletManager.getCachedPayInfo().getConsumptionamount() < selectedItem.getGiftInfo().getPrice()) {
                        VLToast.makeText(context, "哎呀，余额不足啦，来充值呗").show();
                        return;
                    }
                    // The price is taken from the cached balance before the request and the label
                    // is updated at once. Example: a balance of 100 and a price of 30 leave 70
                    // shown.
                    walletManager.getCachedPayInfo().setConsumptionamount(walletManager.getCachedPayInfo().getConsumptionamount() - selectedItem.getGiftInfo().getPrice());
                    jewelText.setText(" " + walletManager.getCachedPayInfo().getConsumptionamount());
                    // Type 2 gifts are sent once with count 1 and the dialog closes; every other
                    // type goes into combo mode.
                    switch (selectedItem.getGiftInfo().getType()) {
                        case 2:
                            sendGift(selectedItem.getGiftInfo().getId(), 1);
                            if (isShowing()) {
                                dismiss();
                            }
                            break;
                        default:
                            // Cancels any pending message 256, so a tap during a combo restarts
                            // the countdown at 10 instead of running two timers.
                            handler.removeMessages(256);
                            buyButton.setVisibility(View.GONE);
                            lianjiLayout.setVisibility(View.VISIBLE);
                            countdown = 10;
                            lianjiTimeText.setText(countdown + "");
                            handler.sendEmptyMessageDelayed(256, 1000);
                            // equals compares the bound gift info, so repeated taps on the same
                            // gift continue the count: three taps send counts 1, 2 and 3, and
                            // switching gift sends 1 again.
                            if (lastItem != null && lastItem.equals(selectedItem)) {
                                giftCount++;
                            } else {
                                giftCount = 1;
                            }
                            sendGift(selectedItem.getGiftInfo().getId(), giftCount);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 赠送礼物
     *
     * @param giftId
     * @param count
     */
    private void sendGift(String giftId, int count) {
        // This is a reference check, unlike equals in onClick: a different cell showing the same
        // gift still has its highlight removed.
        if (lastItem != null && lastItem != selectedItem) {
            lastItem.setSelect(false);
        }
        // lastItem has to be updated here, because the next combo tap in onClick compares the new
        // selection with it.
        lastItem = selectedItem;
        Map<String, String> body = new HashMap<>();
        // The request body carries sender uid, gift id, live id and the cumulative combo count,
        // not just the one gift added by this tap.
        body.put("uid", userInfoManager.getUser().uid);
        body.put("gid", selectedItem.getGiftInfo().getId());
        body.put("liveid", liveId);
        body.put("count", String.valueOf(count));
        List<LiveMessageGiftInfoBean.LiveGiftaryBean> liveGiftInfoBeans = new ArrayList<>();
        LiveMessageGiftInfoBean.LiveGiftaryBean liveGiftInfoBean = new LiveMessageGiftInfoBean.LiveGiftaryBean();
        liveGiftInfoBean.setAvatar(userInfoManager.getUser().avatar);
        liveGiftInfoBean.setLevel(userInfoManager.getUser().level);
        liveGiftInfoBean.setCount(count);
        // Integer.parseInt throws NumberFormatException if the stored uid is not numeric.
        liveGiftInfoBean.setUid(Integer.parseInt(userInfoManager.getUser().uid));
        liveGiftInfoBean.setIsauth(userInfoManager.getUser().isauthentication);
        liveGiftInfoBean.setNickname(userInfoManager.getUser().nickname);
        liveGiftInfoBean.setGiftid(selectedItem.getGiftInfo().getId());
        liveGiftInfoBeans.add(liveGiftInfoBean);
        // The gift is echoed locally through ChatRoomPresenter before the request is sent, so it
        // is shown whatever the request's outcome.
        FLApplication.getInstance().getModelManager().getModel(ChatRoomPresenter.class).dispatchGiftList(liveGiftInfoBeans);
        giftManager.sendGiftRequest(body, new GiftSendCallback(this, null, 0));
    }

    /**
     * 初始化焦点
     *
     * @param pointLayout
     */
    private void addPointViews(LinearLayout pointLayout) {
        // Number of pages, rounded up; the double division avoids integer truncation. Example: 23
        // gifts give ceil(2.3) = 3 dots, while 10 gifts make one page and no dots are added.
        int count = (int) Math.ceil(gifts.size() / (double) GIFT_COUNT_PER_PAGE);
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                ImageView view = new ImageView(getContext());
                // The first dot starts selected to match page 0.
                if (i == 0) view.setBackgroundResource(R.drawable.shape_live_dialog_gift_circle_select);
                else view.setBackgroundResource(R.drawable.shape_live_dialog_gift_circle_normal);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                params.leftMargin = DensityUtils.dpToPx(3.0F);
                params.rightMargin = DensityUtils.dpToPx(3.0F);
                params.width = DensityUtils.dpToPx(4.0F);
                params.height = DensityUtils.dpToPx(4.0F);
                pointLayout.addView(view, params);
                pointViews.add(view);
            }
        }
    }

    /**
     * 更新焦点
     *
     * @param position
     */
    private void updatePointSelection(int position) {
        // With one page or fewer pointViews is empty and the loop does nothing.
        for (int i = 0; i < pointViews.size(); i++) {
            pointViews.get(i).setBackgroundResource(position == i ? R.drawable.shape_live_dialog_gift_circle_select : R.drawable.shape_live_dialog_gift_circle_normal);
        }
    }

    @Override
    public synchronized void onEvent(int msgId, Object msgObj) {
        switch (msgId) {
            // A null payload keeps the previous selection.
            case 32789:
                if (msgObj != null) {
                    selectedItem = (LiveGiftItem) msgObj;
                    com.brarario.android.vl.Checks.log("礼物:" + selectedItem, new Object[0]);
                }
                break;
            case 32785:
                // Shows the cached balance only; if no pay info is cached, the label keeps its old
                // text.
                if (walletManager.getCachedPayInfo() != null) {
                    jewelText.setText(" " + walletManager.getCachedPayInfo().getConsumptionamount());
                }
                break;
            case 32784:
                // The dismiss is skipped while the owning Activity is finishing.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity != null && !activity.isFinishing()) {
                        if (this != null && isShowing()) dismiss();
                    }
                }
                break;
            case 32801:
                // The cast below requires the context to be an FLActivity; any other Activity
                // would throw ClassCastException.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity != null && !activity.isFinishing()) {
                        ((FLActivity) context).showToast("礼物更新完成。");
                        if (this != null && isShowing()) dismiss();
                    }
                }
                break;
            case 32802:
                // On failure the toast is shown but the dialog stays open.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity != null && !activity.isFinishing()) {
                        ((FLActivity) context).showToast("礼物更新失败，请退出直播间重新进入。");
                    }
                }
                break;
            default:
                break;
        }
    }

}
