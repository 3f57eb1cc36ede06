/*
 * Shows the user's earnings and controls access to withdrawal. onCreate wires the views, reads
 * once from CloudMessageManager whether withdrawal is enabled, hides the withdraw controls, asks
 * WithdrawManager for pay info and for whether a withdrawal password exists, and subscribes to
 * EventBus. When event 32785 arrives, refreshViews copies the cached pay info into the text views
 * and reveals the withdraw controls if both the cloud flag and the pay info allow it. The withdraw
 * button checks real-name status, passwordSet and loaded pay info in that order before showing
 * ProfitVerifyPasswordDialog, and submitWithdraw sends the request with a password.
 */
package com.zendavo.app.user;

import com.zendavo.app.Utils.FLAlertDialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.cloud.bean.CloudMessages;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.account.WithdrawManager;
import com.zendavo.app.user.bean.UserBean;
import com.zendavo.app.user.bean.UserPayInfo;
import com.zendavo.app.user.view.ProfitTipsPopup;
import com.zendavo.app.user.view.ProfitVerifyPasswordDialog;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.VLTitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfitActivity extends FLActivity implements View.OnClickListener {
    private VLTitleBar titleBar;
    private TextView todayCoinsView;
    private TextView allCoinsView;
    private TextView allCashView;
    private TextView allMoneyView;
    private TextView accountNameView;
    private View exchangeButton;
    private View withdrawButton;
    private View zfbAccountView;
    private View allMoneyLayout;
    private ScrollView scrollView;
    private boolean withdrawalsVisible;
    private boolean canWithdraw;
    /**
     * When empty, payeeName is sent as an empty string. When inputAccount is non-empty, it
     * replaces the account from payInfo in both refreshViews and submitWithdraw.
     */
    String payeeName;
    String inputAccount;
    /**
     * This is set only by refreshViews and stays null until then; the withdraw button treats null
     * as still loading.
     */
    private UserPayInfo payInfo;
    private WithdrawManager profitModel;
    ProfitTipsPopup accountDialog;
    /**
     * The withdraw button checks this flag. It becomes true when event 32839 arrives through
     * either onEvent or OnMainEvent.
     */
    boolean passwordSet;
    boolean realNameChecked;
    private ProfitVerifyPasswordDialog verifyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit);
        // Registering event 32785 makes onEvent call refreshViews.
        registerEvents(new int[]{32785});
        profitModel = getModel(WithdrawManager.class);
        initTitleBar();
        // initViews must run before setWithdrawalsVisible, which uses withdrawButton and
        // allMoneyLayout.
        initViews();
        checkWithdrawStatus();
        setWithdrawalsVisible(false);
        // No callback is passed; refreshViews later reads the result from profitModel's cache.
        profitModel.requestPayInfo(null);
        profitModel.checkWithdrawPwdExists(new ProfitAuthCallback(this, null, 0));
        // This registration is paired with the unregister in onDestroy.
        EventBusManager.getInstance().register(this);
    }

    private void initTitleBar() {
        titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new ProfitBackListener(this));
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "我的收益", 0xff353847, 0xffffffff);
        TitleBarHelper.addRightIconButton(titleBar, R.mipmap.r_android_profit_title_right_btn, new ProfitMenuClickListener(this));
    }

    /**
     * canWithdraw becomes true only when the cloud withdraw message exists and has status 1; a
     * missing message leaves it false. It is evaluated once, in onCreate.
     */
    private void checkWithdrawStatus() {
        CloudMessageManager cloudMessageManager = getModel(CloudMessageManager.class);
        CloudMessages messages = cloudMessageManager.getMessages();
        canWithdraw = false;
        if (messages != null && messages.getCloudWithDrawMessage() != null) {
            if (messages.getCloudWithDrawMessage().getStatus() == 1) {
                canWithdraw = true;
            }
        }
    }

    /**
     * The withdraw button and the total-money block are always shown or hidden together.
     */
    private void setWithdrawalsVisible(boolean visible) {
        withdrawalsVisible = visible;
        if (visible) {
            withdrawButton.setVisibility(View.VISIBLE);
            allMoneyLayout.setVisibility(View.VISIBLE);
        } else {
            withdrawButton.setVisibility(View.GONE);
            allMoneyLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        todayCoinsView = (TextView) findViewById(R.id.today_kuai);
        allCoinsView = (TextView) findViewById(R.id.all_kuai);
        allCashView = (TextView) findViewById(R.id.all_shi);
        allMoneyView = (TextView) findViewById(R.id.all_money);
        accountNameView = (TextView) findViewById(R.id.account_name);
        exchangeButton = findViewById(R.id.exchange_btn);
        withdrawButton = findViewById(R.id.withdraw_btn);
        zfbAccountView = findViewById(R.id.zfb_account_view);
        allMoneyLayout = findViewById(R.id.all_money_view);
        withdrawButton.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scroll);
    }

    @Override
    public void onEvent(int event, Object object) {
        super.onEvent(event, object);
        switch (event) {
            case 32785:
                refreshViews();
                break;
            case 32839:
                passwordSet = true;
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing while the cached pay info is null. The withdraw controls are only ever shown
     * here and never hidden again. The rmb amount is divided by 100.0, so a stored 1234 displays
     * as 12.34.
     */
    public void refreshViews() {
        payInfo = profitModel.getCachedPayInfo();
        if (payInfo != null) {
            if (canWithdraw && payInfo.getIswithdrawals() == 1) {
                setWithdrawalsVisible(true);
            }
            todayCoinsView.setText(DensityUtils.formatNumber(payInfo.getEarnings() / 100, 3, ","));
            allCoinsView.setText(DensityUtils.formatNumber(payInfo.getAccumulatewithdrawalsamount() / 100, 3, ","));
            allCashView.setText(payInfo.getWithdrawalsamount() / 100 + "");
            allMoneyView.setText(payInfo.getWithdrawalsamountrmb() / 100.0 + "");
            if (TextUtils.isEmpty(payInfo.getWithdrawalsaccount())
                    && TextUtils.isEmpty(inputAccount)) {
                zfbAccountView.setVisibility(View.GONE);
            } else {
                zfbAccountView.setVisibility(View.GONE);
                // The account label shows inputAccount when it is set, and otherwise the account
                // from payInfo.
                accountNameView.setText(TextUtils.isEmpty(inputAccount) ? payInfo.getWithdrawalsaccount() : inputAccount);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (MiscUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.withdraw_btn:
                // With no user, the tap does nothing.
                UserBean user = FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser();
                if (user != null) {
                    // An is_realname value other than 1 stops the flow with a dialog that offers
                    // verification.
                    if (user.is_realname != 1) {
                        getAlertDialog().setOkButton("去认证", new ProfitRealnameConfirmListener(this, user))
                                .setCancelButton("再想想", new ProfitCancelListener(this))
                                .setContent("需实名认证后才能提现").show();
                        break;
                    }
                    if (!passwordSet) {
                        getAlertDialog().setOkButton("去设置", new ProfitManagerConfirmListener(this))
                                .setCancelButton("再想想", new ProfitPasswordCancelListener(this))
                                .setContent("提现前请设置提现密码").show();
                        break;
                    }
                    // refreshUserInfo only installs a ProfitActivityResultListener; it fetches
                    // nothing itself.
                    refreshUserInfo();
                    if (payInfo == null) {
                        showToast("正在加载，请稍候");
                        break;
                    }
                    // The dialog is built once and reused, and it receives the current payInfo
                    // before every show.
                    if (verifyDialog == null) verifyDialog = new ProfitVerifyPasswordDialog(this);
                    verifyDialog.setPayInfo(payInfo);
                    verifyDialog.show();
                }
                break;
            case R.id.exchange_btn:
                // This checks profitModel's cache directly rather than the payInfo field, so it
                // passes even before refreshViews has run.
                if (profitModel.getCachedPayInfo() == null) {
                    showToast("正在加载，请稍候");
                    return;
                }
                openActivity(ExchangeActivity.class);
                break;
            default:
                break;
        }
    }

    public void refreshUserInfo() {
        setActivityResultListener(new ProfitActivityResultListener(this));
    }

    /**
     * When inputAccount is empty, the account comes from payInfo, so payInfo must already be
     * loaded. The result goes to WithdrawCallback.
     */
    public void submitWithdraw(int password) {
        profitModel.withdraw(TextUtils.isEmpty(payeeName) ? "" : payeeName,
                TextUtils.isEmpty(inputAccount) ? payInfo.getWithdrawalsaccount() : inputAccount,
                password, new WithdrawCallback(this, this, 0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage eventMessage) {
        // Null messages and events that arrive while the activity is finishing are ignored.
        if (eventMessage == null || ActivityUtils.isActivityFinishing(this)) return;

        if (eventMessage.n_message == 32839) {
            passwordSet = true;
        } else if (eventMessage.n_message == 32840) {
            if (UserSession.getCurrentUser() != null) UserSession.getCurrentUser().is_realname = 1;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before super.onDestroy, matching the registration in onCreate.
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * A new dialog is created on every call; none is kept between calls.
     */
    FLAlertDialog getAlertDialog() {
        return new FLAlertDialog(this);
    }
}
