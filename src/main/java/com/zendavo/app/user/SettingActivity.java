/*
 * Shows the settings screen and handles each of its rows: cache size and clearing, message and
 * non-Wi-Fi autoplay switches, account safety, blacklist, feedback, about and logout. onCreate
 * builds the title bar and views, reads the stored switch states and masks the bound phone number,
 * then registers on the event bus so a user-change event can redraw the phone row. onNewIntent
 * also redraws that row. Clicks go through one onClick switch. The static cache helpers walk the
 * internal cache directory, and the external one only while external storage is mounted, both to
 * size and to delete them.
 */
package com.zendavo.app.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.FLWebActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.network.queue.NetworkUtils;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.accountsafe.BindPhoneActivity;
import com.zendavo.app.user.accountsafe.ChangePhoneOldNumberActivity;
import com.zendavo.app.videodetail.VideoNetworkWarnManager;
import com.zendavo.basemodule.EventBusManager;
import com.brarario.android.vl.PrefsProvider;
import com.brarario.android.vl.VLTitleBar;

import java.io.File;
import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置页面
 */
public class SettingActivity extends FLActivity implements View.OnClickListener {
    private View cacheView;
    private View aboutView;
    private View logoutView;
    private View feedbackView;
    private TextView cacheSizeText;
    private ImageView messageStateView;
    private ImageView videoNetworkView;

    private RelativeLayout blacklistLayout;

    /**
     * 账号与安全
     */
    private RelativeLayout accountSafeLayout;
    private TextView phoneText;
    private TextView exchangeText;

