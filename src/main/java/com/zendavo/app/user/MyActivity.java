/*
 * Shows the signed-in user's own profile: avatar, level badge, nickname, ID, signature, counts and
 * links to related screens. bindUserInfo fills the views from the user cached in UserManager, and
 * loadUserInfo asks UserManager for fresh data through MyUserInfoCallback. onCreate binds the
 * cached data first and then requests an update. Later resumes and event 32771 request it again.
 * Event 32769 rebuilds the title bar so the message icon matches the unread count.
 */
package com.zendavo.app.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.Utils.LevelBitmapCache;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.ImageLoader;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.message.MessageManager;
import com.zendavo.app.user.account.NewMessageList;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.VAvatorView;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.DensityUtils;

public class MyActivity extends FLActivity {

    private VAvatorView avatarView;
    private LinearLayout nicknameLayout;
    private TextView nicknameText;
    private ImageView levelImage;
    private TextView idText;
    private TextView signText;
    private TextView copyText;
    private RelativeLayout worksLayout;
    private RelativeLayout followsLayout;
    private RelativeLayout fansLayout;
    TextView worksCountText;
    private TextView followsCountText;
    private TextView fansCountText;

    private RelativeLayout balanceLayout;
    private RelativeLayout incomeLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout levelLayout;

    private VLTitleBar titleBar;

    UserManager userManager;
    UmengSetup pageStatsTracker;

