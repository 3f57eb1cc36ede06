/*
 * The main screen. It hosts four tab fragments (home, dynamics, message, mine) in frame_main and
 * switches them through a MainTabBar whose taps go to a TabClickHandler. onCreate registers on the
 * event bus, restores the last tab index and wires the tab bar. It then fires startup requests,
 * each answered by its own callback object, and starts the upgrade check, location and message
 * manager. Fragments are reused by tag and shown or hidden rather than replaced. The
 * unread-message badge is refreshed at start and on one bus event.
 */
package com.zendavo.app.mainnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.activitys.PullNewActivity;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.dynamic.DataLoaderFactory;
import com.zendavo.app.main.upgrade.UpgradeHelper;
import com.zendavo.app.dynamic.fragment.DynamicsFragment;
import com.zendavo.app.mainnew.home.HomeFragment;
import com.zendavo.app.message.ConversationFragment;
import com.zendavo.app.message.MessageManager;
import com.zendavo.app.module.location.LocationManager;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.pagebuffer.PageLoaderBase;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.fragment.MyInfoFragment;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.bitmap.MessageHandler;
import com.brarario.android.vl.PrefsProvider;
import com.brarario.android.vl.VLActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends FLActivity implements MessageHandler.MessageCallback {

    private HomeFragment homeFragment = null;

    private DynamicsFragment dynamicsFragment = null;

    private ConversationFragment conversationFragment = null;

    private MyInfoFragment myInfoFragment = null;

    private MainTabBar tabBar = null;

    /**
     * -1 means no tab has been shown yet. showTab sets it, hideCurrentFragment reads it, and it
     * survives recreation through the saved state.
     */
    int currentTab = -1;

    private MessageHandler basicModule;

    CloudMessageManager cloudService;

    /**
     * Starts at 0, so the first back press is always far more than 2000ms after it.
     */
    private long lastBackPressTime;

    private MainTabBar.TabListener tabListener = new TabClickHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so OnMainEvent receives events only for
        // this activity's lifetime.
        EventBusManager.getInstance().register(this);
        basicModule = new MessageHandler(this);
        setContentView(R.layout.activity_main_new);
        // The tab index is restored before initTabBar, so the home callback fired there sees the
        // previous tab, and hideCurrentFragment can hide a fragment that the FragmentManager
        // restored.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("currentTab", -1);
        }
        // basicModule must exist before this call, because initTabBar hands it to the tab bar as
        // its handler.
        initTabBar();
        cloudService = FLApplication.getInstance().getModelManager().getModel(CloudMessageManager.class);
        loadStartupData();
        // Only 1 to 3 switch tabs here. A 0, missing or out-of-range extra leaves the home tab
        // that initTabBar already selected. For example, start(context, 2) opens on the message
        // tab.
        int tab = getIntent().getIntExtra("tabnum", 0);
        if (tab > 0 && tab < 4) {
            selectTabItem(tab);
        }
    }

    /** Opens the main screen on the given tab (0 home, 1 dynamics, 2 message, 3 mine). */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tabnum", tab);
        context.startActivity(intent);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public MainTabBar getMainTabBar() {
        return tabBar;
    }

    /** Shows the given tab as its tab view's tap does (0 home, 1 dynamics, 2 message, 3 mine). */
    public void selectTabItem(int tab) {
        // Indices outside 0 to 3 throw ArrayIndexOutOfBoundsException from getTabView.
        tabBar.getTabView(tab).performClick();
    }

    /** Shows the home tab's page 0 (hot) or 1 (latest). */
    public void setHomeViewPager(int page) {
        // homeFragment is assigned only in showTab(0), so calling this before the home tab has
        // been shown throws NullPointerException.
        homeFragment.setHomeViewPager(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores -1 if no tab was shown yet, which onCreate reads back as "none".
        outState.putInt("currentTab", currentTab);
    }

    private void initTabBar() {
        tabBar = (MainTabBar) findViewById(R.id.main_tab_bar);
        tabBar.setHandler(basicModule);
        tabBar.setTabCallBack(tabListener);
        // The listener is set just before this call, so this initial click also reaches the home
        // tab callback.
        tabBar.selectHome();
        updateMessageBadge();
    }

    //分别是首页、动态、消息、我的，按顺序显示
    final void showTab(int index) {
        // Each case first commits a separate hide of the current tab's fragment. It then looks the
        // target up by tag, so fragments restored after recreation are reused instead of being
        // added twice. An index outside 0 to 3 hides nothing, keeps currentTab, and commits an
        // empty transaction.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                hideCurrentFragment();
                // The field is refreshed from the FragmentManager here, because after recreation
                // the field is null while the tagged fragment already exists.
                homeFragment = (HomeFragment) fragmentManager.findFragmentByTag(
                        HomeFragment.TAG);
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance((Bundle) null);
                    transaction.add(R.id.frame_main, homeFragment,
                            HomeFragment.TAG);
                } else {
                    transaction.show(homeFragment);
                }
                currentTab = 0;
                break;
            case 1:
                hideCurrentFragment();
                dynamicsFragment = (DynamicsFragment) fragmentManager.findFragmentByTag(
                        DynamicsFragment.TAG);
                if (dynamicsFragment == null) {
                    dynamicsFragment = DynamicsFragment.newInstance((Bundle) null);
                    transaction.add(R.id.frame_main, dynamicsFragment,
                            DynamicsFragment.TAG);
                } else {
                    transaction.show(dynamicsFragment);
                }
                currentTab = 1;
                break;
            case 2:
                hideCurrentFragment();
                conversationFragment = (ConversationFragment) fragmentManager.findFragmentByTag(
                        ConversationFragment.TAG);
                if (conversationFragment == null) {
                    conversationFragment = ConversationFragment.newInstance();
                    transaction.add(R.id.frame_main, conversationFragment,
                            ConversationFragment.TAG);
                } else {
                    transaction.show(conversationFragment);
                }
                currentTab = 2;
                break;
            case 3:
                hideCurrentFragment();
                myInfoFragment = (MyInfoFragment) fragmentManager.findFragmentByTag(
                        MyInfoFragment.TAG);
                if (myInfoFragment == null) {
                    myInfoFragment = MyInfoFragment.newInstance();
                    transaction.add(R.id.frame_main, myInfoFragment,
                            MyInfoFragment.TAG);
                } else {
                    transaction.show(myInfoFragment);
                }
                currentTab = 3;
                break;
        }
        // commitAllowingStateLoss does not throw if the state has already been saved, but a change
        // made after that point may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void hideCurrentFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        // With currentTab at -1 (first launch) or any other unknown value, no fragment is found
        // and nothing is hidden. Picking the tab that is already current hides it and then shows
        // it again in the next transaction.
        switch (currentTab) {
            case 0:
                fragment = fragmentManager.findFragmentByTag(HomeFragment.TAG);
                break;
            case 1:
                fragment = fragmentManager.findFragmentByTag(DynamicsFragment.TAG);
                break;
            case 2:
                fragment = fragmentManager.findFragmentByTag(ConversationFragment.TAG);
                break;
            case 3:
                fragment = fragmentManager.findFragmentByTag(MyInfoFragment.TAG);
                break;
        }
        if (fragment != null) {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    //加载第一次需要读取的数据
    private void loadStartupData() {
        // These requests are all started at once and their callbacks arrive independently. This
        // method does not wait on or order the responses.
        fetchNewUserInfo();
        reportAppOpen();
        fetchPayInfo();
        fetchFollowIds();
        fetchCloudMonitor();
        UpgradeHelper.checkUpgrade(this);
        LocationManager.getInstance().startLocation();
        PageLoaderBase loader = DataLoaderFactory.getCategoryLoader(false);
        if (loader != null) {
            loader.loadKey("refrush");
        }
        FLApplication.getInstance().getModelManager().getModel(MessageManager.class).initialize();
    }

    private void fetchNewUserInfo() {
        // Skipped for a logged-out user, because the request needs the current user's uid.
        if (!FLApplication.getInstance().getModelManager().getModel(UserManager.class).isLoggedOut()) {
            UserInfoCallback userCallback = new UserInfoCallback(this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("cmd", "u_GetNewUserInfo");
            params.put("getuid", FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
            RequestHelper.newCall(new StringRequest(1, false, params, userCallback));
        }
    }

    private void reportAppOpen() {
        OpenAppCallback openAppCallback = new OpenAppCallback(this);
        Map<String, String> openAppParams = new HashMap<String, String>();
        openAppParams.put("cmd", "A_OpenApplication");
        RequestHelper.newCall(new StringRequest(1, false, openAppParams, openAppCallback));
    }

    final void checkNewPull() {
        // Acts only while the activity is resumed, so calls made in any other state do nothing.
        if (getActivityState() == VLActivity.ActivityState.ActivityResumed) {
            if (FLApplication.getInstance().getModelManager().getModel(CloudMessageManager.class).getMessages().getOpenAppActivitys().getStatus() == 1) {
                int hasPull = PrefsProvider.getInt(this,
                        "newPull",0);
                // The newPull flag makes PullNewActivity open once per run of status 1. For
                // example, statuses 1, 1, 0, 1 give shown, skipped, reset, shown.
                if (hasPull!=1) {
                    PullNewActivity.start(MainActivity.this);
                    PrefsProvider.putInt(this, "newPull",1);
                }

            } else {
                // Resetting the flag lets the screen appear again the next time the status returns
                // to 1.
                PrefsProvider.putInt(this,
                        "newPull",0);
            }
        }
    }

    //获取云监控
    private void fetchCloudMonitor() {
        CloudMonitorCallback callback = new CloudMonitorCallback(this);
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "L_GetNewCloudMonitor");
        params.put("os_type", "android");
        RequestHelper.newCall(new StringRequest(1, false, params, callback));
    }

    //获取支付的信息
    private void fetchPayInfo() {
        PayInfoCallback callback = new PayInfoCallback(this);
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "o_GetPayInfo");
        RequestHelper.newCall(new StringRequest(1, true, params, callback));
    }

    private void fetchFollowIds() {
        FollowIdsCallback callback = new FollowIdsCallback(this);
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "r_GetFollowids");
        RequestHelper.newCall(new StringRequest(1, false, params, callback));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A first back press, or one more than 2000ms after the last, only shows a toast
                // and records the time. A second press within 2000ms finishes the activity.
                if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                    showToast("再按一次退出要播");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                }
                // Returning true means the default back handling never runs for this key. Other
                // keys go to the superclass.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the badge view can be changed
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage event) {
        if (event != null)
            if (event.n_message == 32769) {
                updateMessageBadge();
            }
    }

    @Override
    public void handleMessage(Message message) {

    }

    public void updateMessageBadge() {
        int count = getModel(MessageManager.class).getUnreadCount();
        // Any unread count above zero shows the badge, and zero or less hides it.
        if (count > 0) {
            tabBar.showMessageBadge(true);
        } else {
            tabBar.showMessageBadge(false);
        }
    }

}
