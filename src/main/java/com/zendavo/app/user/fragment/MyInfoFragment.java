/*
 * Builds the "me" profile screen from the current user in UserManager and the cached pay info in
 * WithdrawManager. onCreateView finds the views and registers for events 32771, 32785 and 32774.
 * onActivityCreated then fills the fields and binds every clickable area to onClick. Each event
 * updates one part of the screen: the user fields, the pay amounts, or which optional rows are
 * shown. onResume asks UserManager to fetch the user info and clears the wallet's pay info, so the
 * amounts stay as drawn until event 32785 arrives and cached pay info exists.
 */
package com.zendavo.app.user.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.FLFragment;
import com.zendavo.app.FLWebActivity;
import com.zendavo.app.Utils.LevelBitmapCache;
import com.zendavo.app.Utils.PhotoPicker;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.R;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.user.MyDetailActivity;
import com.zendavo.app.user.ProfitActivity;
import com.zendavo.app.user.RechargeActivity;
import com.zendavo.app.user.SettingActivity;
import com.zendavo.app.user.account.WithdrawManager;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.userauth.UserAuthExplainActivity;
import com.zendavo.app.view.VAvatorView;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.DensityUtils;

public class MyInfoFragment extends FLFragment implements View.OnClickListener {

    public static final String TAG = MyInfoFragment.class.getSimpleName();

    UserManager userManager;
    private WithdrawManager walletManager;
    private UmengSetup statsTracker;
    private View contentView;
    private LinearLayout topMsgLayout, livesLayout, followsLayout, fansLayout;
    private RelativeLayout mineLayout, gradeLayout, myAccountLayout, myIncomeLayout, settingLayout, authLayout, pullNewLayout,
            weightLayout;
    private TextView gradeView, nicknameView, idView, liveCountView, followCountView, fansCountView,
            consumptionAmountView, withdrawalAmountView, authStatusView;
    private View divider01, divider02;
    private LinearLayout bottomFuncLayout;
    private ImageView levelIcon;
    private VAvatorView avatarView;

    /**
     * Factory with no arguments; all state is loaded from the models once the view exists.
     */
    public static MyInfoFragment newInstance() {
        return new MyInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        userManager = getModel(UserManager.class);
        statsTracker = getModel(UmengSetup.class);
        contentView = inflater.inflate(R.layout.activity_my_new, null);

        topMsgLayout = (LinearLayout) findView(contentView, R.id.linearLay_topmsg);
        mineLayout = (RelativeLayout) findView(contentView, R.id.relativeLay_mine);

        avatarView = (VAvatorView) findView(contentView, R.id.img_avator);
        avatarView.setAvatarBorder(0xffeeeeee, DensityUtils.dpToPx(1.0f));
        idView = (TextView) findView(contentView, R.id.tv_id);
        nicknameView = (TextView) findView(contentView, R.id.tv_nickname);
        nicknameView.getPaint().setFakeBoldText(true);

        levelIcon = (ImageView) findView(contentView, R.id.img_level);

        livesLayout = (LinearLayout) findView(contentView, R.id.linearLay_lives);
        followsLayout = (LinearLayout) findView(contentView, R.id.linearLay_follows);
        fansLayout = (LinearLayout) findView(contentView, R.id.linearLay_fans);

        liveCountView = (TextView) findView(contentView, R.id.tv_live_count);
        fansCountView = (TextView) findView(contentView, R.id.tv_fans_count);
        followCountView = (TextView) findView(contentView, R.id.tv_follow_count);

        //bottom
        bottomFuncLayout = (LinearLayout) findView(contentView, R.id.linearLay_bottom_func);

        gradeLayout = (RelativeLayout) findView(contentView, R.id.relativeLay_grade);
        myAccountLayout = (RelativeLayout) findView(contentView, R.id.relativeLay_myaccount);
        myIncomeLayout = (RelativeLayout) findView(contentView, R.id.relativeLay_myincome);
        settingLayout = (RelativeLayout) findView(contentView, R.id.relativeLay_setting);
        pullNewLayout = (RelativeLayout) findView(contentView, R.id.relativeLay_pull_new);
        authLayout = (RelativeLayout) findView(contentView, R.id.relativeLay_authention);
        weightLayout = (RelativeLayout) findView(contentView, R.id.relativeLay_weight);
        divider01 = findView(contentView, R.id.view_divider01);
        divider02 = findView(contentView, R.id.view_divider02);

        consumptionAmountView = (TextView) findView(contentView, R.id.tv_myaccount);
        withdrawalAmountView = (TextView) findView(contentView, R.id.tv_myincome);
        authStatusView = (TextView) findView(contentView, R.id.tv_authention);
        gradeView = (TextView) findView(contentView, R.id.tv_grade);

        walletManager = getModel(WithdrawManager.class);
        // Three separate registrations, one per event handled in onEvent.
        registerEvents(new int[]{32771});
        registerEvents(new int[]{32785});
        registerEvents(new int[]{32774});
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshUserInfo();
        bindClickListeners();
    }

