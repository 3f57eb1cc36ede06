/*
 * Shows four ranking lists, each a web page in its own VLWebView, paged by a ViewPager under a
 * clickable tab bar. onCreate first writes login cookies for ApiConfig.shareHost, then loads one
 * web view per tabNames entry, wires tabs and pages, and selects tab 0. Tab clicks and swipes both
 * go through selectTab. Links from the pages come back through UrlHandler to handleInternalUrl,
 * which opens native screens or starts a follow.
 */
package com.zendavo.app.rank;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.base.BaseActivity;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.adapter.ViewPagerAdapter;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.module.profile.ProfileActivity;
import com.zendavo.app.security.SignUtil;
import com.zendavo.app.user.RechargeActivity;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.accountsafe.BindPhoneActivity;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.VLWebView;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity implements View.OnClickListener {

	ImageView backButton;

	RelativeLayout rlIncome;
	RelativeLayout rlExperience;
	RelativeLayout rlMammon;
	RelativeLayout rlFuns;

	TextView tvIncome;
	TextView tvMammon;
	TextView tvFuns;
	TextView tvExperience;

	View lineIncome;
	View lineMammon;
	View lineFuns;
	View lineExperience;

	String rankUrl = "http://" + ApiConfig.shareHost + "/views/app/fourranks.html?#/";

	/**
	 * The index order here must match tabTexts, tabLines and the indexes in onClick: 0 experience,
	 * 1 mammon, 2 income, 3 funs. Each name is appended to rankUrl, so the first page loads
	 * rankUrl followed by "experience".
	 */
	String[] tabNames = new String[] { "experience", "mammon", "income", "funs" };

	List<TextView> tabTexts = new ArrayList<TextView>();
	List<View> tabLines = new ArrayList<View>();

	private ViewPager viewPager;
	private List<VLWebView> webViews = new ArrayList<VLWebView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);
		initViews();
		// Must come after initViews, since selectTab reads the tab lists and the ViewPager that
		// initViews fills.
		selectFirstTab();

	}

	private void initViews() {

		// Runs before any loadUrl so that the first page requests already carry the cookies.
		syncLoginCookies();
		for (int i = 0; i < tabNames.length; i++) {
			VLWebView webView = new VLWebView(this);
			webView.setonHandleUrlListener(new UrlHandler(this));
			String url = rankUrl + tabNames[i];
			webView.loadUrl(url);
			webViews.add(webView);
		}

		viewPager = (ViewPager) findView(R.id.view_pager);
		viewPager.setAdapter(new ViewPagerAdapter<VLWebView>(webViews));
		viewPager.addOnPageChangeListener(new PageChangeListener(this));

		backButton = (ImageView) findView(R.id.img_back);
		backButton.setOnClickListener(this);

		rlIncome = (RelativeLayout) findView(R.id.rl_income);
		rlIncome.setOnClickListener(this);

		rlExperience = (RelativeLayout) findView(R.id.rl_experience);
		rlExperience.setOnClickListener(this);

		rlMammon = (RelativeLayout) findView(R.id.rl_mammon);
		rlMammon.setOnClickListener(this);

		rlFuns = (RelativeLayout) findView(R.id.rl_funs);
		rlFuns.setOnClickListener(this);

		tvExperience = (TextView) findView(R.id.tv_experience);
		tvMammon = (TextView) findView(R.id.tv_mammon);
		tvIncome = (TextView) findView(R.id.tv_income);
		tvFuns  = (TextView) findView(R.id.tv_funs);

		tabTexts.add(tvExperience);
		tabTexts.add(tvMammon);
		tabTexts.add(tvIncome);
		tabTexts.add(tvFuns);

		lineExperience = findView(R.id.vv_line_experience);
		lineMammon = findView(R.id.vv_line_mammon);
		lineIncome = findView(R.id.vv_line_income);
		lineFuns = findView(R.id.vv_line_funs);

		tabLines.add(lineExperience);
		tabLines.add(lineMammon);
		tabLines.add(lineIncome);
		tabLines.add(lineFuns);
	}

	private void selectFirstTab() {
		selectTab(0);
	}

	private void syncLoginCookies() {
		// 获取当前账户uid,sid
		UserManager userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
		// With no user or uid, existing cookies are left untouched and no uid, ts or sign cookie
		// is written.
		if (userManager == null || userManager.getUser() == null || userManager.getUser().uid == null) {
			// 没有登录用户时不进行cookie同步
			return;
		} else {
			// clear
			CookieManager.getInstance().removeAllCookie();
			// add js cookies
			int ts = (int) (System.currentTimeMillis() / 1000L);
			// ts is whole seconds since the epoch. The sign cookie is SignUtil.sign over uid, ts
			// and sid concatenated in that order, so it depends on the same ts value written in
			// the ts cookie.
			setCookie(this, ApiConfig.shareHost, "uid=" + userManager.getUser().uid);
			setCookie(this, ApiConfig.shareHost, "ts=" + ts);
			setCookie(this, ApiConfig.shareHost, "sign=" + SignUtil.sign(userManager.getUser().uid + ts + userManager.getUser().sid));
			Checks.log("cookies:ts:" + ts);

		}
	}

	private static void setCookie(Context ctx, String serverUrl, String cookieValue) {
		try {
			// Runs for every single cookie; any exception in this block is only logged, which
			// leaves that cookie unset.
			CookieSyncManager.createInstance(ctx);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setCookie(serverUrl, cookieValue);
			CookieSyncManager.getInstance().sync();

			// sync and conform:
			String newCookie = cookieManager.getCookie(serverUrl);
			if (newCookie != null)
				Checks.log("Nat: webView.syncCookie.newCookie", newCookie);
		} catch (Exception e) {
			Checks.log(e.toString());
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.img_back:
				finish();
				break;

			case R.id.rl_experience:
				selectTab(0);
				break;

			case R.id.rl_mammon:
				selectTab(1);
				break;

			case R.id.rl_income:
				selectTab(2);
				break;

			case R.id.rl_funs:
				selectTab(3);
				break;
		}
	}

	void selectTab(int selectIndex) {

		for (int i = 0; i < tabTexts.size(); i++) {

			if (i == selectIndex) {
				tabLines.get(i).setVisibility(View.VISIBLE);
				// The selected tab gets color_333543 and a visible underline. The others get
				// color_adadad and an INVISIBLE underline, which still keeps its layout space.
				tabTexts.get(i).setTextColor(getResources().getColor(R.color.color_333543));
			} else {
				tabLines.get(i).setVisibility(View.INVISIBLE);
				tabTexts.get(i).setTextColor(getResources().getColor(R.color.color_adadad));
			}
		}

		// Turns the ViewPager when called from a tab click; when called from a swipe, the pager is
		// already on this page.
		viewPager.setCurrentItem(selectIndex);
	}

	boolean handleInternalUrl(String url) {

		String s = Uri.decode(url);

		if (url.startsWith("http://com.hifun/profile")) {

			String userId = s.substring(s.indexOf("=") + 1, s.length());
			ProfileActivity.start(this, userId);
			return true;
		}

		// This check and the bindphone and recharge checks use exact equality, so a URL with a
		// query or a trailing slash falls through.
		if (url.equals("http://com.hifun/improveinfo")) {

			ProfileActivity.start(this, UserSession.getUid());
			return true;
		}

		if (url.equals("http://com.hifun/bindphone")) {

			openActivity(BindPhoneActivity.class);
			return true;
		}

		if (url.startsWith("http://com.hifun/follow")) {

			String userId = s.substring(s.indexOf("=") + 1, s.length());
			FollowManager.getInstance().follow(userId, new FollowListener(this));
			return true;
		}

		if (url.equals("http://com.hifun/recharge")) {

			openActivity(RechargeActivity.class);
			return true;
		}

		// Returns false for every other URL, including ordinary page links.
		return false;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		
		if (webViews != null) {
			
			for (int i = 0; i < webViews.size(); i++) {
				webViews.get(i).destroy();
			}
		}
	}

	
}