    /**
     * Remote config whose feedback entry decides whether the feedback row is shown and which URL
     * it opens.
     */
    private CloudMessageManager cloudConfig;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Fetched before initViews, which reads the feedback config from it to set the row's
        // visibility.
        cloudConfig = getModel(CloudMessageManager.class);
        initTitleBar();
        initViews();
        // Registered only after the views exist, because OnMainEvent calls refreshPhoneText, which
        // writes to phoneText and exchangeText.
        EventBusManager.getInstance().register(this);
        getModel(UmengSetup.class).recordEvent(getApplication(), "settingPage");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A repeat launch reuses this instance, so the phone row is redrawn in case the bound
        // number changed meanwhile.
        refreshPhoneText();
    }

    private void initTitleBar() {
        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new SettingBackClickListener(this));
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "设置", Color.BLACK, Color.WHITE);
    }

    private void initViews() {
        aboutView = findViewById(R.id.setting_about);
        aboutView.setOnClickListener(this);
        feedbackView = findViewById(R.id.user_feedback);
        feedbackView.setOnClickListener(this);

        // The row is hidden when the feedback config is missing or closed; onClick checks the same
        // conditions again before opening it.
        if (cloudConfig.getMessages().getCloudUserFeedBackBean() != null && cloudConfig.getMessages().getCloudUserFeedBackBean().isOpen()) {
            feedbackView.setVisibility(View.VISIBLE);
        } else {
            feedbackView.setVisibility(View.GONE);
        }

        cacheSizeText = (TextView) findViewById(R.id.cache_size);
        // formatSize returns "0K" for anything under 1024 bytes, for example 512 bytes is 0.5 KB,
        // so the label shows "0M" in that case.
        if(TextUtils.equals("0K",getCacheSize(this))){
            cacheSizeText.setText("0M");
        }else {
            cacheSizeText.setText(getCacheSize(this));
        }
        cacheView = findViewById(R.id.setting_cache);
        cacheView.setOnClickListener(this);

        videoNetworkView = (ImageView) findViewById(R.id.img_video_network_setting);
        videoNetworkView.setOnClickListener(this);

        accountSafeLayout = (RelativeLayout) findView(R.id.relativeLay_account_safe);
        accountSafeLayout.setOnClickListener(SettingActivity.this);
        blacklistLayout = (RelativeLayout) findView(R.id.relativeLay_blacklist);
        blacklistLayout.setOnClickListener(SettingActivity.this);

        phoneText = (TextView) findView(R.id.tv_telphone);
        exchangeText = (TextView) findView(R.id.tv_exchange);

        logoutView = findViewById(R.id.out_login);
        logoutView.setOnClickListener(this);

        //消息通知
        messageStateView = (ImageView) findViewById(R.id.message_state);
        messageStateView.setOnClickListener(this);
        // Only the values 0 and 1 set an icon; any other stored value leaves the layout's default
        // background.
        if (PrefsProvider.getInt(this, "message_state", 0) == 0) {   //0 为开启，1 为关闭
            messageStateView.setBackgroundResource(R.mipmap.r_android_setting_button);
        } else if (PrefsProvider.getInt(this, "message_state", 0) == 1) {
            messageStateView.setBackgroundResource(R.mipmap.r_android_setting_button_close);
        }

        // The icon mirrors the flag VideoNetworkWarnManager keeps for autoplay on non-Wi-Fi
        // networks.
        if (VideoNetworkWarnManager.getInstance().isAutoPlayNotWifi()) {
            videoNetworkView.setBackgroundResource(R.mipmap.r_android_setting_button);
        } else {
            videoNetworkView.setBackgroundResource(R.mipmap.r_android_setting_button_close);
        }

        refreshPhoneText();

    }

    /**
     * Redraws the phone row from the UserManager user, and does nothing when there is no user. An
     * empty number, the literal "null" or "0" counts as unbound and shows "未绑定" in the highlight
     * colour.
     */
    private void refreshPhoneText() {
        if (getModel(UserManager.class).getUser() != null) {
            String phoneNumber = getModel(UserManager.class).getUser().mobile;
            if (!TextUtils.isEmpty(phoneNumber) && !"null".equals(phoneNumber) && !"0".equals(phoneNumber)) {
                // Login type 4 hides the exchange label; every other type shows it next to a bound
                // number.
                int loginType = PrefsProvider.getPreferences(FLApplication.getInstance()).getInt(ApiConfig.KEY_LOGIN_TYPE, 0);
                boolean isThirdLogin = (loginType == 4) ? true : false;
                // Keeps the first three digits and everything from index 7 on, so "13812345678"
                // becomes "138****5678".
                phoneText.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length()));
                phoneText.setTextColor(getResources().getColor(R.color.color_666666));  //666666
                phoneText.setTextSize(15);
                if (isThirdLogin) {
                    exchangeText.setVisibility(View.GONE);
                } else {
                    exchangeText.setVisibility(View.VISIBLE);
                }
            } else {
                phoneText.setText("未绑定");
                phoneText.setTextColor(getResources().getColor(R.color.color_ff518c));
                phoneText.setTextSize(12);
                exchangeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Decides the account-safety target from UserSession's mobile and applies the same unbound
     * tests as refreshPhoneText. An unbound user goes to BindPhoneActivity. Login type 4 gets a
     * toast instead of the change-number screen.
     */
    private void goAccountSafe() {
        String phoneNumber = UserSession.getMobile();
        if (TextUtils.isEmpty(phoneNumber) || "null".equals(phoneNumber) || "0".equals(phoneNumber)) {
            openActivity(BindPhoneActivity.class);
        } else {
            int loginType = PrefsProvider.getPreferences(FLApplication.getInstance()).getInt(ApiConfig.KEY_LOGIN_TYPE, 0);
            boolean isThirdLogin = (loginType == 4) ? true : false;
            if (isThirdLogin) {
                Toast.makeText(FLApplication.getInstance(), "该手机号是您登陆凭证，暂不支持换绑", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(SettingActivity.this, ChangePhoneOldNumberActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that MiscUtils.isFastClick flags are dropped before any branch runs.
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.relativeLay_account_safe:
                goAccountSafe();
                break;
            case R.id.relativeLay_blacklist:
                AttentionListActivity.start(SettingActivity.this, 2, -1);
                break;
            case R.id.message_state:
                // Flips the stored value between 0 and 1 and swaps the icon to match; a stored
                // value outside 0 and 1 is left unchanged.
                if (PrefsProvider.getInt(this, "message_state", 0) == 0) {
                    messageStateView.setBackgroundResource(R.mipmap.r_android_setting_button_close);
                    PrefsProvider.putInt(this, "message_state", 1);
                } else if (PrefsProvider.getInt(this, "message_state", 0) == 1) {
                    messageStateView.setBackgroundResource(R.mipmap.r_android_setting_button);
                    PrefsProvider.putInt(this, "message_state", 0);
                }
                break;
            case R.id.img_video_network_setting: {
                // Writes the inverted flag, then reads it back to choose the icon, so the icon
                // shows what the manager actually holds.
                boolean state = !VideoNetworkWarnManager.getInstance().isAutoPlayNotWifi();
                VideoNetworkWarnManager.getInstance().setAutoPlayNotWifi(state);
                if (VideoNetworkWarnManager.getInstance().isAutoPlayNotWifi()) {
                    videoNetworkView.setBackgroundResource(R.mipmap.r_android_setting_button);
                } else {
                    videoNetworkView.setBackgroundResource(R.mipmap.r_android_setting_button_close);
                }
                break;
            }
            case R.id.setting_cache:
                clearCache(this);
                // The label is set to "0M" directly instead of re-measuring after the delete.
                cacheSizeText.setText("0M");
                break;
            case R.id.user_feedback:
                // The config is checked again at click time, and a blank URL also blocks opening
                // the page.
                if (cloudConfig.getMessages().getCloudUserFeedBackBean() != null && cloudConfig.getMessages().getCloudUserFeedBackBean().isOpen() && !TextUtils.isEmpty(cloudConfig.getMessages().getCloudUserFeedBackBean().url)) {
                    // The query string built by NetworkUtils is appended to the configured
                    // feedback URL before it is loaded in FLWebActivity.
                    String url = cloudConfig.getMessages().getCloudUserFeedBackBean().url + NetworkUtils.buildQueryString(this);
                    FLWebActivity.start(SettingActivity.this, "用户反馈", url, false);
                }
                break;
            case R.id.setting_about:   //关于我们按钮
                openActivity(AboutActivity.class);
                break;
            case R.id.out_login:
                UserManager userManager = getModel(UserManager.class);
                // Logout is handed to UserManager, and the event is recorded afterwards; this
                // screen does not finish itself here.
                userManager.logout();
                getModel(UmengSetup.class).recordEvent(getApplication(), "setting_signout_click");
                break;
            default:
                break;
        }

    }

    /**
     * get cache
     *
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
    public static String getCacheSize(Context context) {
        // The internal cache size stays 0 if measuring throws. The external cache is added only
        // when storage reports MEDIA_MOUNTED, and the total is formatted by formatSize.
        long cacheSize = 0;
        try {
            cacheSize = calculateDirSize(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();
            cacheSize += calculateDirSize(externalCacheDir);
        }
        return formatSize(cacheSize);
    }

    /**
     * cal folder size
     *
     * @param dir
     * @return
     */
    public static long calculateDirSize(File dir) {
        // Sums file lengths recursively, descending into subdirectories. Any exception, including
        // one from a null listing, is caught, and the size counted up to that point is returned.
        long size = 0;
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += calculateDirSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 格式化文件大小
     *
     * @param size
     * @return
     */
    public static String formatSize(double size) {
        // Divides by 1024 at each step and stops at the first unit below 1024, rounding half up to
        // two places. For example, 1572864 bytes gives 1536 KB and then 1.5 MB, so the result is
        // "1.50MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * clear cache memory
     *
     * @param context
     */
    @SuppressLint("NewApi")
    public static void clearCache(Context context) {
        // The internal cache is always cleared; the external cache is cleared only while storage
        // is mounted.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth first so each directory is empty before its own delete. A null dir returns
     * false. The first child that fails to delete stops the walk and returns false, leaving the
     * remaining entries in place. The cache directory itself is deleted last.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 消息事件
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage msg) {
        if (msg != null) {
            // Events that arrive while the activity is finishing are ignored so the views are not
            // touched.
            if (ActivityUtils.isActivityFinishing(this)) {
                return;
            }
            switch (msg.n_message) {
                case 32841:   //用户更改
                    // Redraws the phone row when the user record changes, for example after
                    // binding a number elsewhere.
                    refreshPhoneText();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches the activity after its views are
        // torn down.
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

}