    /**
     * Fills the header, counters, level and pay amounts from the current user. Nothing is updated
     * at all unless there is a user, that user has an avatar thumbnail, and the avatar view
     * exists, so a user without a thumbnail leaves every field as it was.
     */
    private void refreshUserInfo() {
        if (userManager.getUser() != null && userManager.getUser().avatarthumb != null && avatarView != null) {

            // The badge bitmap is decoded only for authenticated users; isauthentication 0 passes
            // null, so no badge is drawn.
            avatarView.setAvatar(userManager.getUser().avatarthumb, null, userManager.getUser().isauthentication == 0 ? null : BitmapFactory.decodeResource(getResources(), R.mipmap.v_point));

            nicknameView.setText(userManager.getUser().nickname);
            // The level bitmap needs a Context, so this block and the fields after it are skipped
            // while the fragment is detached.
            if (getActivity() != null) {
                levelIcon.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(getActivity(), LevelBitmapCache.LevelStyle.white, userManager.getUser().level));
                idView.setText("要播号 " + userManager.getUser().uid);
                fansCountView.setText(MiscUtils.formatCount(userManager.getUser().fanscount));
                followCountView.setText(MiscUtils.formatCount(userManager.getUser().followcount));
                liveCountView.setText(MiscUtils.formatCount(userManager.getUser().livecount));
                gradeView.setText("Lv " + userManager.getUser().level);
                // Only is_realname 1 changes the auth text; any other value leaves whatever the
                // view already shows.
                if (getModel(UserManager.class).getUser() != null
                        && getModel(UserManager.class).getUser().is_realname == 1) {
                    authStatusView.setText("已认证");
                }

                if (walletManager.getCachedPayInfo() != null) {
                    consumptionAmountView.setText(DensityUtils.formatNumber(walletManager.getCachedPayInfo().getConsumptionamount(), 3, ","));
                    // The withdrawals total is divided by 100 before formatting, while consumption
                    // is formatted as stored. Both pass a group size of 3 and a comma separator.
                    withdrawalAmountView.setText(DensityUtils.formatNumber(walletManager.getCachedPayInfo().getAccumulatewithdrawalsamount() / 100, 3, ","));
                }

            }
        }
    }

    /**
     * Every listener is this fragment, so each tap ends up in the onClick switch on the view id.
     * weightLayout and the counter text views get no listener.
     */
    private void bindClickListeners() {
        avatarView.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        myIncomeLayout.setOnClickListener(this);
        myAccountLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        authLayout.setOnClickListener(this);
        pullNewLayout.setOnClickListener(this);

        mineLayout.setOnClickListener(this);
        livesLayout.setOnClickListener(this);
        followsLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Taps on a view that MiscUtils reports as a fast repeat are dropped before any screen
        // opens.
        if (MiscUtils.isFastClick(v)) return;
        switch (v.getId()) {
            case R.id.relativeLay_setting:
                SettingActivity.start(getActivity());
                statsTracker.recordEvent(getContext().getApplicationContext(), "me_notification_setting");
                break;
            case R.id.relativeLay_mine:
                openActivity(MyDetailActivity.class);
                break;
            case R.id.img_avator:
                // The cast requires the host activity to be an FLActivity, or the click throws
                // ClassCastException.
                PhotoPicker.getInstance().pickPhoto((FLActivity) getActivity(), new AvatarPickCallback(this));
                break;
            case R.id.linearLay_lives:
                // The lives, follows and fans counters all open MyDetailActivity, each with its
                // own value: 1, 2 and 3.
                MyDetailActivity.start(getActivity(), 1);
                break;
            case R.id.linearLay_follows:
                MyDetailActivity.start(getActivity(), 2);
                break;
            case R.id.linearLay_fans:
                MyDetailActivity.start(getActivity(), 3);
                break;
            case R.id.relativeLay_grade:
                FLWebActivity.start(getActivity(), "我的等级", "http://www.streamapp.example/views/mobile/grade.html", false);
                break;
            case R.id.relativeLay_myaccount:
                openActivity(RechargeActivity.class);
                break;
            case R.id.relativeLay_myincome:
                openActivity(ProfitActivity.class);
                break;
            case R.id.relativeLay_authention:
                openActivity(UserAuthExplainActivity.class);
                break;
            case R.id.relativeLay_pull_new:
                FLWebActivity.start(getActivity(), "千万红包，先领先得", "http://www.streamapp.example/activity/static/20160922/redenvelope/index.html ", false);
                break;
            default:
                break;
        }
    }

    public void onReady() {


    }

    private void updateNickname(final String newNick) {

        UserManager profileService = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        profileService.updateUserInfo(newNick, null, null, null, null, null, null, new NicknameUpdateCallback(this, this, 0));
    }

    /**
     * Event 32771 redraws all user fields, 32785 redraws only the two amounts, and 32774
     * re-decides which optional rows are visible from the cloud messages.
     */
    @Override
    public void onEvent(int eventType, Object arg1) {
        if (eventType == 32771) {
            refreshUserInfo();
        } else if (eventType == 32785) {
            if (walletManager.getCachedPayInfo() != null) {
                consumptionAmountView.setText(DensityUtils.formatNumber(walletManager.getCachedPayInfo().getConsumptionamount(), 3, ","));
                withdrawalAmountView.setText(DensityUtils.formatNumber(walletManager.getCachedPayInfo().getAccumulatewithdrawalsamount() / 100, 3, ","));
            }
        } else if (eventType == 32774) {
            // This only ever shows the pull-new row; a status other than 1 leaves its visibility
            // as it was.
            if (getModel(CloudMessageManager.class).getMessages().getRedPackageMessageV3().getStatus() == 1) {
                pullNewLayout.setVisibility(View.VISIBLE);
            }
            // The auth row and the weight row swap as pairs, each with its own divider: status 1
            // shows auth and divider01 and hides weight and divider02, and any other status does
            // the reverse.
            if (getModel(CloudMessageManager.class).getMessages().getOpenAuthMessage().getStatus() == 1) {
                authLayout.setVisibility(View.VISIBLE);
                divider01.setVisibility(View.VISIBLE);
                weightLayout.setVisibility(View.GONE);
                divider02.setVisibility(View.GONE);
            } else {
                authLayout.setVisibility(View.GONE);
                divider01.setVisibility(View.GONE);
                weightLayout.setVisibility(View.VISIBLE);
                divider02.setVisibility(View.VISIBLE);
            }
            // Must run after both rows above are settled, since it reads their current visibility.
            updateBottomFuncVisibility();
        }
    }

    /**
     * Hides the bottom container only when neither the pull-new row nor the auth row is VISIBLE.
     * For example, if the auth status is 0 and pull-new was never shown, the container goes away
     * even though weightLayout was just made visible.
     */
    private void updateBottomFuncVisibility() {
        if (pullNewLayout.getVisibility() != View.VISIBLE && authLayout.getVisibility() != View.VISIBLE) {
            bottomFuncLayout.setVisibility(View.GONE);
        } else {
            bottomFuncLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The managers are assigned in onCreateView, so these checks cover a resume with no view
        // created.
        if (userManager != null) {
            // Casting null to ShareListener picks that overload of fetchUserInfo.
            userManager.fetchUserInfo((ShareListener) null);
        }

        if (walletManager != null) {
            // Clears the cached pay info. Until it is set again, refreshUserInfo and event 32785
            // skip the amount fields.
            walletManager.setPayInfo(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle arg0) {
    }

}
