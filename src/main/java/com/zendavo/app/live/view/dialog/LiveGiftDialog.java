/*
 * Bottom-anchored dialog for sending gifts in a live room: a paged gift grid, the balance, a
 * recharge button and a send button that gives way to a combo button. A gift picked in the pager,
 * or passed with event 32789, becomes selectedGift; a send tap checks the cached balance from
 * WithdrawManager, subtracts the price locally, and sendGift hands the gift to ChatRoomPresenter
 * and GiftManager. Type 2 gifts are sent once and close the dialog; others reset a combo countdown
 * to 10 and raise a combo count. Events are registered at construction and each show, and
 * unregistered on dismiss.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.room.ChatRoomPresenter;
import com.zendavo.app.live.room.GiftManager;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.zendavo.app.live.view.gift.LiveGiftItem;
import com.zendavo.app.live.view.gift.LiveGiftViewPager;
import com.zendavo.app.user.RechargeActivity;
import com.zendavo.app.user.bean.UserPayInfo;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.account.WithdrawManager;
import com.brarario.android.vl.EventBus;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：直播送礼物弹窗
 */
public class LiveGiftDialog extends Dialog implements ViewPager.OnPageChangeListener, View
        .OnClickListener, EventBus.EventListener {

    //gift页面里的id
    private LinearLayout pointLayout;//礼物滑动列表下方的黑点布局
    private TextView payButton;//充值文本
    private RelativeLayout topLayout;//顶层父容器

    //siwipe里的id
    LiveGiftViewPager giftPager;//礼物
    TextView balanceText;//余额
    TextView buyButton;  //购买
    RelativeLayout comboLayout;//连击动画
    TextView comboTimeText;//连击时间

    //自己的变量
    private Context context;
    /**
     * Set by the public constructor only after the constructor chain, including initViews, has
     * finished; it is first read in sendGift.
     */
    private String liveId;
    /**
     * One dot per gift page, filled once by createPoints; stays empty when there is a single page.
     */
    private List<ImageView> pointViews = new ArrayList<>();
    /**
     * The gift the next send tap will buy; null when none is chosen, which makes a send tap show a
     * toast.
     */
    LiveGiftItem selectedGift;
    /**
     * Item of the previous send, compared with selectedGift to decide whether the combo count
     * continues.
     */
    LiveGiftItem lastGift;

    private GiftManager giftManager;
    /**
     * Copy of GiftManager's list taken once in initViews; it sizes the dots and feeds the pager.
     */
    private List<LiveGiftInfoBean> gifts = new ArrayList<>();
    private LiveRoomManager liveManager;
    private UserManager userManager;
    LinearLayout giftLayout;
    UserPayInfo payInfo;

    //账户信息
    WithdrawManager accountManager;//账户管理类
    //计时的秒数
    int countdown;
    //连击数
    int comboCount;
    /**
     * Receives message 256 one second after each combo tap; a new combo tap removes the pending
     * one before scheduling another.
     */
    Handler countdownHandler = new GiftDialogHandler(this);
    //是否已注册事件
    private boolean eventsRegistered;

    private LiveGiftDialog(Context context, int layoutResID, int with, int height, int gravity, int style) {
        super(context, R.style.giftdialog);
        this.context = context;
        // The layout is set first because initViews, called at the end of this constructor, looks
        // up its views.
        setContentView(layoutResID);
        //获取Dialog所在的窗体
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置Dialog进出动画
        if (style != 0)
            dialogWindow.setWindowAnimations(style);
        //设置Dialog透明
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        //设置属性
        lp.width = with;
        lp.height = height;
        lp.gravity = gravity;
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(true);// 外部点击取消
        setCancelable(true);// 可以用返回键取消

        //注册事件
        registerEvents();

        initViews();
        setOnShowListener(new GiftDialogShowListener(this));
    }

    public LiveGiftDialog(Context context, String liveId) {
        this(context, R.layout.dialog_live_gift);
        this.liveId = liveId;
    }

    private LiveGiftDialog(Context context, int layoutResID) {
        this(context, layoutResID, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private LiveGiftDialog(Context context, int layoutResID, int with, int height) {
        this(context, layoutResID, with, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.style.DialogMoveAnimationBottom);
    }

    @Override
    public void show() {
        // Each show asks WithdrawManager for pay info again with a ShowPayInfoCallback tied to
        // this dialog, in addition to the request made in initViews.
        accountManager.requestPayInfo(new ShowPayInfoCallback(this, null, 0));
        // Needed after a dismiss, which unregisters; on the first show the eventsRegistered flag
        // makes this a no-op because the constructor already registered.
        registerEvents();
        super.show();
    }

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

    private void unregisterEvents() {
        if (!eventsRegistered)
            return;
        FLApplication.getInstance().getEventBus().unregister(this);
        eventsRegistered = false;
    }

    @Override
    public void dismiss() {
        // The selected item's highlight is cleared and the selection dropped on every dismiss, so
        // reopening starts with no gift chosen.
        if (selectedGift != null) {
            selectedGift.setSelect(false);
            selectedGift = null;
        }
        // After this no events reach the dialog until show registers again.
        unregisterEvents();
        super.dismiss();
    }

    /*
     * 初始化控件
     */
    private void initViews() {

        giftManager = GiftManager.getInstance();
        liveManager = LiveRoomManager.getInstance();
        userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        accountManager = FLApplication.getInstance().getModelManager().getModel(WithdrawManager.class);

        buyButton = (TextView) findViewById(R.id.tv_buy);
        buyButton.setOnClickListener(this);

        balanceText = (TextView) findViewById(R.id.tv_jewel);
        //充值
        payButton = (TextView) findViewById(R.id.tv_pay);
        payButton.setOnClickListener(this);

        comboLayout = (RelativeLayout) findViewById(R.id.rl_lianji);
        comboLayout.setOnClickListener(this);

        comboTimeText = (TextView) findViewById(R.id.tv_lianji_time);
        //礼物viewpager
        giftPager = (LiveGiftViewPager) findViewById(R.id.viewpager_gift);
        giftPager.setOnPageChangeListener(this);
        //顶部父容器
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        //viewpage底下的点分页
        pointLayout = (LinearLayout) findViewById(R.id.ll_point);
        pointLayout.setGravity(Gravity.CENTER);
        //礼物父容器布局
        giftLayout = (LinearLayout) findViewById(R.id.ll_gift);

        //点的分页布局
        int margin = DensityUtils.dpToPx(4.0F);
        // The cast assumes ll_point sits in a RelativeLayout; the 4 dp top and bottom margins
        // space the dots from the pager.
        RelativeLayout.LayoutParams linearLayout = (RelativeLayout.LayoutParams) pointLayout.getLayoutParams();
        linearLayout.setMargins(0, margin, 0, margin);

        // The list is copied only when GiftManager has gifts; otherwise gifts stays empty, giving
        // zero pages and no dots.
        if (giftManager.getGiftList() != null && giftManager.getGiftList().size() > 0) {
            gifts.clear();
            gifts.addAll(giftManager.getGiftList());
        }

        // Dots are built once here from the gift count, so later changes to GiftManager's list do
        // not add or remove dots.
        createPoints(pointLayout);
        giftPager.setGifts(gifts);
        giftPager.setOnGiftSelectListener(new GiftSelectListener() {

            @Override
            public void onGiftSelected(LiveGiftItem gift) {

                // The old item's select state is cleared before the new one is stored, so this
                // path leaves at most one item marked.
                if (selectedGift != null) {
                    selectedGift.setSelect(false);
                    selectedGift = null;
                }
                selectedGift = gift;
            }
        });
        //初始化余额
        accountManager.requestPayInfo(new InitPayInfoCallback(this, null, 0));

        //初始化高度
        Checks.log("初始化高度：initViewPagerHeight", new Object[0]);
        observeGiftLayout();
    }

    /**
     * 观察livegiftlayout
     */
    private void observeGiftLayout() {
        giftLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                giftLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (MiscUtils.isFastClick(v)) {
            return;
        }

        switch (v.getId()) {
            //支付
            case R.id.tv_pay:
                context.startActivity(new Intent(context, RechargeActivity.class));
                break;
            //购买
            case R.id.tv_buy:
            // The combo button shares the buy path, so each combo tap is a full purchase with the
            // same checks.
            case R.id.rl_lianji:
                if (selectedGift == null) {
                    ((FLActivity) context).showToast("请选中一个礼物!");
                    break;
                }

                // With no cached pay info yet the tap is ignored without a toast.
                if (accountManager.getCachedPayInfo() == null) {
                    return;
                }

                if (accountManager.getCachedPayInfo().getConsumptionamount() < selectedGift.getGiftInfo().getPrice()) {
                    ((FLActivity) context).showToast("哎呀，余额不足啦，来充值呗");
                    return;
                }

                //对本地余额进行减去。
                accountManager.getCachedPayInfo().setConsumptionamount(accountManager.getCachedPayInfo().getConsumptionamount() - selectedGift.getGiftInfo().getPrice());
                // The balance is lowered in the cache before the server request, e.g. a balance of
                // 100 and a price of 30 leave 70, shown as " 70" with a leading space; a price
                // equal to the balance is allowed and leaves 0.
                balanceText.setText(" " + accountManager.getCachedPayInfo().getConsumptionamount());

                //判断是连击还是一般礼物，封装数据信息并且传输给服务端。
                if (selectedGift.getGiftInfo().getType() != 2) {
                    //重新设置倒计时

                    countdownHandler.removeMessages(256);
                    // Removing the pending 256 message just before this restarts the countdown
                    // instead of running two at once; the buy button is then swapped for the combo
                    // button showing 10.
                    buyButton.setVisibility(View.GONE);
                    comboLayout.setVisibility(View.VISIBLE);
                    countdown = 10;
                    comboTimeText.setText("" + countdown);
                    countdownHandler.sendEmptyMessageDelayed(256, 1000L);
                    //判断是否选中上一次点击的礼物
                    if (lastGift != null && lastGift.equals(selectedGift)) {
                        // The same item again continues the combo, e.g. three taps on one gift
                        // send counts 1, 2 and 3; any other item restarts at 1. This must run
                        // before sendGift, which overwrites lastGift.
                        comboCount++;
                    } else {
                        comboCount = 1;
                    }

                    //开始提交到服务器
                    sendGift(selectedGift.getGiftInfo().getId(), comboCount);
                } else {

                    // Type 2 gifts skip the combo and always send a count of 1, then close the
                    // dialog.
                    sendGift(selectedGift.getGiftInfo().getId(), 1);
                    if (isShowing())
                        dismiss();
                }

                break;
            default:
                break;
        }

    }

    private void sendGift(String gid, int count) {
        // The previous item is unmarked only when a different item is being sent.
        if (lastGift != null && lastGift != selectedGift)
            lastGift.setSelect(false);

        lastGift = selectedGift;
        Map<String, String> params = new HashMap<>();
        // Request fields: sender uid, gift id, live room id and the combo count as text.
        params.put("uid", userManager.getUser().uid);
        params.put("gid", selectedGift.getGiftInfo().getId());
        params.put("liveid", liveId);
        params.put("count", String.valueOf(count));

        //将用户的礼物信息传到消息层，进行消息组装
        List<LiveMessageGiftInfoBean.LiveGiftaryBean> gifts = new ArrayList<>();
        LiveMessageGiftInfoBean.LiveGiftaryBean info = new LiveMessageGiftInfoBean.LiveGiftaryBean();
        info.setAvatar(userManager.getUser().avatar);
        info.setLevel(userManager.getUser().level);
        info.setCount(count);
        // Integer.parseInt throws NumberFormatException if the user's uid is not a plain integer
        // string.
        info.setUid(Integer.parseInt(userManager.getUser().uid));
        info.setIsauth(userManager.getUser().isauthentication);
        info.setNickname(userManager.getUser().nickname);
        info.setGiftid(selectedGift.getGiftInfo().getId());

        gifts.add(info);

        // The one-item list goes to ChatRoomPresenter before the request to GiftManager is made,
        // so the chat side is handed the gift before any server reply.
        FLApplication.getInstance().getModelManager().getModel(ChatRoomPresenter.class).dispatchGiftList(gifts);

        giftManager.sendGiftRequest(params, new SendGiftCallback(this, null, 0));
    }

    /**
     * 创建分页小圆点
     */
    private void createPoints(LinearLayout parent) {
        // Ten gifts make a page: 23 gifts give ceil(2.3) = 3 pages, 10 give 1 and 0 give 0; dots
        // are created only for more than one page.
        int pageCount = (int) Math.ceil(gifts.size() / 10.0);
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layoutParams.leftMargin = DensityUtils.dpToPx(3.0F);
                layoutParams.rightMargin = DensityUtils.dpToPx(3.0F);

                ImageView image = new ImageView(getContext());
                //先对第一个小白点进行设定成选中已选中的颜色,
                if (i == 0) {
                    // The first dot starts selected, 4 dp wide by 2 dp high with the selected
                    // image; the others are 2 by 2 dp with the normal shape.
                    layoutParams.width = DensityUtils.dpToPx(4.0F);
                    layoutParams.height = DensityUtils.dpToPx(2.0F);
                    image.setBackgroundResource(R.mipmap.r_android_gift_point_select);
                } else {
                    layoutParams.width = DensityUtils.dpToPx(2.0F);
                    layoutParams.height = DensityUtils.dpToPx(2.0F);
                    image.setBackgroundResource(R.drawable.shape_live_dialog_gift_circle_normal);
                }

                parent.addView(image, layoutParams);
                pointViews.add(image);
            }
        }
    }

    public interface GiftSelectListener {
        void onGiftSelected(LiveGiftItem gift);
    }

    /**
     * 接受动态消息
     */
    @Override
    public synchronized void onEvent(int eventID, Object object) {
        switch (eventID) {
            case 32784:
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity == null || activity.isFinishing() || this == null || !this.isShowing())
                        return;

                    dismiss();
                }

                break;

            case 32785://更新余额

                // Only the label is refreshed from the cached pay info; nothing changes while the
                // cache is null.
                if (accountManager.getCachedPayInfo() != null) {
                    balanceText.setText(" " + accountManager.getCachedPayInfo().getConsumptionamount());

                }
                break;

            case 32789:
                // A null object keeps the current selection; a non-null one must be a LiveGiftItem
                // or the cast throws ClassCastException.
                if (object != null) {
                    selectedGift = (LiveGiftItem) object;
                    Checks.log("礼物:" + selectedGift, new Object[0]);
                }

                break;

            case 32801:
                // The toast is shown while events are registered, but the dialog is only
                // dismissed if it is showing.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity == null || activity.isFinishing())
                        return;
                    ((FLActivity) context).showToast("礼物更新完成。");
                    if (this == null || !this.isShowing())
                        return;

                    dismiss();
                }
                break;

            case 32802://礼物更新失败了
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity == null || activity.isFinishing())
                        return;
                    ((FLActivity) context).showToast("礼物更新失败，请退出直播间重新进入。");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only page selection is used, to move the dot highlight; the two scroll callbacks do nothing.
     */
    @Override
    public void onPageSelected(int position) {
        updatePoints(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /*
     * 刷新页的小圆点集合
     */
    private void updatePoints(int selectPosition) {
        // The selected page's dot becomes 4 dp wide with the selected image and every other dot 2
        // dp with the normal shape; with one page pointViews is empty and nothing changes.
        for (int position = 0; position < pointViews.size(); position++) {
            //选中的就点大
            if (selectPosition == position) {
                pointViews.get(position).getLayoutParams().width = DensityUtils.dpToPx(4.0F);
            } else {
                //未选中的就点小
                pointViews.get(position).getLayoutParams().width = DensityUtils.dpToPx(2.0F);
            }

            pointViews.get(position).setBackgroundResource(selectPosition == position ? R.mipmap
                    .r_android_gift_point_select : R.drawable.shape_live_dialog_gift_circle_normal);
        }
    }

}
