/*
 * Shows a level-up prompt for the level passed in through the launch intent. start() launches it
 * from the application context. onCreate() reads the level, closes at once when UserManager has no
 * current user, and otherwise prepares a preset share dialog and calls refreshLevelViews(). That
 * method draws three level badges, tilts the outer two, and attaches the close and share
 * listeners, which both receive this activity.
 */
package com.zendavo.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.LevelBitmapCache;
import com.zendavo.app.R;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.app.live.view.dialog.ShareDialog;
import com.zendavo.app.user.account.UserManager;

public class LevelPromptActivity extends FLActivity {

    RelativeLayout rootLayout;
    private ImageView levelImage, levelLeftImage, levelRightImage, shareImage;
    com.zendavo.app.live.view.dialog.ShareDialog shareDialog;
    private int level;
    private RelativeLayout closeLayout;

    /**
     * The intent comes from the application context rather than an Activity, so Android requires
     * FLAG_ACTIVITY_NEW_TASK for startActivity to succeed from there.
     */
    public static void start(int level) {
        Intent intent = new Intent(FLApplication.getInstance(), LevelPromptActivity.class);
        intent.putExtra("level", level);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FLApplication.getInstance().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_prompt);
        rootLayout = (RelativeLayout) findViewById(R.id.relativeLay_root);

        levelImage = (ImageView) findViewById(R.id.iv_level);
        levelLeftImage = (ImageView) findViewById(R.id.iv_level_left);
        levelRightImage = (ImageView) findViewById(R.id.iv_level_right);
        closeLayout = (RelativeLayout) findViewById(R.id.relativeLay_close);
        shareImage = (ImageView) findViewById(R.id.iv_share);

        // A missing extra falls back to level 1.
        level = getIntent().getIntExtra("level", 1);
        // With no logged-in user there is no avatar or profile to share, so the activity finishes
        // before any badge is drawn and shareDialog stays null.
        if (getModel(UserManager.class).getUser() == null) {
            finish();
        } else {
            shareDialog = new ShareDialog(this, ShareDialog.MODE_PRESET);
            ShareMessage shareDate = new ShareMessage();
            shareDate.setShareURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.zendavo.app");
            shareDate.setImgURL(getModel(UserManager.class).getUser().avatarthumb);
            // The share text embeds the level number, so reaching level 7 puts 7 into the message.
            shareDate.setText("我在#要播#达到了" + level + "级，好看又好玩，快来一起happy~");
            shareDate.setTitle(getString(R.string.app_name));
            shareDialog.setShareMessage(shareDate);
            // Runs only after the views above are looked up and the share message is set, because
            // it writes to those views.
            refreshLevelViews();
        }
    }

    /**
     * Draws level - 1, level and level + 1 side by side in the upgrade style; level 5 gives 4, 5,
     * 6, and the default level 1 asks the cache for a level 0 badge on the left.
     */
    public void refreshLevelViews() {
        levelImage.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(this, LevelBitmapCache.LevelStyle.level_upgrade, level));
        levelLeftImage.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(this, LevelBitmapCache.LevelStyle.level_upgrade, level - 1));
        levelRightImage.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(this, LevelBitmapCache.LevelStyle.level_upgrade, level + 1));

        // tilt the neighbouring level badges around their own centers
        RotateAnimation animationLeft = new RotateAnimation(0, -8, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Left turns 8 degrees one way and right 8 degrees the other, so the pair fans out
        // symmetrically.
        RotateAnimation animationRight = new RotateAnimation(0, 8, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Fill-after keeps each badge at its tilted angle once the rotation ends instead of
        // snapping back to 0.
        animationLeft.setFillAfter(true);
        animationRight.setFillAfter(true);
        levelLeftImage.setAnimation(animationLeft);
        levelRightImage.setAnimation(animationRight);
        animationLeft.start();
        animationRight.start();

        closeLayout.setOnClickListener(new LevelPromptCloseListener(this));
        shareImage.setOnClickListener(new LevelPromptShareListener(this));
    }

}
