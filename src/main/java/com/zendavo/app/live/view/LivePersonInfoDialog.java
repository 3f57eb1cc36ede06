/*
 * Shows a centred profile card for one user in a live room. loadUser fixes the report and address
 * rows for the given uid, then requests the profile through LiveRequestManager with a
 * UserInfoCallback. bindUserInfo renders whatever profile is held in userInfo. The avatar, follow
 * button, report icon and count rows start navigation, follow, unfollow or report requests, so
 * loadUser must run before any click, because those handlers read uid. While started, the dialog
 * listens on the EventBus for follow-state changes, which update the follow button and fan count
 * locally, and for the close notification, which dismisses it.
 */
package com.zendavo.app.live.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.BadgeHelper;
import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.StandardDialog;
import com.zendavo.app.ImageLoader;
import com.zendavo.app.R;
import com.zendavo.app.live.manager.LiveRequestManager;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.user.AttentionListActivity;
import com.zendavo.app.user.MyActivity;
import com.zendavo.app.user.OtherActivity;
import com.zendavo.app.user.manager.UserInfoManager;
import com.zendavo.app.view.VAvatorView;
import com.brarario.android.vl.EventBus;
import com.brarario.android.vl.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class LivePersonInfoDialog extends StandardDialog implements View.OnClickListener, EventBus.EventListener {

    private VAvatorView avatarView;
    private ImageView sexView;
    private TextView nameView;
    private TextView followCountView;
    private TextView liveCountView;
    TextView fansCountView;
    Button followButton;
    ImageView reportView;
    private ImageView closeView;
    private TextView addressView;
    private ImageView levelView;

    private LinearLayout liveLayout;
    private LinearLayout followLayout;
    private LinearLayout fansLayout;

    Context context;
    LiveRequestManager liveManager;
    private UserInfoManager userManager;
    /**
     * Nothing in this class assigns userInfo. bindUserInfo, the follow button and the follow-state
     * event all skip their work while it is null.
     */
    UserInfoBean userInfo;
    private String uid;
    /**
     * A one-shot flag: when true, the next follow-state event is consumed without touching the
     * views, and the flag is cleared.
     */
    boolean skipNextFollowUpdate;

    private LinearLayout addressLayout;
    private RelativeLayout centerLayout;
    /**
     * Read only by loadUser, so the address has to be set before loadUser for it to appear.
     */
    private String address;
    LiveDialogHelper helper;

    public LivePersonInfoDialog(Context context) {
        // The card is two thirds of the screen width, so a 720 px screen gives 480 px. The height
        // wraps the content.
        super(context, R.layout.dialog_live_user_info, DensityUtils.getScreenWidth(context) * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, R.style.DialogMoveAnimationCenter);
        this.context = context;
        // Lowers the centred window's y offset by 40, moving the card up from the exact centre.
        getWindow().getAttributes().y -= 40;
        userManager = FLApplication.getInstance().getModelManager().getModel(UserInfoManager.class);
        liveManager = FLApplication.getInstance().getModelManager().getModel(LiveRequestManager.class);
        // Views are looked up once here, and every later method uses these cached references.
        initViews();
    }

    private void initViews() {
        closeView = (ImageView) findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        sexView = (ImageView) findViewById(R.id.iv_user_sex);
        reportView = (ImageView) findViewById(R.id.iv_report);
        reportView.setOnClickListener(this);

        centerLayout = (RelativeLayout) findViewById(R.id.rl_center);

        fansCountView = (TextView) findViewById(R.id.tv_funs);
        liveCountView = (TextView) findViewById(R.id.tv_live);

        followLayout = (LinearLayout) findViewById(R.id.ll_follow);
        followLayout.setOnClickListener(this);
        fansLayout = (LinearLayout) findViewById(R.id.ll_fans);
        fansLayout.setOnClickListener(this);
        liveLayout = (LinearLayout) findViewById(R.id.ll_live);
        liveLayout.setOnClickListener(this);

        addressLayout = (LinearLayout) findViewById(R.id.ll_address);

        addressView = (TextView) findViewById(R.id.tv_address);

        nameView = (TextView) findViewById(R.id.tv_user_name);
        levelView = (ImageView) findViewById(R.id.view_level);

        avatarView = (VAvatorView) findViewById(R.id.iv_user_photo);
        avatarView.setOnClickListener(this);

        followCountView = (TextView) findViewById(R.id.tv_follow);

        followButton = (Button) findViewById(R.id.btn_follow);
        followButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //关注状态变化通知
        FLApplication.getInstance().getEventBus().register(this, 32770);
        //关闭直播弹窗通知
        FLApplication.getInstance().getEventBus().register(this, 32784);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FLApplication.getInstance().getEventBus().unregister(this);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void loadUser(String uid) {
        // A null uid fails fast with a RuntimeException, before any view changes or any request is
        // sent.
        if (uid == null) {
            throw new RuntimeException("UID is null");
        }
        this.uid = uid;
        // Comparing against the signed-in user's uid decides the layout. Your own card hides both
        // report and address. Other users get the report icon, and the address row only when it
        // holds a usable value.
        if(userManager.getCurrentUser().uid.equals(uid)){
            //若是本人，则将地址和举报隐藏
            reportView.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);
        }else{

            //如果为自己就不显示举报按钮
            reportView.setVisibility(View.VISIBLE);

            // An empty address, or one equal to the placeholder literal compared here, hides the
            // row instead of showing it.
            if(TextUtils.isEmpty(address) || "未知".equals(address)){
                addressLayout.setVisibility(View.GONE);
            }else{
                addressLayout.setVisibility(View.VISIBLE);
                addressView.setText(address);
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("getuid", uid);
        // The request carries only the target uid, under the key getuid, and the dialog itself is
        // handed to the callback.
        liveManager.getUserInfo(map, new UserInfoCallback(this, null, 0));
    }

    final void bindUserInfo() {
        // Does nothing while no profile is held. Otherwise every view is refreshed from userInfo,
        // so calling this again re-renders the card.
        if (userInfo != null) {
            avatarView.setAvatarBorder(getContext().getResources().getColor(R.color.color_90e9e9e9), DensityUtils.dpToPx(1.5f));
            // A non-zero authentication flag adds the v_point bitmap to the avatar; zero passes
            // null, so no mark is drawn.
            avatarView.setAvatar(userInfo.getAvatarthumb(), FLApplication.getInstance().getModelManager().getModel(ImageLoader.class).getAvatarOptions(),userInfo.getIsauthentication()==0?null: BitmapFactory.decodeResource(context.getResources(), R.mipmap.v_point));
            nameView.setText(TextUtils.isEmpty(userInfo.getNickname()) ? "" : userInfo.getNickname());

            // Sex 0 selects the girl card icon. Every other value, including unexpected ones,
            // selects the boy icon.
            if (userInfo.getSex() == 0) {
                sexView.setImageResource(R.mipmap.r_android_card_girl);
            } else {
                sexView.setImageResource(R.mipmap.r_android_card_boy);
            }

            //设置等级
            levelView.setImageBitmap(BadgeHelper.getInstance().getLevelBitmap(getContext(),BadgeHelper.BadgeColor.white,userInfo.getLevel()));
            //粉丝数
            fansCountView.setText(userInfo.getFanscount() + "");
            liveCountView.setText(userInfo.getLivecount() + "");
            //关注数
            followCountView.setText(userInfo.getFollowcount() + "");
            // The follow button is made visible only for other users; on your own card its
            // visibility stays as the layout defines it. isfollow 0 shows the follow text and
            // background, and any other value shows the already-followed style.
            if(!userManager.getCurrentUser().uid.equals(uid)) {
                followButton.setVisibility(View.VISIBLE);
                if (userInfo.getIsfollow() == 0) {
                    followButton.setText(context.getResources().getString(R.string.txt_follow));
                    followButton.setBackgroundResource(R.drawable.shape_live_dialog_follow_not_already_bg);
                } else {
                    followButton.setText(context.getResources().getString(R.string.txt_already_follow));
                    followButton.setBackgroundResource(R.drawable.shape_live_dialog_follow_already_bg);
                }
            }
        }
    }

    private void followUser(){
        Map<String, String> map = new HashMap<>();
        // Sends the uid as a decimal string. liveid is added only when a live is current, its host
        // is the user being followed, and isSendFollow() is false; following the host of the room
        // being watched is one such case.
        map.put("followid", "" + userInfo.getUid());
        if(liveManager.getCurrentLive() != null && liveManager.getCurrentLive().getUid() == userInfo.getUid() && !liveManager.getCurrentLive().isSendFollow()){
            map.put("liveid", liveManager.getCurrentLive().getRoom_id());
        }
        liveManager.followUser(map, new FollowCallback(this, null, 0));
    }

    private void unfollowUser(){
        Map<String, String> map = new HashMap<>();
        map.put("followid", "" + userInfo.getUid());
        // Unfollow sends only followid, never a liveid.
        liveManager.unfollowUser(map, new UnfollowCallback(this, null, 0));
    }

    private void reportUser(){
        // Uses the uid string stored by loadUser rather than userInfo, so reporting does not
        // depend on the profile having arrived.
        userManager.reportUser(uid, new ReportCallback(this, null, 0));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_report:
                // The report icon is disabled before the request goes out, so further taps cannot
                // send more reports.
                reportView.setClickable(false);
                reportView.setEnabled(false);
                //进行举报
                reportUser();
                break;
            case R.id.iv_user_photo:
                //自己不需要响应事件
                if (liveManager.getCurrentLive() != null && userManager.getCurrentUser().uid.equals(String.valueOf(liveManager.getCurrentLive().getUid()))) {

                }else {
                    // Your own uid opens MyActivity through a cast that needs context to be an
                    // FLActivity. Anyone else opens OtherActivity with the uid and the current
                    // userInfo, which may still be null.
                    if (userManager.getCurrentUser().uid.equals(uid)) {
                        ((FLActivity) context).openActivity(MyActivity.class);
                    } else {
                        OtherActivity.open(context, uid, userInfo);
                    }
                }
                break;
            case R.id.btn_follow:
                // Ignored until a profile is held, because choosing between follow and unfollow
                // needs isfollow.
                if (userInfo != null) {
                    if (userInfo.getIsfollow() == 0) {
                        //没有关注就进行关注
                        followUser();

                    } else {
                        //取消关注
                        unfollowUser();
                    }
                }
                break;
            case R.id.ll_live:
                //自己不需要响应事件
                if (liveManager.getCurrentLive() != null && userManager.getCurrentUser().uid.equals(String.valueOf(liveManager.getCurrentLive().getUid()))) {

                }else {
                    if (userManager.getCurrentUser().uid.equals(uid)) {
                        ((FLActivity) context).openActivity(MyActivity.class);
                    } else {
                        OtherActivity.open(context, uid, userInfo);
                    }
                }
                break;
            case R.id.ll_follow:
                //自己不需要响应事件
                if (liveManager.getCurrentLive() != null && userManager.getCurrentUser().uid.equals(String.valueOf(liveManager.getCurrentLive().getUid()))) {

                }else {
                    // Integer.parseInt needs uid to be numeric. This row passes 0 as the first
                    // argument and the fans row passes 1.
                    AttentionListActivity.open(context, 0, Integer.parseInt(uid));
                }
                break;
            case R.id.ll_fans:
                //自己不需要响应事件
                if (liveManager.getCurrentLive() != null && userManager.getCurrentUser().uid.equals(String.valueOf(liveManager.getCurrentLive().getUid()))) {

                }else {
                    AttentionListActivity.open(context, 1, Integer.parseInt(uid));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(int id, Object object) {
        switch (id) {
            case 32770:
                //跳过下一次的关注数据修改
                if (skipNextFollowUpdate) {
                    skipNextFollowUpdate = false;
                    break;
                }

                if (object != null) {
                    UserInfoBean userInfoResp = (UserInfoBean) object;
                    // Only events about the user shown here are applied. The string uid is
                    // compared with the event's numeric uid converted to text.
                    if (userInfoResp != null && uid.equals(String.valueOf(userInfoResp.getUid()))) {
                        // isfollow 1 marks the user followed and adds one fan, so 12 becomes 13.
                        // Any other value marks them unfollowed and removes one fan.
                        if (userInfoResp.getIsfollow() == 1) {
                            if (userInfo != null) {
                                userInfo.setIsfollow(1);
                                followButton.setText(context.getResources().getString(R.string.txt_already_follow));
                                followButton.setBackgroundResource(R.drawable.shape_live_dialog_follow_already_bg);
                                userInfo.setFanscount(userInfo.getFanscount() + 1);
                                fansCountView.setText(userInfo.getFanscount() + "");
                            }
                        } else {
                            if (userInfo != null) {
                                userInfo.setIsfollow(0);
                                // A count already at 0 or below is reset to 0 rather than
                                // decremented, so the display never shows a negative number.
                                if(userInfo.getFanscount()<=0){
                                    fansCountView.setText("0");
                                    userInfo.setFanscount(0);
                                }else{
                                    userInfo.setFanscount(userInfo.getFanscount() - 1);
                                    fansCountView.setText(userInfo.getFanscount() + "");
                                }
                                followButton.setText(context.getResources().getString(R.string.txt_follow));
                                followButton.setBackgroundResource(R.drawable.shape_live_dialog_follow_not_already_bg);
                            }
                        }
                    }
                }
                break;

            case 32784:
                // Dismisses only when the context is an Activity that is not finishing and the
                // dialog is currently showing.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity != null && !activity.isFinishing()) {
                        if (this != null && this.isShowing()) {
                            this.dismiss();
                        }
                    }
                }
                break;
        }
    }
}
