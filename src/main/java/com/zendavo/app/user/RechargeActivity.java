/*
 * Shows the recharge screen: a balance line, a two-button payment bar and a pager holding two
 * lists. The button bar index chooses the pager page, and updatePagerHeight sizes the pager from
 * the current page's item count. List contents come from WithdrawManager requests made in
 * refreshList and loadMoreList, whose callbacks receive this activity. The balance is redrawn from
 * the cached pay info whenever FLActivity event 32785 arrives, and WeChat payment results come
 * through the event bus. clearEditFocus finds the EditText in each list's last row and drops its
 * focus and keyboard.
 */
package com.zendavo.app.user;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.pay.PayHelper;
import com.zendavo.app.user.account.WithdrawManager;
import com.zendavo.app.user.bean.ReChangeBean;
import com.zendavo.app.view.PullRefreshController;
import com.zendavo.basemodule.EventBusManager;
import com.reyun.sdk.ReYunGame;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.VLPagerView;
import com.brarario.android.vl.VLStatedButtonBar;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值Activity
 */
public class RechargeActivity extends FLActivity {

    private WithdrawManager userService;
    static public boolean payInProgress = false;

    EditText listEditText, gridEditText;
    List<ReChangeBean> pageTwoItems, pageOneItems;
    private TextView balanceText;
    private ScrollView scrollView;
    VLListView listView1, listView2;
    VLStatedButtonBar buttonBar;
    private VLPagerView pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to FLActivity event 32785, which onEvent handles. This is separate from the
        // EventBusManager registration below, which feeds OnMainEvent.
        this.registerEvents(new int[] { 32785 });
        this.userService = getModel(WithdrawManager.class);
        // Both lists exist before the views and requests are set up, so updatePagerHeight and
        // clearEditFocus can read their sizes.
        this.pageTwoItems = new ArrayList<ReChangeBean>();
        this.pageOneItems = new ArrayList<ReChangeBean>();
        setContentView(R.layout.activity_recharge);
        initTitleBar();
        initViews();
        // Requested with a null callback. onEvent later reads the balance from getCachedPayInfo
        // when 32785 arrives.
        userService.requestPayInfo(null);
        EventBusManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage _event) {
        // 微信支付结果
        if (_event.n_message == 32800) {
            // The event's obj must be a BaseResp for this message, because the cast is unchecked.
            BaseResp resp = (BaseResp) _event.obj;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    showToast("支付成功");
                    this.userService.requestPayInfo(null);
                    // payAmount must be a decimal integer string, or Integer.valueOf throws. It is
                    // passed twice, once divided by 100 with integer division: "650" is passed as
                    // 6 and 650.
                    if (PayHelper.payAmount != null)
                        ReYunGame.a(PayHelper.context, "wechatpay", "CNY",
                                Integer.valueOf(PayHelper.payAmount).intValue() / 100,
                                Integer.valueOf(PayHelper.payAmount).intValue(), PayHelper.orderId, -1, 1);
                    break;
                // Any error code other than success or user cancel is reported as a failure.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showToast("支付取消");
                    break;
                default:
                    showToast("支付失败");
                    break;
            }
        }

    }

    private void initTitleBar() {
        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new RechargeBackListener(this));
        TitleBarHelper.addRightStyledTextButton(titleBar, "充值记录", -8553091, 14, new RechargeRecordClickListener(this));
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "充值", -13223608, -1);
    }

    public void initViews() {
        balanceText = (TextView)findViewById(R.id.shi_num);
        pager = (VLPagerView) findViewById(R.id.view_pager);
        listView1 = new VLListView(this);
        // Both inner ListViews are made non-focusable, and the scroll view below is the one made
        // focusable.
        listView1.getListView().setFocusable(false);
        listView2 = new VLListView(this);
        listView2.getListView().setFocusable(false);
        new PullRefreshController(listView1, new RechargeListListener(this), false, false);
        new PullRefreshController(listView2, new RechargeRefreshListener(this), false, false);
        listView1.getListView().setOnTouchListener(new RechargeTouchListener(this));
        listView2.getListView().setOnTouchListener(new RechargeHideKeyboardListener(this));
        // Page order must match the button order in RechargeButtonBarDelegate, because the tapped
        // button index is used directly as the page index.
        pager.setPages(new View[] { listView1, listView2 });
        pager.setOnPageScrolled(new RechargePageScrollListener(this));
        pager.setPageChangeListener(new RechargePageSelectListener(this));
        // With the pager's setScrollable set to false, the button bar delegate is the path shown
        // here that changes the page.
        pager.setScrollable(false);
        buttonBar = (VLStatedButtonBar) findViewById(R.id.button_bar);
        buttonBar.setStatedButtonBarDelegate(new RechargeButtonBarDelegate());
        // Checks index 0, the first button added, which matches page 0, listView1.
        buttonBar.setChecked(0);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new RechargeScrollTouchListener(this));
    }

    /**
     * 失去焦点
     */
    public void clearEditFocus() {
        if (listView1.getListView().getChildCount() > 0 && listEditText == null) {
            // The field is looked up once, as the first child of the second child of the first
            // child of the row at index size-1. This depends on the cell layout and on that row
            // being a current child of the ListView. Once found, it is cached and not searched
            // again.
            listEditText = (EditText) ((RelativeLayout) ((LinearLayout) ((RelativeLayout) listView1.getListView().getChildAt(pageOneItems.size() - 1)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        }
        if (listView2.getListView().getChildCount() > 0 && gridEditText == null) {
            gridEditText = (EditText) ((RelativeLayout) ((LinearLayout) ((RelativeLayout) listView2.getListView().getChildAt(pageTwoItems.size() - 1)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        }
        if (listEditText != null && listEditText.isFocused()) {
            listEditText.clearFocus();
            this.hideKeyboardByIMM(listEditText);
        }
        if (gridEditText != null && gridEditText.isFocused()) {
            gridEditText.clearFocus();
            this.hideKeyboardByIMM(gridEditText);
        }
    }

    @Override
    public void onEvent(int event, Object data) {
        super.onEvent(event, data);
        switch (event) {
            case 32785:
                // The consumption amount from the cached pay info is formatted by
                // DensityUtils.formatNumber with 3 and "," before display.
                this.balanceText.setText(DensityUtils.formatNumber(this.userService.getCachedPayInfo().getConsumptionamount(), 3, ","));
                break;
        }
    }

	public void refreshList(ShareListener listener) {
		// The ShareListener is handed, along with this activity, to the callback that receives the
		// list result.
		userService.getPlatform6ReChanges(new RechargeListCallback(this,this,0,listener));

	}

	public void loadMoreList(ShareListener listener) {
		userService.getPlatform3ReChanges(new RechargeSecondListCallback(this,this,0,listener));
	}

	public void updatePagerHeight() {
		int number = 0;
		// Page 0 counts pageOneItems and page 1 counts pageTwoItems; any other page, or a null
		// list, gives a height of 0.
		if (this.pager.getCurrentItem() == 0 && this.pageOneItems != null) {
			number = this.pageOneItems.size();
		} else if (this.pager.getCurrentItem() == 1 && this.pageTwoItems != null) {
			number = this.pageTwoItems.size();
		}
		// Width -1 is MATCH_PARENT, and the height is 67 dp per item: 5 items give 335 dp, which
		// dpToPx converts to pixels.
		this.pager.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dpToPx((float) (number * 67))));
	}

    class RechargeButtonBarDelegate implements VLStatedButtonBar.VLStatedButtonBarDelegate {
        @Override
        public void onStatedButtonBarCreated(VLStatedButtonBar bar) {
            // The buttons are added in this order, so WeChat is index 0 and Alipay is index 1,
            // matching the pager's two pages.
            VLStatedButtonBar.VLStatedButton btnWeChat = new VLStatedButtonBar.VLStatedButton(RechargeActivity.this);
            btnWeChat.setStatedButtonDelegate(new RechargeButtonDelegate("微信充值", R.mipmap.r_ios_wechat, R.mipmap.r_ios_wechat_up));
            bar.addStatedButton(btnWeChat);
            VLStatedButtonBar.VLStatedButton btnZhifuBao = new VLStatedButtonBar.VLStatedButton(RechargeActivity.this);
            btnZhifuBao.setStatedButtonDelegate(new RechargeButtonDelegate("支付宝充值", R.mipmap.r_ios_currency_recharge_zifubao, R.mipmap.r_ios_currency_recharge_zifubao_highlight));
            bar.addStatedButton(btnZhifuBao);
        }

        @Override
        public void onStatedButtonBarChanged(VLStatedButtonBar bar, int index) {
            // Turns the tapped button index into the pager page.
            pager.setCurrentItemSmooth(index, false);
        }
    }

    class RechargeButtonDelegate implements VLStatedButtonBar.VLStatedButton.VLStatedButtonDelegate {
        String label;
        /**
         * Drawable resource ids for the two button states, swapped in by onStatedButtonChanged.
         */
        int normalIcon, checkedIcon;
        TextView selector, title;
        ImageView icon;

        public RechargeButtonDelegate(String _label, int _normalIcon, int _checkedIcon) {
            this.label = _label;
            this.normalIcon = _normalIcon;
            this.checkedIcon = _checkedIcon;
        }

        @Override
        public void onStatedButtonCreated(VLStatedButtonBar.VLStatedButton button, LayoutInflater inflater) {
            // Inflated with a null root, so the layout root's own XML layout params are not
            // applied before addView.
            View content = inflater.inflate(R.layout.button_pay, null);
            button.addView(content);
            this.icon = (ImageView) content.findViewById(R.id.icon);
            this.selector = (TextView) content.findViewById(R.id.selector);
            title = (TextView) content.findViewById(R.id.title);
            this.icon.setImageResource(this.normalIcon);
            this.title.setText(this.label);
        }

        @Override
        public void onStatedButtonChanged(VLStatedButtonBar.VLStatedButton button, VLStatedButtonBar.VLStatedButton.VLButtonState state, int animateTime) {
            // Depends on onStatedButtonCreated having assigned icon, title and selector. The
            // checked state uses one color for both the text and the selector bar, and states
            // other than normal and checked leave the views unchanged.
            if (state == VLStatedButtonBar.VLStatedButton.VLButtonState.StateNormal) {
                icon.setImageResource(this.normalIcon);
                this.title.setTextColor(-4013374);
                this.selector.setBackgroundColor(Color.TRANSPARENT);
            } else if (state == VLStatedButtonBar.VLStatedButton.VLButtonState.StateChecked) {
                icon.setImageResource(this.checkedIcon);
                this.title.setTextColor(-14692353);
                this.selector.setBackgroundColor(-14692353);
            }
        }
    }
}
