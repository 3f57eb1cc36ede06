/*
 * Shows the profile page for the uid passed in the "uid" intent extra, and closes at once when
 * that extra is missing or empty. Comparing the uid with the session uid sets isSelf, which
 * decides whether the right-hand buttons open nickname editing or a user menu dialog. initViews
 * builds the header, the sticky layout and a two-page pager whose tabs switch pages. The user info
 * request is sent with the state view showing loading, and the state view's reload callback sends
 * it again. The activity is subscribed to the event bus from onCreate to onDestroy, and it
 * receives the photo picker result that ProfileHeaderView starts with photoRequestCode.
 */
package com.zendavo.app.module.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.base.BaseFragmentActivity;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.profile.view.BaseTitleFragment;
import com.zendavo.app.module.profile.view.NoScrollViewPager;
import com.zendavo.app.module.profile.view.StickyNavLayout;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.user.UpdateNickActivity;
import com.zendavo.app.view.state.StateView;
import com.zendavo.basemodule.EventBusManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileActivity extends BaseFragmentActivity implements View.OnClickListener, StateView.ReloadCallBack {

    /**
     * ProfileHeaderView passes this code to startActivityForResult on its hosting activity, so
     * onActivityResult only uploads an avatar for results that carry this same code.
     */
    public static int photoRequestCode = 1;
    //view
    View titleBar;
    TextView titleText;
    ImageView backButton;
    ImageView rightButton;
    TextView publishTab;
    TextView dataTab;

    //viewpager
    private NoScrollViewPager viewPager;
    /**
     * The order matters: index 0 is the data fragment and index 1 is the user fragment, which is
     * what the tab clicks in onClick pass to setCurrentItem.
     */
    private List<BaseTitleFragment> fragments = null;//viewPager填充界面集合
    ProfileDataFragment dataFragment = null;
    ProfileUserFragment userFragment = null;

    StateView stateView = null;
    ProfileHeaderView headerView = null;
    private StickyNavLayout stickyNavLayout;

    //info
    private String uid = "";
    /**
     * True only when the session uid equals the profile uid; it picks the right-button icons and
     * what those buttons do.
     */
    private boolean isSelf = false;


    /**
     * Puts the profile uid under the "uid" extra, which is the only key onCreate reads.
     */
    public static Intent createIntent(Context context, String uid) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("uid", uid);
        return intent;
    }

    public static void start(Context context, String uid) {
        final Intent intent = createIntent(context, uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_profile);

        // Registration happens before the uid check, so the unregister in onDestroy also pairs up
        // when the activity finishes straight away for an empty uid.
        EventBusManager.getInstance().register(this);

        //get uid
        final Intent intent = getIntent();
        if (intent != null && intent.hasExtra("uid")) {
            uid = intent.getStringExtra("uid");
        }
        // A missing extra leaves uid as "", so both a missing and an empty uid end the activity
        // before any view is set up.
        if (TextUtils.isEmpty(uid)) {
            finish();
        } else {
            //check is self ?
            isSelf = TextUtils.equals(UserSession.getUid(), uid);
            //init views
            initViews();

            stateView.showLoading();
            loadUserInfo();

        }
    }

    @Override
    protected void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    // 初始化控件
    private void initViews() {

        publishTab = (TextView) findView(R.id.tv_tab_publish);
        dataTab = (TextView) findView(R.id.tv_tab_data);
        titleBar = findView(R.id.title_bar);
        titleText = (TextView) findView(R.id.tv_title);
        backButton = (ImageView) findView(R.id.img_back_topbar);
        rightButton = (ImageView) findView(R.id.img_right_topbar);

        stateView = (StateView) findView(R.id.state_view);

        headerView = (ProfileHeaderView) findView(R.id.header_view);


        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        headerView.getRightImage().setOnClickListener(this);

        viewPager = (NoScrollViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        stickyNavLayout = (StickyNavLayout) findViewById(R.id.id_stick);

        dataFragment = ProfileDataFragment.newInstance();
        userFragment = ProfileUserFragment.newInstance();

        fragments = new ArrayList<>();
        fragments.add(dataFragment);
        fragments.add(userFragment);

        final FragmentsViewPagerAdapter adapter = new FragmentsViewPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(adapter);

        stickyNavLayout.setOnStickStateChangeListener(this.stickStateListener);

        stickyNavLayout.initView();
        // the tabs stick below the title bar that shows over the scrolled header
        stickyNavLayout.setStickyTop(titleBar.getLayoutParams().height);

        // The bar starts hidden, and the sticky offset has already been taken from its layout
        // params on the line above.
        titleBar.setVisibility(View.GONE);

        stateView.setReloadCallBack(this);

        // The first tab starts selected to match page 0, which the pager shows first.
        publishTab.setSelected(true);
        dataTab.setSelected(false);

        publishTab.setOnClickListener(this);
        dataTab.setOnClickListener(this);

        // The title-bar button and the header button get matching edit or more icons, and both go
        // to the same case in onClick.
        if (isSelf) {
            rightButton.setImageResource(R.mipmap.ic_profile_edit_black);
            headerView.getRightImage().setImageResource(R.mipmap.ic_profile_edit_white);
            // on one's own profile the right buttons edit, so they say so
            rightButton.setContentDescription("编辑");
            headerView.getRightImage().setContentDescription("编辑");
        } else {
            rightButton.setImageResource(R.mipmap.ic_profile_more_black);
            headerView.getRightImage().setImageResource(R.mipmap.ic_profile_more_white);
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * ViewPager切换监听方法
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ProfilePageChangeListener(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_publish:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_data:
                viewPager.setCurrentItem(1);
                break;
            case R.id.img_back_topbar:
                finish();
                break;
            case R.id.img_right_topbar:
            // Both right buttons act the same way: on your own profile they open nickname editing,
            // and on someone else's they open a menu dialog for that uid.
            case R.id.img_profile_header_right:
                if (isSelf) {
                    openActivity(UpdateNickActivity.class);
                } else {
                    final UserMenuDialog menuDialog = new UserMenuDialog(this);
                    menuDialog.setTargetUid(uid);
                    menuDialog.show();
                }
                break;
        }
    }

    /**
     * Each call builds a new ProfileLoadCallback bound to this activity and asks for the profile
     * of uid; onCreate, onReload and the event handler all reach it the same way.
     */
    private void loadUserInfo() {
        final ProfileLoadCallback callback = new ProfileLoadCallback(this);

        final Map<String, String> params = new HashMap<>();
        params.put("cmd", "u_GetNewUserInfo");
        params.put("getuid", uid);

        final StringRequest request = new StringRequest(1, false, params, callback);

        RequestHelper.newCall(request);
    }


    /**
     * Shows loading again before the retry, so the state view does not stay on its error or empty
     * state while the request runs.
     */
    @Override
    public void onReload() {
        stateView.showLoading();
        loadUserInfo();
    }

    private StickyNavLayout.ScrollListener stickStateListener = new StickyScrollListener(this);



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage message) {
        // Events are ignored once the activity is finishing; only the message code 32771 triggers
        // a fresh user info request.
        if (message != null && !isFinishing()) {
            if (message.n_message == 32771) {
                loadUserInfo();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Four things must all hold: the request code matches, the result is OK, data is non-null
        // and the "file" path is non-empty. A file that is missing or zero-length shows a retry
        // toast instead of an upload, and an empty path is silently ignored.
        if (requestCode == photoRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            final String filePaht = data.getStringExtra("file");
            if (!TextUtils.isEmpty(filePaht)) {
                File file = new File(filePaht);
                if (file.exists() && file.length() > 0) {
                    UserSession.uploadAvatar(filePaht);
                } else {
                    ToastUtils.showToast(FLApplication.getInstance(), "照片生成出现问题，请重试");
                }
            }
        }
    }

}
