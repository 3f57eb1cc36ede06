/*
 * Shows a level-up celebration screen. The static start method launches it with a level and an
 * experience value. onCreate and onNewIntent copy those into fields and text views, and the share
 * buttons hand off to a ShareHelper built from the current level. initViews must run before the
 * intent is read, because the text views it binds are written straight after. The share row stays
 * hidden until the share text is tapped, which swaps the two views, and a shine image keeps
 * rotating while the screen is open.
 */
package com.zendavo.app.user.level;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.FLWebActivity;
import com.zendavo.app.R;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.app.config.ApiConfig;

public class LevelUpActivity extends FLActivity implements View.OnClickListener {

    private ImageView wechatCircleButton;
    private ImageView wechatButton;
    private ImageView weiboButton;
    private ImageView qqButton;
    private ImageView qqZoneButton;
    private ImageView closeButton;
    private TextView myPrivilegeText;
    private TextView shareText;
    private View shareLayout;
    private TextView experienceText;
    private TextView todaySharePercentText;

    private View wingLayout;
    private ImageView shineImage;
    private ImageView levelLabel;

    private RelativeLayout shineLayout;

    private TextView levelText;

    /**
     * Filled from the intent extras. The level drives both the label icon and the share text, so
     * the ShareHelper is rebuilt whenever the level changes.
     */
    private long experience;
    private int level = 1;

    private ShareHelper shareHelper = null;

    /**
     * The NEW_TASK flag is required because the launch goes through the application context rather
     * than an activity; startActivity from a non-activity context throws without it.
     */
    public static void start(int level, long experience) {
        Intent intent = new Intent(FLApplication.getInstance(), LevelUpActivity.class);
        intent.putExtra("level", level);
        intent.putExtra("experience", experience);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FLApplication.getInstance().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_up);
        initViews();
        Intent intent = getIntent();
        // Without a level extra the screen has nothing to show and closes at once; an experience
        // extra on its own is not enough.
        if (intent == null || !intent.hasExtra("level")) {
            finish();
        } else {
            level = intent.getIntExtra("level", 1);
            experience = intent.getLongExtra("experience", 0);
            experienceText.setText(experience + "");
            // The percentage is a fresh random value each time the screen is filled, not one read
            // from any data.
            todaySharePercentText.setText("今日" + randomSharePercent() + "%的用户已分享");
            levelText.setText(level + "");
            // This runs after the level field is assigned because the share text embeds the level;
            // updateLevelLabel reads the same field.
            setupShareHelper();
            updateLevelLabel();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a start intent delivered to an instance that is already running, repeating the
        // refresh steps from onCreate. An intent without a level extra is ignored.
        super.onNewIntent(intent);
        if (intent != null && intent.hasExtra("level")) {
            int newLevel = intent.getIntExtra("level", 1);
            if (newLevel < level) {
                level = intent.getIntExtra("level", 1);
                experience = intent.getLongExtra("experience", 0);
                experienceText.setText(experience + "");
                todaySharePercentText.setText("今日" + randomSharePercent() + "%的用户已分享");
                levelText.setText(level + "");
                setupShareHelper();
                updateLevelLabel();
            }
        }
    }

    private void initViews() {
        wechatCircleButton = (ImageView) findView(R.id.img_share_wechat_circle);
        wechatButton = (ImageView) findView(R.id.img_share_wechat);
        weiboButton = (ImageView) findView(R.id.img_share_weibo);
        qqButton = (ImageView) findView(R.id.img_share_qq);
        qqZoneButton = (ImageView) findView(R.id.img_share_qq_zone);

        closeButton = (ImageView) findView(R.id.img_close);
        myPrivilegeText = (TextView) findView(R.id.tv_my_privilege);
        shareText = (TextView) findView(R.id.tv_share);
        shareLayout = findView(R.id.layout_share);

        experienceText = (TextView) findView(R.id.tv_experience);
        todaySharePercentText = (TextView) findView(R.id.tv_today_share_percent);

        wingLayout = findView(R.id.layout_wing);
        shineImage = (ImageView) findView(R.id.img_shine);

        levelLabel = (ImageView) findView(R.id.img_level_label);

        shineLayout = (RelativeLayout) findView(R.id.layout_shine);

        levelText = (TextView) findView(R.id.tv_level);

        wechatCircleButton.setOnClickListener(LevelUpActivity.this);
        wechatButton.setOnClickListener(LevelUpActivity.this);
        weiboButton.setOnClickListener(LevelUpActivity.this);
        qqButton.setOnClickListener(LevelUpActivity.this);
        qqZoneButton.setOnClickListener(LevelUpActivity.this);

        closeButton.setOnClickListener(LevelUpActivity.this);
        myPrivilegeText.setOnClickListener(LevelUpActivity.this);
        shareText.setOnClickListener(LevelUpActivity.this);

        shareText.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.GONE);

