/*
 * Decides where the app goes at launch and shows an optional boot frame on the way. onCreate reads
 * the cached cloud boot-frame message, and routeOnLaunch then picks login, main after a short
 * delay, a static image or a local video; FastLoginRequest is fired afterwards. Delayed redirects
 * go through the MessageHandler, and handleMessage maps each message to goToMain or goToLogin. The
 * timers and listeners in this package call back into the package-visible fields and methods.
 * Tapping the image follows the boot frame's action type, and the close button skips straight to
 * MainActivity.
 */
package com.zendavo.app.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tortezo.datouduobao.main.bean.DBUserBean;
import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.FLWebActivity;
import com.zendavo.app.R;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.LiveReStartActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.live.room.GiftManager;
import com.zendavo.app.login.LoginActivity;
import com.zendavo.app.mainnew.MainActivity;
import com.zendavo.app.main.home.topic.TopicItem;
import com.zendavo.app.module.fastlogin.FastLoginRequest;
import com.zendavo.app.module.profile.ProfileActivity;
import com.zendavo.app.topic.TopicDetailListActivity;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;
import com.zendavo.basemodule.bitmap.ExifHelper;
import com.zendavo.basemodule.bitmap.MessageHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.PrefsProvider;
import com.tortezo.datouduobao.plugins.AppGlobals;

import java.io.File;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoPlayer;
import tv.danmaku.ijk.media.example.widget.media.TextureRenderView;

public class SplashActivity extends FLActivity implements View.OnClickListener, MessageHandler.MessageCallback {

    // const
    private static final int MSG_GO_MAIN = 0x1000;
    /**
     * MSG_GO_MAIN is 0x1000 (4096), the literal the listener classes send; MSG_GO_LOGIN is 0x1001
     * (4097).
     */
    private static final int MSG_GO_LOGIN = MSG_GO_MAIN + 1;
    // data
    public IjkVideoPlayer videoPlayer;
    FrameLayout videoLayout;
    TextureRenderView renderView;
    Context context;
    /**
     * Image URL of the boot frame. onCreate sets it only when dtype is 1; otherwise it stays null
     * and showSplashImage redirects to main.
     */
    private String splashUrl;
    /*views*/
    private RelativeLayout rootLayout;
    private ImageView splashImage;
    /**
     * Hidden in onCreate, then shown by SplashImageLoadListener after the image loads or by
     * ShowCloseRunnable after the video is prepared; coverView is hidden by showSplashImage and
     * ShowCloseRunnable.
     */
    ImageView closeButton;
    View coverView;
    /**
     * Delivers delayed messages back to handleMessage through the MessageCallback interface; the
     * click, error and destroy paths clear it with removeCallbacksAndMessages(null).
     */
    MessageHandler handler = new MessageHandler(this);
    private CloudMessageManager cloudManager;
    private UserManager userManager;
    /**
     * Set once a main redirect has been queued for the image splash. showSplashImage and
     * SplashTimer both read and set it, so only one of them queues MSG_GO_MAIN.
     */
    boolean hasRedirected;

    /**
     * millisInFuture and interval are both 4000 ms, so the timer matters only for its onFinish
     * after four seconds; only showSplashImage starts it.
     */
    CountDownTimer countDownTimer = new SplashTimer(this, 4000, 4000);

