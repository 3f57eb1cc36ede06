/*
 * Shows the signed-in user's profile page. onViewCreated finds every view and takes the
 * UserManager, UmengSetup and WithdrawManager models from the application's model manager.
 * onActivityCreated then fills the views from the cached user and pay info and makes this fragment
 * the click listener. onClick opens other screens or the photo picker, whose result is uploaded as
 * the new avatar. On every resume the user info and pay info are requested again; the listener
 * passed with each request calls bindUserInfo when it reports success, so the views are redrawn
 * from the stored data.
 */
package com.zendavo.app.mainnew.me;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.Utils.PhotoPicker;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.FLWebActivity;
import com.zendavo.app.Utils.LevelBitmapCache;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.R;
import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.user.MyDetailActivity;
import com.zendavo.app.user.ProfitActivity;
import com.zendavo.app.user.RechargeActivity;
import com.zendavo.app.user.SettingActivity;
import com.zendavo.app.user.account.WithdrawManager;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.userauth.UserAuthExplainActivity;
import com.zendavo.app.view.VAvatorView;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLApplication;
import com.brarario.android.vl.DensityUtils;

/**
 * One instance serves as the click listener for every clickable view, and onClick tells them apart
 * by view id.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = MeFragment.class.getSimpleName();
    private View rootView;
    private LinearLayout topMsgLayout;
    private RelativeLayout mineLayout;
    private VAvatorView avatarView;
    private TextView idText;
    private TextView nicknameText;
    private ImageView levelImage;
    private LinearLayout livesLayout;
    private LinearLayout followsLayout;
    private LinearLayout fansLayout;
    private TextView liveCountText;
    private TextView fansCountText;
    private TextView followCountText;
    private LinearLayout bottomFuncLayout;
    private RelativeLayout gradeLayout;
    private RelativeLayout myAccountLayout;
    private RelativeLayout myIncomeLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout authentionLayout;
    private RelativeLayout pullNewLayout;
    private RelativeLayout weightLayout;
    private View divider01View;
    private View divider02View;
    UserManager userManager;
    /**
     * Used only in onClick, to record a named event for the settings row.
     */
    private UmengSetup statisticsManager;
    private TextView tvMyAccount;
    private TextView tvMyIncome;
    private TextView tvAuthention;
    private TextView tvGrade;

    // 账户相关
    private WithdrawManager accountInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent the root element's layout params are not applied against the
        // container; the view is kept in rootView because onViewCreated looks its children up
        // through it.
        rootView = inflater.inflate(R.layout.activity_my_new, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first lookup goes through the view argument and the rest through rootView; both are
        // the view returned by onCreateView.
        topMsgLayout = findView(view, R.id.linearLay_topmsg);
        mineLayout = findView(rootView, R.id.relativeLay_mine);
        avatarView = findView(rootView, R.id.img_avator);
        // The second argument is 1 dp converted to pixels for the current screen density.
        avatarView.setAvatarBorder(0xffeeeeee, DensityUtils.dpToPx(1.0F));
        idText = findView(rootView, R.id.tv_id);
        nicknameText = findView(rootView, R.id.tv_nickname);
        // Fake bold thickens the nickname's glyphs through its Paint, without a bold typeface.
        nicknameText.getPaint().setFakeBoldText(true);
        levelImage = findView(rootView, R.id.img_level);
        livesLayout = findView(rootView, R.id.linearLay_lives);
        followsLayout = findView(rootView, R.id.linearLay_follows);
        fansLayout = findView(rootView, R.id.linearLay_fans);
        liveCountText = findView(rootView, R.id.tv_live_count);
        fansCountText = findView(rootView, R.id.tv_fans_count);
        followCountText = findView(rootView, R.id.tv_follow_count);
        bottomFuncLayout = findView(rootView, R.id.linearLay_bottom_func);
        gradeLayout = findView(rootView, R.id.relativeLay_grade);
        myAccountLayout = findView(rootView, R.id.relativeLay_myaccount);
        myIncomeLayout = findView(rootView, R.id.relativeLay_myincome);
        settingLayout = findView(rootView, R.id.relativeLay_setting);
        pullNewLayout = findView(rootView, R.id.relativeLay_pull_new);
        authentionLayout = findView(rootView, R.id.relativeLay_authention);
        weightLayout = findView(rootView, R.id.relativeLay_weight);
        divider01View = findView(rootView, R.id.view_divider01);
        divider02View = findView(rootView, R.id.view_divider02);
        tvMyAccount = findView(rootView, R.id.tv_myaccount);
        tvMyIncome = findView(rootView, R.id.tv_myincome);
        tvAuthention = findView(rootView, R.id.tv_authention);
        tvGrade = findView(rootView, R.id.tv_grade);

        // The models are fetched after the views; bindUserInfo and onResume both depend on these
        // three fields.
        userManager = VLApplication.getInstance().getModelManager().getModel(UserManager.class);
        statisticsManager = VLApplication.getInstance().getModelManager().getModel(UmengSetup.class);
        accountInfo = VLApplication.getInstance().getModelManager().getModel(WithdrawManager.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the page from whatever user and pay info is already cached; fresh data comes later
        // through the requests made in onResume.
        bindUserInfo();
        bindClickListeners();
    }

    /**
     * Writes nothing unless there is a user with a non-null avatar thumbnail and the avatar view
     * exists. So a user without a thumbnail leaves every view unchanged. The level, ID, counts and
     * amount rows also need an attached activity. The method runs again from request callbacks, so
     * these checks also guard later calls.
     */
    private void bindUserInfo() {
        if (userManager.getUser() != null) {
            if (userManager.getUser().avatarthumb != null) {
                if (avatarView != null) {
                    // The third argument is the decoded v_point image when isauthentication is
                    // nonzero, and null when it is 0.
                    avatarView.setAvatar(userManager.getUser().avatarthumb,
                            null,
                            userManager.getUser().isauthentication == 0 ? null : BitmapFactory.decodeResource(getResources(), R.mipmap.v_point));
                    nicknameText.setText(userManager.getUser().nickname);
                    // getActivity() returns null once the fragment is detached, which can happen
                    // before a request callback arrives. The level bitmap needs the activity as
                    // its context, so this block and everything in it are skipped then.
                    if (getActivity() != null) {
                        levelImage.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(getActivity(),
                                LevelBitmapCache.LevelStyle.white, userManager.getUser().level));
                        idText.setText("要播号 " + userManager.getUser().uid);
                        fansCountText.setText(MiscUtils.formatCount(userManager.getUser().fanscount));
                        followCountText.setText(MiscUtils.formatCount(userManager.getUser().followcount));
                        liveCountText.setText(MiscUtils.formatCount(userManager.getUser().livecount));
                        tvGrade.setText("Lv " + userManager.getUser().level);
                        // Reads the user through the model manager rather than the userManager
                        // field. The label is set only when is_realname is 1, so any other value
                        // leaves its current text in place.
                        if (VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser() != null){
                            if (VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().is_realname == 1) {
                                tvAuthention.setText("已认证");
                            }
                        }
                        // Until pay info has been cached this is null, and both amount rows keep
                        // their current text.
                        if(accountInfo.getCachedPayInfo() != null){
                            tvMyAccount.setText(DensityUtils.formatNumber(accountInfo.getCachedPayInfo().getConsumptionamount(),3,","));
                            // The withdrawal total is divided by 100 before formatting, while the
                            // consumption amount is formatted as stored.
                            tvMyIncome.setText(DensityUtils.formatNumber(accountInfo.getCachedPayInfo().getAccumulatewithdrawalsamount() / 100,3,","));
                        }
                    }
                }
            }
        }
    }

    /**
     * Each id registered here has its own case in onClick. weightLayout and the two dividers are
     * looked up but get no listener.
     */
    private void bindClickListeners() {
        avatarView.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        myIncomeLayout.setOnClickListener(this);
        myAccountLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        authentionLayout.setOnClickListener(this);
        pullNewLayout.setOnClickListener(this);
        mineLayout.setOnClickListener(this);
        livesLayout.setOnClickListener(this);
        followsLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When MiscUtils.isFastClick returns true for this view, the tap is dropped and no case
        // below runs.
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.relativeLay_setting:
                SettingActivity.start(getActivity());
                // The settings row is the only case that also records a statistics event.
                statisticsManager.recordEvent(getContext().getApplicationContext(), "me_notification_setting");
                break;
            case R.id.relativeLay_mine:
                openActivity(MyDetailActivity.class);
                break;
            case R.id.img_avator:
                // The cast requires the host activity to be an FLActivity. The string the picker
                // hands back is passed to handleAction.
                PhotoPicker.getInstance().pickPhoto((FLActivity) getActivity(), new PhotoPicker.PhotoCallback() {

                    @Override
                    public void onPhotoSelected(String result) {
                        handleAction(result);
                    }
                });
                break;
            case R.id.linearLay_lives:
                // The three count columns all open MyDetailActivity and differ only in the number
                // passed.
                MyDetailActivity.start(getActivity(), 1);
                break;
            case R.id.linearLay_follows:
                MyDetailActivity.start(getActivity(), 2);
                break;
            case R.id.linearLay_fans:
                MyDetailActivity.start(getActivity(), 3);
                break;
            case R.id.relativeLay_grade:
                FLWebActivity.start(getActivity(), "我的等级", "http://www.app.example/views/mobile/grade.html", false);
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
                FLWebActivity.start(getActivity(), "千万红包，先领先得",
                        "http://www.app.example/activity/static/20160922/redenvelope/index.html ", false);
                break;
        }
    }

    /**
     * Uploads the picked result as the avatar through UserManager; a successful upload runs
     * bindUserInfo again.
     */
    private void handleAction(String msg) {
        FLApplication.getInstance().getModelManager().getModel(UserManager.class).uploadAvatar(msg, rebindOnSuccess());
    }

    /** A callback that binds the user info again once its request succeeds. */
    private ShareListener<Object> rebindOnSuccess() {
        // A new listener is built for each request; on failure onResult returns early and the
        // views keep what they show.
        return new ShareListener<Object>(this, 0) {
            @Override
            protected void onResult(boolean success) {
                if (!success) return;
                bindUserInfo();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The two requests are independent, and each success rebinds the whole page, so a resume
        // where both succeed binds twice.
        if(userManager != null){
            userManager.fetchUserInfo((ShareListener) rebindOnSuccess());
        }

        if(accountInfo != null){
            accountInfo.requestPayInfo(rebindOnSuccess());
        }
    }
}