        // Sizes the wing banner to the full screen width, with a height proportional to that
        // width. For example, a 750 px screen gives (int)(750 × 0.64166665) = 481 px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wingLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (screenWidth * 0.64166665f);
        wingLayout.setLayoutParams(layoutParams);

        // The shine area keeps a 750:658 width-to-height ratio; on a 1080 px screen, 1080 × 658 /
        // 750 = 947.52, truncated to 947 px. The cast assumes the parent of shineLayout is a
        // LinearLayout.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) shineLayout.getLayoutParams();
        linearLayoutParams.height = (int) (screenWidth * 658f / 750);
        linearLayoutParams.width = screenWidth;
        shineLayout.setLayoutParams(linearLayoutParams);

        // A 10-second rotation repeated Integer.MAX_VALUE times, so in practice it loops for as
        // long as the view lives.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.level_up_shine_rotate);
        animation.setDuration(10000);
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setRepeatMode(-1);
        shineImage.startAnimation(animation);
    }

    /**
     * Builds a new ShareMessage on every call, using the user's avatar thumbnail as the image, the
     * app name as the title and the current level inside the text. It replaces any earlier helper.
     */
    private void setupShareHelper() {
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.setShareURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.zendavo.app");
        shareMessage.setImgURL(UserSession.getAvatarThumb());
        shareMessage.setText("我在#要播#达到了" + level + "级，好看又好玩，快来一起happy~");
        shareMessage.setTitle(getString(R.string.app_name));
        shareHelper = new ShareHelper(this, shareMessage);
    }

    /**
     * Each icon covers five levels across nine ranges, from 1–5 (blue star) to 41–45 (yellow sun).
     * Any value outside 1–45, including 0, negatives or anything above 45, also gets the yellow
     * sun. For example, level 17 falls in 16–20 and gets the blue moon.
     */
    private void updateLevelLabel() {
        if (level >= 1 && level <= 5) {
            levelLabel.setImageResource(R.mipmap.ic_level_star_blue);
        } else if (level >= 6 && level <= 10) {
            levelLabel.setImageResource(R.mipmap.ic_level_star_green);
        } else if (level >= 11 && level <= 15) {
            levelLabel.setImageResource(R.mipmap.ic_level_star_yellow);
        } else if (level >= 16 && level <= 20) {
            levelLabel.setImageResource(R.mipmap.ic_level_moon_blue);
        } else if (level >= 21 && level <= 25) {
            levelLabel.setImageResource(R.mipmap.ic_level_moon_green);
        } else if (level >= 26 && level <= 30) {
            levelLabel.setImageResource(R.mipmap.ic_level_moon_yellow);
        } else if (level >= 31 && level <= 35) {
            levelLabel.setImageResource(R.mipmap.ic_level_sun_blue);
        } else if (level >= 36 && level <= 40) {
            levelLabel.setImageResource(R.mipmap.ic_level_sun_green);
        } else if (level >= 41 && level <= 45) {
            levelLabel.setImageResource(R.mipmap.ic_level_sun_yellow);
        } else {
            levelLabel.setImageResource(R.mipmap.ic_level_sun_yellow);
        }
    }

    @Override
    public void onClick(View v) {
        // The five share buttons sit inside shareLayout, which only becomes visible after tv_share
        // is tapped.
        switch (v.getId()) {
            case R.id.img_share_wechat_circle:
                // 分享微信朋友圈
                shareHelper.shareToWeChatCircle();
                break;
            case R.id.img_share_wechat:
                // 分享微信
                shareHelper.shareToWeChat();
                break;
            case R.id.img_share_weibo:
                // 分享微博
                shareHelper.shareToWeibo();
                break;
            case R.id.img_share_qq:
                // 分享qq
                shareHelper.shareToQq();
                break;
            case R.id.img_share_qq_zone:
                // 分享qq空间
                shareHelper.shareToQZone();
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_my_privilege:
                FLWebActivity.start(this, "我的等级", ApiConfig.gradeUrl, false);
                break;
            case R.id.tv_share:
                // Tapping the share text shows the share row in its place; nothing in this class
                // hides the row again.
                shareText.setVisibility(View.GONE);
                shareLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private int randomSharePercent() {
        // Math.random() returns a value in [0, 1), so the added part is 0 to 9 and the result
        // ranges from 85 to 94.
        return 85 + (int) (Math.random() * 10);
    }
}
