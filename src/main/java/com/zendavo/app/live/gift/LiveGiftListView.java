/*
 * A slide-up gift panel for a live room. It hosts a GiftPagerView, shows the user's balance and
 * sends the selected gift. show() starts the gift fetch, loads the balance and animates the panel
 * in, or simply makes it visible on low-end devices; hide() reverses this and reports how long the
 * panel stayed open. Sending reads the gift and count from the pager's GiftBurstBean, queues a
 * request and immediately posts the gift into the chat room. The view registers on the event bus
 * when built, and release() nulls the context so context-checked methods stop.
 */
package com.zendavo.app.live.gift;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.zendavo.app.live.gift.bean.GiftBean;
import com.zendavo.app.live.gift.bean.GiftBurstBean;
import com.zendavo.app.live.room.ChatRoomPresenter;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.stats.LiveStats;
import com.zendavo.app.user.RechargeActivity;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.LiveGiftIndicator;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.bitmap.BuildInfo;
import com.brarario.android.vl.PrefsProvider;
import com.brarario.android.vl.VLToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveGiftListView extends RelativeLayout implements View.OnClickListener {

    private Context context = null;

    GiftPagerView pagerView = null;
    TextView accountView;
    private TextView  rechargeView;
    TextView sendView;

    private ObjectAnimator showAnimator = null;
    private ObjectAnimator hideAnimator = null;

    LiveGiftIndicator indicator = null;

    /**
     * Last known balance, compared against a gift's price before sending.
     */
    AtomicLong balance = new AtomicLong(0);
    private String liveId = "";

    /**
     * The lianji view replaces the send button during repeated sends of one gift, and tapping it
     * also sends.
     */
    View lianjiView = null;
    TextView lianjiTimeView = null;
    private CountDownTimer lianjiTimer = null;
    private GiftPagerView.GiftPagerCallback pagerCallback = new LiveGiftListCallback(this);
    private GiftAnimationCallback showAnimListener = new GiftShowAnimListener(this);
    private GiftAnimationCallback hideAnimListener = new GiftHideAnimListener(this);

    /*Stats*/
    private long showStartTime;


    public LiveGiftListView(Context context) {
        super(context);
        initView(context);
    }

    public LiveGiftListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveGiftListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_live_gift_panel, this);
        pagerView = (GiftPagerView) findViewById(R.id.gift_pager_view);
        accountView = (TextView) findViewById(R.id.tv_account);
        sendView = (TextView) findViewById(R.id.tv_send);
        rechargeView = (TextView) findViewById(R.id.tv_recharge);
        indicator = (LiveGiftIndicator)findViewById(R.id.live_gift_indicator);
        lianjiView = findViewById(R.id.rl_lianji);
        lianjiTimeView = (TextView) findViewById(R.id.tv_lianji_time);
        pagerView.setGiftPagerCallBack(pagerCallback);
        // Starts hidden; isShowing() is based on visibility, so show() works from this state.
        setVisibility(View.INVISIBLE);
        lianjiView.setVisibility(View.GONE);
        setOnClickListener(this);
        sendView.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
        lianjiView.setOnClickListener(this);
        // Pairs with release(); until that call the event bus keeps a reference to this view.
        EventBusManager.getInstance().register(this);
        createAnimators();
    }


    private void createAnimators() {
        // Slides the panel from an offset of its full height up to 0 in 100 ms; hideAnimator runs
        // the reverse.
        showAnimator = ObjectAnimator.ofFloat(this, "translationY", new float[]{GiftDimens.getTotalHeight(), 0});
        showAnimator.setDuration(100);
        showAnimator.setInterpolator(new DecelerateInterpolator());
        showAnimator.addListener(showAnimListener);

        hideAnimator = ObjectAnimator.ofFloat(this, "translationY", new float[]{0, GiftDimens.getTotalHeight()});
        hideAnimator.setDuration(100);
        hideAnimator.addListener(hideAnimListener);
    }

    public void setLiveId(String liveid){
        this.liveId = liveid;
    }

    /*notified when the panel is shown or hidden*/
    private ShowListener showListener;

    public void setIsShowListener(ShowListener showListener){
        this.showListener = showListener;
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void show(){
        if(!isContextFinishing())
        {
            // Runs on every show, even when already visible, so the fetch is retried while the
            // list is not yet fetched, and the first gift is selected once it is.
            pagerView.initGifts();
            if(!isShowing()){
                // Start time for the stay-duration stat reported in hide().
                showStartTime = System.currentTimeMillis();
                loadBalance();
                if(BuildInfo.isLowEndDevice()){
                    setVisibility(View.VISIBLE);
                }else{
                    showAnimator.start();
                }
                if(showListener != null){
                    showListener.onShowChanged(this, true);
                }
            }
        }
    }

    public void hide(){
        if(isShowing()){
            // Closing ends the current run of sends: it calls removeCount on the burst bean and
            // stops the lianji timer.
            pagerView.getGiftBurstBean().removeCount();
            stopLianjiTimer();
            if(BuildInfo.isLowEndDevice()){
                setVisibility(View.INVISIBLE);
            }else{
                hideAnimator.start();
            }
            if(showListener != null){
                showListener.onShowChanged(this, false);
            }

            /*Stats*/
            long dur = System.currentTimeMillis() - showStartTime;
            // The duration is sent in whole seconds: 12500 ms open reports 12.
            LiveStats.reportClickGiftStay(showStartTime, dur / 1000);
        }
    }

    private void loadBalance(){
        if(isContextFinishing()){
            return;
        }
        // show the cached balance first, then refresh it from the server
        balance.set(PrefsProvider.getLong(FLApplication.getInstance(),"u_g_a_a", 0L));
        // A negative cached value is shown as 0.
        if(balance.get() < 0){
            balance.set(0);
        }
        accountView.setText(balance.get() + "");
        GiftPayInfoCallback call = new GiftPayInfoCallback(this);
        Map<String, String> data = new HashMap<String, String>();
        data.put(ApiConfig.KEY_CMD, ApiConfig.payInfoApi);
        // The reply goes to GiftPayInfoCallback, which holds this view.
        StringRequest req = new StringRequest(1, true, data, call);
        RequestHelper.newCall(req);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // This view also listens to its own clicks; a click on the view with this id closes
            // the panel.
            case R.id.live_gift_view:
                if(isShowing()){
                    hide();
                }
                break;
            case R.id.tv_send:
            // The lianji view sends in the same way as the send button, continuing the current
            // run.
            case R.id.rl_lianji:
                LiveStats.reportClickGiftSend();
                onSendClicked();
                break;
            case R.id.tv_recharge:
                LiveStats.reportClickGiftAdd();
                if(!isContextFinishing())
                    context.startActivity(new Intent(context, RechargeActivity.class));
                break;
        }
    }

    /**
     * Checks in order a live context, a live id, a selected gift, and a balance of at least one
     * unit of its price. A gift of type 2 is sent once with count 1 and closes the panel. Any
     * other type increments the burst bean's count and sends that running total, so the third tap
     * sends count 3, then restarts the timer.
     */
    private void onSendClicked(){
        if(isContextFinishing()){
            return;
        }
        if(TextUtils.isEmpty(liveId)){
            VLToast.makeText(context, "直播间信息获取失败，请稍后重试!").show();
            return;
        }
        GiftBurstBean bean = pagerView.getGiftBurstBean();
        GiftBean gift = bean.giftBean;
        if(gift == null){
            VLToast.makeText(context, "请选中一个礼物!").show();
        }else {
            // Only one unit's price is compared, whatever the running count is.
            if(balance.get() < gift.getPrice()){
                VLToast.makeText(context, "哎呀，余额不足啦，来充值呗").show();
            }else {
                if(gift.getType() == 2){
                    sendGift(gift.getId(), 1, gift.getPrice());
                    if(isShowing()){
                        hide();
                    }
                }else {
                    sendView.setVisibility(View.GONE);
                    lianjiView.setVisibility(View.VISIBLE);
                    bean.count++;
                    sendGift(gift.getId(), bean.count, gift.getPrice());
                    startLianjiTimer();
                }
            }
        }
    }

    /**
     * The request is queued and the gift is added to the chat room without waiting for the
     * server's reply; GiftSendCallback receives the unit price.
     */
    private void sendGift(String giftId, int count, int giftPrice) {
        UserManager userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        Map<String, String> data = new HashMap<String, String>();
        data.put(ApiConfig.KEY_CMD, ApiConfig.sendGiftsApi);
        data.put("uid", userManager.getUser().uid);
        data.put("gid", giftId);
        data.put("liveid", liveId);
        data.put("count", String.valueOf(count));
        GiftSendCallback call = new GiftSendCallback(this, giftPrice);
        StringRequest req = new StringRequest(1, true, data, call);
        RequestHelper.newCall(req);

        //show the sent gift in the chat room right away
        addLocalGift(giftId, count, userManager);
    }

    private void addLocalGift(String giftId, int count, UserManager userManager) {
        List list = new ArrayList<LiveMessageGiftInfoBean.LiveGiftaryBean>();
        LiveMessageGiftInfoBean.LiveGiftaryBean bean = new LiveMessageGiftInfoBean.LiveGiftaryBean();
        bean.setAvatar(userManager.getUser().avatar);
        bean.setLevel(userManager.getUser().level);
        bean.setCount(count);
        // The user's uid must parse as an int, or parseInt throws NumberFormatException.
        bean.setUid(Integer.parseInt(userManager.getUser().uid));
        bean.setIsauth(userManager.getUser().isauthentication);
        bean.setNickname(userManager.getUser().nickname);
        bean.setGiftid(giftId);
        list.add(bean);
        ChatRoomPresenter roomPresenter = FLApplication.getInstance().getModelManager().getModel(ChatRoomPresenter.class);
        roomPresenter.dispatchGiftList(list);
    }

    /**
     * onFinish is called directly before cancel, so the timer's end-of-run handling happens now
     * even though the countdown has not ended.
     */
    final void stopLianjiTimer(){
        if(lianjiTimer != null){
            lianjiTimer.onFinish();
            lianjiTimer.cancel();
        }
    }

    private void startLianjiTimer() {
        // Cancels any running timer, so each tap restarts one 10 second countdown with 1 second
        // ticks.
        if(lianjiTimer != null){
            lianjiTimer.cancel();
        }
        lianjiTimer = new GiftCountDownTimer(this, 10 * 1000, 1000);
        lianjiTimer.start();
        lianjiView.setVisibility(View.VISIBLE);
        sendView.setVisibility(View.GONE);
        lianjiTimeView.setText("9");
    }

    /**
     * After this, isContextFinishing() returns true, so show, loadBalance, sending and bus events
     * all do nothing.
     */
    public void release(){
        EventBusManager.getInstance().unregister(this);
        context = null;
    }


    /**
     * Delivered on the main thread. One message code hides the panel, two codes refetch the gift
     * list, one reloads the balance, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage msg) {
        if (msg == null || isContextFinishing()) return;
        if (msg.n_message == 32784) {
            hide();
        } else if (msg.n_message == 32801) {
            pagerView.getGiftList();
        } else if (msg.n_message == 32802) {
            pagerView.getGiftList();
        } else if (msg.n_message == 32785) {
            loadBalance();
        }
    }

    /**
     * Unlike GiftPagerView.isActivityFinishing, this treats a non-Activity context as alive.
     */
    final boolean isContextFinishing(){
        if(context == null){
            return true;
        }else if(context instanceof Activity){
            return ((Activity)context).isFinishing();
        }
        return false;
    }

    /**
     * Receives this view and the new state when show or hide begins, before any animation ends.
     */
    public interface ShowListener {

        void onShowChanged(View view, boolean show);
    }

}