    // onCreate already loads the user info, so the first resume skips it
    private boolean skipNextRefresh = true;
    /**
     * Self-reference, used as the Context when the level badge bitmap is built.
     */
    MyActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_my);

        pageStatsTracker = getModel(UmengSetup.class);

        userManager = getModel(UserManager.class);

        initViews();

        initTitleBar();
        // Cached data is shown at once, so the screen is filled before the network reply from
        // loadUserInfo arrives.
        bindUserInfo();

        loadUserInfo();

        bindClickListeners();

    }

    private void initViews() {

        // Both event ids are registered here so that onEvent receives them; any other id falls to
        // the default branch.
        registerEvents(new int[]{32771});
        registerEvents(new int[]{32769});

        titleBar = (VLTitleBar) findView(R.id.vl_titleBar);

        avatarView = (VAvatorView) findView(R.id.vimg_avator);
        avatarView.setAvatarBorder(Color.WHITE, DensityUtils.dpToPx(2.0F));

        nicknameLayout = (LinearLayout) findView(R.id.linearLay_nickname);
        nicknameText = (TextView) findView(R.id.tv_nickName);
        levelImage = (ImageView) findView(R.id.view_level);
        idText = (TextView) findView(R.id.tv_id);
        signText = (TextView) findView(R.id.tv_sign);
        copyText = (TextView) findView(R.id.tv_copy);
        fansLayout = (RelativeLayout) findView(R.id.relativeLay_fans);
        worksLayout = (RelativeLayout) findView(R.id.relativeLay_work);
        followsLayout = (RelativeLayout) findView(R.id.relativeLay_follows);
        worksCountText = (TextView) findView(R.id.tv_num_works);
        fansCountText = (TextView) findView(R.id.tv_num_fans);
        followsCountText = (TextView) findView(R.id.tv_num_follows);

        balanceLayout = (RelativeLayout) findView(R.id.relativeLay_balance);
        settingLayout = (RelativeLayout) findView(R.id.relativeLay_setting);
        incomeLayout = (RelativeLayout) findView(R.id.relativeLay_income);
        levelLayout = (RelativeLayout) findView(R.id.relativeLay_level);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume comes straight after onCreate, which has already requested the data. It
        // only clears the flag, and every later resume reloads.
        if (skipNextRefresh) {
            skipNextRefresh = false;
        } else {
            loadUserInfo();
        }
    }

    private void loadUserInfo() {
        userManager.requestMyInfo(new MyUserInfoCallback(this, this, 0));
    }

    private void initTitleBar() {
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back_white, new MyBackClickListener(this));
        MessageManager messageManager = getModel(MessageManager.class);
        // Any unread count above zero selects the red message icon. A count of zero or below
        // selects the plain one.
        int messageIcon = messageManager.getUnreadCount() > 0 ?
                R.mipmap.r_android_mine_message_red : R.mipmap.r_android_mine_message;
        TitleBarHelper.addRightIconButton(titleBar, messageIcon, new MyMessageClickListener(this));
    }

    private void bindClickListeners() {
        nicknameLayout.setOnClickListener(new MyNicknameClickListener(this));
        avatarView.setOnClickListener(new MyAvatarClickListener(this));
        copyText.setOnClickListener(new MyCopyClickListener(this));
        worksLayout.setOnClickListener(new MyWorksClickListener(this));
        fansLayout.setOnClickListener(new MyFansClickListener(this));
        followsLayout.setOnClickListener(new MyFollowsClickListener(this));
        incomeLayout.setOnClickListener(new MyIncomeClickListener(this));
        balanceLayout.setOnClickListener(new MyBalanceClickListener(this));
        settingLayout.setOnClickListener(new MySettingClickListener(this));
        levelLayout.setOnClickListener(new MyLevelClickListener(this));
    }

    /**
     * Every field below reads from the cached user info, so it must be present before this runs.
     */
    final void bindUserInfo() {
        Checks.check(userManager.getUser() != null);
        Bitmap bmV = null;
        // Any non-zero authentication value decodes the v_point badge and passes it to setAvatar.
        // With 0 the badge argument stays null.
        if (userManager.getUser().isauthentication != 0){
            bmV = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.v_point);
        }
        avatarView.setAvatar(userManager.getUser().avatarthumb,
                null,
                bmV);
        LevelBitmapCache badgeHelper = LevelBitmapCache.getInstance();
        // The badge is drawn in the black style from the user's level number.
        Bitmap bitmap = badgeHelper.createLevelBitmap(activity, LevelBitmapCache.LevelStyle.black, userManager.getUser().level);
        levelImage.setImageBitmap(bitmap);
        nicknameText.setText(userManager.getUser().nickname);
        idText.setText("ID:" + userManager.getUser().uid);
        // A null or empty signature shows a fixed placeholder sentence. Otherwise every system
        // line separator is removed, so with "\n" the text "a\nb" shows as "ab". replaceAll reads
        // the separator as a regular expression.
        signText.setText(TextUtils.isEmpty(userManager.getUser().individualsign) ? "你猜十二个星座当中，哪一个星座不会写个性签名？"
                : userManager.getUser().individualsign.replaceAll(System.getProperty("line.separator", "\n"), ""));
        // The three counts go through MiscUtils.formatCount rather than plain number text.
        fansCountText.setText(MiscUtils.formatCount(userManager.getUser().fanscount));
        followsCountText.setText(MiscUtils.formatCount(userManager.getUser().followcount));
        worksCountText.setText(MiscUtils.formatCount(userManager.getUser().livecount));
    }

    @Override
    public void onEvent(int eid, Object event) {
        // The base class handles the event first; this switch only adds the screen's own
        // reactions.
        super.onEvent(eid, event);
        switch (eid) {
            case 32769: {
                // Re-running initTitleBar re-reads the unread count, which selects the message
                // icon.
                initTitleBar();
                break;
            }
            case 32771: {
                loadUserInfo();
                break;
            }
            default:
                break;
        }

    }

    /**
     * Requests messages for the given user id from the shared NewMessageList model, with true as
     * the first argument. The result goes to MyVideoListCallback.
     */
    private void loadVideoList(String ownUserId) {
        NewMessageList videoManager = getModel(NewMessageList.class);
        videoManager.loadMessages(true, ownUserId, new MyVideoListCallback(this, null, 0));
    }


}