    @Override
    public void handleMessage(Message msg) {
        // A message can arrive after a click or error has already finished the activity; returning
        // here avoids launching a second screen.
        if (this.isFinishing())
            return;
        switch (msg.what) {
            case MSG_GO_LOGIN: {
                goToLogin();
            }
            break;
            case MSG_GO_MAIN: {
                goToMain();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null)
            videoPlayer.a();
        // Drops queued redirects so none reach handleMessage after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Kept in a field because the helper classes start activities through activity.context.
        context = this;
        rootLayout = (RelativeLayout) findViewById(R.id.relativeLay_root);
        splashImage = (ImageView) findViewById(R.id.img_splash);
        splashImage.setOnClickListener(this);
        coverView = findViewById(R.id.iv_cover);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        closeButton.setVisibility(View.GONE);
        GiftManager.getInstance().cancelGiftListListener();
        cloudManager = getModel(CloudMessageManager.class);
        userManager = getModel(UserManager.class);

        // Either level of the cached cloud messages may be null when nothing was fetched, so both
        // are checked before use.
        if (cloudManager.getMessages() != null && cloudManager.getMessages().getCloudBootFrameMessage() != null) {
            Logger.logVerbose("jdoe", cloudManager.getMessages().getCloudBootFrameMessage().toString());
            // Only the image type needs a URL; a video plays from the local file at getVideoPath.
            if (cloudManager.getMessages().getCloudBootFrameMessage().getDtype() == 1) {//1为图片
                splashUrl = cloudManager.getMessages().getCloudBootFrameMessage().getDvalue();
            } else if (cloudManager.getMessages().getCloudBootFrameMessage().getDtype() == 2) {//2为视频
            }
        }

        // Routing runs after the views and splashUrl are set, since showSplashImage uses both.
        routeOnLaunch();

        FastLoginRequest.requestFastLogin();
    }

    /**
     * Not logged in goes straight to login. Logged in with no boot frame goes to main after 500
     * ms. With a frame of status 1, an image or video is shown; any other status or type goes to
     * main after 500 ms.
     */
    private void routeOnLaunch() {
        if (PrefsProvider.getBoolean(context, ApiConfig.KEY_IS_LOGIN)) {
            if (cloudManager.getMessages() == null || cloudManager.getMessages().getCloudBootFrameMessage() == null) {
                handler.sendEmptyMessageDelayed(MSG_GO_MAIN, 500);
            } else {
                if (cloudManager.getMessages().getCloudBootFrameMessage().getStatus() == 1) {
                    if (cloudManager.getMessages().getCloudBootFrameMessage().getDtype() == 1) {//1为图片
                        showSplashImage();
                    } else if (cloudManager.getMessages().getCloudBootFrameMessage().getDtype() == 2) {//2为视频
                        playSplashVideo();
                    } else {
                        // Removing the image view means no stale image is shown or tapped during
                        // the 500 ms wait.
                        rootLayout.removeView(splashImage);
                        new MainFallbackTimer(this, 500, 500).start();
                    }
                } else {
                    rootLayout.removeView(splashImage);
                    new MainRedirectTimer(this, 500, 500).start();
                }
            }

        } else {
            rootLayout.removeView(splashImage);
            goToLogin();
        }
    }

    /**
     * Starts the login screen and finishes the splash so Back does not return here.
     */
    private void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Called by handleMessage and the timers; it leaves the handler alone, and handleMessage's
     * isFinishing check drops any message still queued.
     */
    final void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Local path of the splash video: the data directory from ExifHelper joined with
     * ApiConfig.splashVideoFileName. PlayerErrorListener deletes this same path after an error.
     */
    final String getVideoPath() {
        return ExifHelper.getDataPath(FLApplication.getInstance()) + ApiConfig.splashVideoFileName;
    }

    /**
     * Plays the boot video from local storage; if the file is absent, MSG_GO_MAIN is queued with
     * no delay.
     */
    private void playSplashVideo() {
        videoLayout = (FrameLayout) findView(R.id.video_layout);
        videoLayout.setVisibility(View.VISIBLE);
        renderView = (TextureRenderView) findView(R.id.renderview);
        videoPlayer = new IjkVideoPlayer(this);
        videoPlayer.a(renderView);
        File f = new File(getVideoPath());
        if (f.exists()) {
            // Keeps the screen awake while the video plays.
            getWindow().
                    addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            videoPlayer.a(new PlayerErrorListener(this));
            videoPlayer.a(new PlayerCompletionListener(this));
            videoPlayer.a(new PlayerPreparedListener(this));
            Uri uri = Uri.parse(f.getAbsolutePath());
            videoPlayer.a(uri);
            videoPlayer.start();
        } else {
            handler.sendEmptyMessageDelayed(MSG_GO_MAIN, 0);
        }
    }

    /**
     * Hides the cover, starts the four-second SplashTimer, then loads splashUrl into the image
     * view. With no URL, it queues main after 500 ms and sets hasRedirected so SplashTimer's
     * onFinish adds nothing.
     */
    private void showSplashImage() {
        coverView.setVisibility(View.GONE);
        // The timer runs while the image loads, so main follows after four seconds unless a tap or
        // load failure leaves first.
        countDownTimer.start();
        if (splashUrl != null) ImageLoader.getInstance().displayImage(splashUrl, splashImage, new SplashImageLoadListener(this));
        else {
            if (!hasRedirected) {
                hasRedirected = true;
                handler.sendEmptyMessageDelayed(MSG_GO_MAIN, 500);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps as judged by MiscUtils.isFastClick.
        if (MiscUtils.isFastClick(v))
            return;
        Logger.logError("rroe", "click_splash");
        switch (v.getId()) {
            // Image taps act only for a logged-in user with a boot frame; otype picks the target
            // and ovalue carries its id or URL.
            case R.id.img_splash:
                if (PrefsProvider.getBoolean(context, ApiConfig.KEY_IS_LOGIN)) {
                    if (cloudManager.getMessages() != null && cloudManager.getMessages().getCloudBootFrameMessage() != null) {
                        switch (cloudManager.getMessages().getCloudBootFrameMessage().getOtype()) {
                            case 1:
                                // Starting MainActivity before the target places main beneath it,
                                // so leaving the target lands on main.
                                context.startActivity(new Intent(context, MainActivity.class));
                                FLWebActivity.start(context, "", cloudManager.getMessages().getCloudBootFrameMessage().getOvalue(), false);
                                // Clearing queued messages before finish keeps a pending timer
                                // redirect from being delivered.
                                handler.removeCallbacksAndMessages(null);
                                finish();
                                break;
                            case 2:
                                context.startActivity(new Intent(context, MainActivity.class));
                                LiveLookerActivity.start(context, new LiveReadyBean(null, cloudManager.getMessages().getCloudBootFrameMessage().getOvalue(), null));
                                handler.removeCallbacksAndMessages(null);
                                finish();
                                break;
                            case 3:
                                context.startActivity(new Intent(context, MainActivity.class));
                                ProfileActivity.start(context, cloudManager.getMessages().getCloudBootFrameMessage().getOvalue());
                                handler.removeCallbacksAndMessages(null);
                                finish();
                                break;
                            case 4:
                                context.startActivity(new Intent(context, MainActivity.class));
                                LiveReStartActivity.start(context, new LiveReadyBean(null, cloudManager.getMessages().getCloudBootFrameMessage().getOvalue(), null));
                                handler.removeCallbacksAndMessages(null);
                                finish();
                                break;
                            case 5:
                                // Type 5 opens MainActivity directly with ovalue parsed as an int;
                                // a non-numeric value throws NumberFormatException here.
                                MainActivity.start(context, Integer.valueOf(cloudManager.getMessages().getCloudBootFrameMessage().getOvalue()));
                                handler.removeCallbacksAndMessages(null);
                                finish();
                                break;
                            case 6:
                                // Type 6 opens the video screen alone, with no MainActivity
                                // beneath it.
                                VideoBarrageActivity.startWithVideoId(context, cloudManager.getMessages().getCloudBootFrameMessage().getOvalue(), 0);
                                handler.removeCallbacksAndMessages(null);
                                finish();
                                break;
                            case 7:
                                // Type 7 opens a topic by id; an unparsable ovalue falls back to
                                // tid 0, with an empty title.
                                TopicItem topicItem = new TopicItem();
                                topicItem.title = "";
                                try {
                                    topicItem.tid = Integer.valueOf(cloudManager.getMessages().getCloudBootFrameMessage().getOvalue());
                                } catch (NumberFormatException e) {
                                    topicItem.tid = 0;
                                }
                                TopicDetailListActivity.start(context, topicItem);
                                handler.removeCallbacksAndMessages(null);
                                finish();
                                break;
                            case 8:
                                // Type 8 only closes the splash, starting nothing.
                                handler.removeCallbacksAndMessages(null);
                                finish();
                                break;
                            case 100:
                                // Type 100 needs a signed-in user; without one the tap does
                                // nothing and the pending redirect still leads to main.
                                if (userManager.getUser() != null) {
                                    // AppGlobals is initialised with the user's uid parsed as an
                                    // int, the sid and RechargeCallback before ovalue is routed.
                                    AppGlobals.init(getApplication(), ApiConfig.environmentType, ApiConfig.appName, ApiConfig.deviceKey, new DBUserBean(Integer.parseInt(userManager.getUser().uid), userManager.getUser().sid), new RechargeCallback(this));
                                    context.startActivity(new Intent(context, MainActivity.class));
                                    AppGlobals.routeUrl(context, cloudManager.getMessages().getCloudBootFrameMessage().getOvalue());
                                    handler.removeCallbacksAndMessages(null);
                                    finish();
                                }
                                break;
                            // Unknown action types ignore the tap.
                            default:
                                break;
                        }
                    }
                }
                break;

            case R.id.iv_close:
                // The close button skips the rest of the splash and goes to MainActivity at once.
                context.startActivity(new Intent(context, MainActivity.class));
                handler.removeCallbacksAndMessages(null);
                finish();
                break;
        }

    }

    @Override
    public void finish() {
        super.finish();
    }
}
