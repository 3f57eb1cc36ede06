package com.zendavo.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;

import com.tortezo.datouduobao.plugins.AppGlobals;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.LiveAuthorActivity;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.live.view.dialog.ShareDialog;
import com.zendavo.app.main.home.topic.TopicItem;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.module.profile.ProfileActivity;
import com.zendavo.app.security.SignUtil;
import com.zendavo.app.topic.TopicDetailListActivity;
import com.zendavo.app.user.ProfitActivity;
import com.zendavo.app.user.RechargeActivity;
import com.zendavo.app.user.accountsafe.BindPhoneActivity;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.videocreate.VideoRecorderActivity;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;
import com.zendavo.app.view.dialog.CustomDialog;
import com.zendavo.basemodule.bitmap.AppLauncher;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.media.MediaSdk;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.VLToast;
import com.brarario.android.vl.VLChromeClient;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLWebView;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FLWebActivity extends FLActivity {

    VLTitleBar titleBar;
    VLWebView webView;
    private Button backButton;
    ShareDialog shareDialog;
    /**
     * Set once in onCreate from the "fullscreen" extra; it hides the title bar, shows the separate
     * back button and makes system back ask for confirmation.
     */
    private boolean fullScreen=false;

    public static void start(Context context, final String title, final String path,boolean fullscreen) {
        // Router addresses never open a web screen; the fullscreen flag only matters for the other
        // branch, and it is put on the intent only when true, so onCreate's default of false
        // covers the rest.
        if(path!=null&&path.startsWith("ydb://db.com?")){
            AppGlobals.routeUrl(context,path);
        }else{
            final Intent intent = new Intent(context, FLWebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("path", path);
            if(fullscreen){
                intent.putExtra("fullscreen", true);
            }
            context.startActivity(intent);
        }
    }
    @Override
    public void onBackPressed() {
        // In fullscreen there is no title bar, so system back shows a confirm dialog and
        // FinishOnConfirmListener closes the screen only on confirm.
        if(fullScreen){
            final CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage("这就要走了么ヽ(≧□≦)ノ");
            dialog.setTitle("");
            dialog.setActionListener(new FinishOnConfirmListener(this));
            dialog.setConfirmText("去意已决");
            dialog.setCancelText("我再想想");
            dialog.show();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flweb);
        titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        webView = (VLWebView) findViewById(R.id.welfareMainWeb);
        backButton = (Button) findViewById(R.id.btn_back);
        shareDialog = new ShareDialog(this,ShareDialog.MODE_PRESET);
        final String title = getIntent().getStringExtra("title");
        final String path = getIntent().getStringExtra("path");
        fullScreen=getIntent().getBooleanExtra("fullscreen",false);
        if(fullScreen){
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new ExitConfirmClickListener(this));
        }
        Checks.log("H5地址:" + path);
        // The layout and dialog are already set up, but an empty or missing path ends the screen
        // before any listener, cookie or page load happens.
        if (TextUtils.isEmpty(path)) {
            VLToast.makeText(this, "没有这个页面", 2000).show();
            finish();
            return;
        }

        //webview加载处理
        webView.setonHandleUrlListener(new WebUrlHandlerListener(this));

        webView.setOnWebFinishedListener(new WebFinishedListener(this));
        applyTitle(title);
        loadPage(path);
        // Registering for 32816 lets onEvent reload this page when any instance is destroyed,
        // because onDestroy dispatches the same id.
        this.registerEvents(32816);
        // Announces creation on the app event bus as event 32809 with no arguments.
        FLApplication.getInstance().getEventBus().dispatch(32809, null, null);
    }

    /**
     * Also called from TaskRuleClickListener to load another page into the same web view, so every
     * step here runs again on each call, including the new chrome client and the cookie sync.
     */
    void loadPage(final String path) {
        // The decoded copy is used only for reading share parameters; the web view still loads the
        // raw path.
        final String path2 = Uri.decode(path);
        //分享
        if(path2.contains("isshare")){
            // Everything before "isshare" is dropped; for a decoded path ending in
            // ?a=1&isshare=true&sharetitle=Hi, queryStr is "isshare=true&sharetitle=Hi" and params
            // becomes {isshare=true, sharetitle=Hi}.
            String queryStr=path2.substring(path2.indexOf("isshare"),path2.length());

            String[] paramArray=queryStr.split("&");
            Map<String,String> params=new HashMap<String, String>();
            for(int i=0;i<paramArray.length;i++){
                String perKeyValue=paramArray[i];
                // Only exact key=value pairs are kept; a value that itself contains '=' splits
                // into three parts and is skipped, and a repeated key keeps its last value.
                String[] keyValueArray=perKeyValue.split("=");
                if(keyValueArray.length==2){
                    System.out.println(keyValueArray[0]+"  "+keyValueArray[1]);
                    params.put(keyValueArray[0],keyValueArray[1]);
                }
            }
            ShareMessage message=new ShareMessage();
            // With no shareurl, or an empty one, the decoded page address itself is shared.
            message.setShareURL(TextUtils.isEmpty(params.get("shareurl")) ?  path2:params.get("shareurl"));
            message.setImgURL(params.get("shareimgurl"));
            message.setText(params.get("sharedescription"));
            message.setTitle(params.get("sharetitle"));
            shareDialog.setShareMessage(message);
            // Boolean.valueOf is true only for "true" in any case, so a missing or other value
            // leaves the share message set on the dialog but adds no share icon.
            if(Boolean.valueOf(params.get("isshare"))){
                TitleBarHelper.addRightIconButton(titleBar, R.mipmap.share, new ShareButtonListener(this));
            }
        }

        final VLChromeClient webChromeClient = new VLChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
        // Resets the window title to a blank and shows the new chrome client's current progress.
        setWebState(" ", webChromeClient.getWebState());

        // Pages whose address contains the excluded partner host are loaded without the login
        // cookies.
        if (!path.contains("h5.partner.example")) {
            this.syncCookies();
        }
        webView.loadUrl(path);

        //注入JsBridge
        injectJsBridge();
    }

    private void injectJsBridge() {
        try {
            // Exposes this activity's @JavascriptInterface methods b and c to page script under
            // the name "iyao"; any failure is swallowed so the page still loads.
            webView.getWebView().addJavascriptInterface(this, "iyao");
        } catch (Throwable e) {
            //Ignore error
        }
    }

    @JavascriptInterface
    public boolean b(String packageName) {
        // Script-callable: returns whether AppLauncher reports the named package as installed.
        return AppLauncher.isInstalled(this, packageName);
    }

    @JavascriptInterface
    public void c(String packageName) {
        // Script-callable: asks AppLauncher to start the named package.
        AppLauncher.launch(this, packageName);
    }

    /**
     * 同步登录信息到cookie
     */
    private void syncCookies() {
        // Writes nothing unless a user with a uid is present; otherwise it sets uid, ts, sign and
        // token cookies for ApiConfig.shareHost, each scoped to the webapp domain with path "/".
        final UserManager session = this.getModel(UserManager.class);
        if (this.getModel(UserManager.class) != null && session.getUser() != null && session.getUser().uid != null) {
            // Seconds since the epoch, cast to int; the same value goes into the ts cookie and
            // into the signed text, so both always match.
            final int timestamp = (int) (System.currentTimeMillis() / 1000);
            final String domain = ApiConfig.shareHost;
            //uid
            setCookie(this, domain, "uid=" + session.getUser().uid + ";domain=.webapp.example;path=/");
            //ts
            setCookie(this, domain, "ts=" + timestamp + ";domain=.webapp.example;path=/");
            //sign
            final String sign = SignUtil.sign(session.getUser().uid + timestamp + session.getUser().sid);
            setCookie(this, domain, "sign=" + sign + ";domain=.webapp.example;path=/");
            setCookie(this, domain, "token=" + UserSession.getToken() + ";domain=.webapp.example;path=/");
            Checks.log("cookies:ts:" + timestamp);
        }
    }

    /**
     * @return true 则 停止加载，让跳转
     */
    final boolean shouldOverrideUrl(final String url) {
        // Every matched branch returns true even when it does nothing, such as a missing
        // ShareManager or an empty package name; only the final else returns false.
        boolean ret = true;
        final String url2 = Uri.decode(url);
        // This test uses the decoded address, while the branches below test the raw url and read
        // parameters from the decoded url2.
        if (url2.startsWith("ydb://db.com?")) {
            AppGlobals.routeUrl(this, url2);
        }
        else if(url.startsWith("http://com.hifun/share")){
            // Takes the text after the first '?' and parses it the same way as loadPage: exact
            // key=value pairs only, last duplicate wins.
            final String paramsString=url2.substring(url2.indexOf("?")+1,url2.length());
            String[] paramArray=paramsString.split("&");
            Map<String,String> params=new HashMap<String, String>();
            for(int i=0;i<paramArray.length;i++){
                String perKeyValue=paramArray[i];
                String[] keyValueArray=perKeyValue.split("=");
                if(keyValueArray.length==2){
                    System.out.println(keyValueArray[0]+"  "+keyValueArray[1]);
                    params.put(keyValueArray[0],keyValueArray[1]);
                }
            }
            ShareMessage message=new ShareMessage();
            // Type codes map through parseShareMedia; an unknown or missing type yields null
            // media.
            SHARE_MEDIA media= parseShareMedia(params.get("type"));
            message.setShareURL(params.get("url"));
            message.setImgURL(params.get("imgurl"));
            message.setText(params.get("description"));
            message.setTitle(params.get("title"));
            final ShareManager shareManager=this.getModel(ShareManager.class);
            shareManager.share(FLWebActivity.this,media,message,new ShareResultCallback(this, null, 4));
        }
        else if (url.startsWith("http://com.hifun/create")) {
            // 开直播
            if (!MediaSdk.SupportPush()) {
                showAlertDialog("~暂时无法直播", "程序猿正在苦命开发中,以保证您的手机能正常直播", "确定", null, true, null);
            } else {
                // The id is whatever follows the first '='; for ...create?liveid=9 it is "9". With
                // no '=', indexOf gives -1, substring(0) returns the whole address, which starts
                // with "http:", so an empty id is passed.
                final String liveId = url2.substring(url2.indexOf("=") + 1, url2.length());
                LiveAuthorActivity.start(this, liveId.startsWith("http:") ? "" : liveId);
                this.overridePendingTransition(R.anim.activity_in_up, 0);
            }
        }
        else if (url.startsWith("http://com.hifun/profile")) {
            // 个人资料页
            final String uid = url2.substring(url2.indexOf("=") + 1, url2.length());
            com.zendavo.app.module.profile.ProfileActivity.start(this, uid);
        }
        else if (url.startsWith("http://com.hifun/live")) {
            // 看直播
            final String liveId = url2.substring(url2.indexOf("=") + 1, url2.length());
            final LiveReadyBean bean = new LiveReadyBean();
            bean.setRoom_id(liveId);
            LiveLookerActivity.start(this, bean);
        }
        else if (url.startsWith("http://com.hifun/follow")) {
            // 关注
            final String uid = url2.substring(url2.indexOf("=") + 1, url2.length());
            FollowManager.getInstance().follow(uid, new FollowResultCallback(this));
        }
        else if(url.equals("http://com.hifun/improveinfo")){
            ProfileActivity.start(this,UserSession.getUid());
        }
        else if (url.equals("http://com.hifun/bindphone")) {
            // 绑定手机
            this.openActivity(BindPhoneActivity.class);
        }
        else if (url.equals("http://com.hifun/recharge")) {
            // 充值
            this.openActivity(RechargeActivity.class);
        }
        else if (url.startsWith("http://com.hifun/callliving")) {
            final String autoId = url2.substring(url2.indexOf("=") + 1, url2.length());
            final LiveRoomManager liveRoomManager=LiveRoomManager.getInstance();
            liveRoomManager.sendAuidCommand(autoId);
        }
        else if(url.startsWith("http://com.hifun/isinstall")){
            final Uri u = Uri.parse(url);
            try {
                final String packNames = u.getQueryParameter("packname");
                // A missing packname makes split throw; the Throwable catch below ends the branch
                // with no callback sent.
                final String[] packNameArray = packNames.split(",");
                if (packNameArray != null && packNameArray.length > 0) {
                    final JSONObject jsonObject = new JSONObject();
                    for (int i = 0; i < packNameArray.length; i++) {
                        if (!TextUtils.isEmpty(packNameArray[i])) {
                            final boolean istall = AppLauncher.isInstalled(this, packNameArray[i]);
                            // For packname=a,b the object becomes {"a":true,"b":false}; empty
                            // entries such as the one in "a,,b" are skipped.
                            jsonObject.put(packNameArray[i],istall);
                        }
                    }
                    final String packNameString = jsonObject.toString();
                    //调用H5方法把结果返回
                    if (!TextUtils.isEmpty(packNameString)) {
                        // The JSON uses double quotes, so it fits inside the single-quoted script
                        // argument passed to window.IYAO.callbackIsinstall.
                        webView.loadUrl("javascript:window.IYAO.callbackIsinstall('"+packNameString+"')");
                    }
                }
            } catch (Throwable e) {
                //Ignore error
            }
        }
        else if(url.startsWith("http://com.hifun/startup")){
            // start
            final Uri u=Uri.parse(url);
            final String packName=u.getQueryParameter("packname");
            if(!TextUtils.isEmpty(packName)){
                AppLauncher.launch(this,packName);
            }
        }
        else if(url.startsWith("http://com.hifun/video")){
            final String videoId=url2.substring(url2.indexOf("=")+1,url2.length());
           VideoBarrageActivity.startWithVideoId(this,videoId,11);
        }
        else if(url.startsWith("http://com.hifun/record")){
            final String gameId = url2.substring(url2.indexOf("=") + 1, url2.length());
            VideoRecorderActivity.start(this,gameId,"h5");
        }
        else if(url.startsWith("http://com.hifun/download")){
            final Uri uri = Uri.parse(url);
            final String androidPackApkUrl = uri.getQueryParameter("url");
            if(!TextUtils.isEmpty(androidPackApkUrl)){
                try {
                    // getQueryParameter has already decoded the value once, and URLDecoder decodes
                    // it again before it goes to the system view intent.
                    final String tempUrl = URLDecoder.decode(androidPackApkUrl,"UTF-8");
                    openExternalUrl(tempUrl);
                }catch (final Throwable e){}
            }
        }
        else if(url.startsWith("http://com.hifun/starth5")){
            final Uri uri=Uri.parse(url);
            final String realUrl=uri.getQueryParameter("url");
            if(!TextUtils.isEmpty(realUrl)){
                try {
                    final String startUrl=URLDecoder.decode(realUrl,"UTF-8");
                    FLWebActivity.start(this,"",startUrl,true);
                }catch (final Throwable e){}
            }
        }
        else if (url.startsWith("weixin://wap/pay?")) {
            //微信支付
            final ShareManager shareManager = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);
            // Without a ShareManager model nothing happens, yet the address still counts as
            // handled.
            if (shareManager != null) {
                boolean installed = shareManager.isPlatformInstalled(this, SHARE_MEDIA.WEIXIN);
                if (!installed) {
                    ToastUtils.showToast(this, "请安装微信");
                }else{
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }
        }
        else if (url.startsWith("alipays")) {
            //支付宝支付
            try {
                //arouse alipay
                final Uri uri=Uri.parse(url);
                // parseUri with URI_INTENT_SCHEME builds an intent from the address; adding
                // BROWSABLE and clearing component and selector leaves it to resolve by its action
                // and data, not by a named class.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME );
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        //我的分润
        else if(url.startsWith("http://com.hifun/myrehave")){
            final Intent intent = new Intent(this,ProfitActivity.class);
            startActivity(intent);
        }
        //话题
        else if(url.startsWith("http://com.hifun/topic")){
            final Uri uri=Uri.parse(url);
            final String tid=uri.getQueryParameter("topicid");
            final TopicItem topicItem=new TopicItem();
            topicItem.title="";
            try {
                // A missing or non-numeric topicid throws NumberFormatException, so the topic
                // screen opens with id 0.
                topicItem.tid=Integer.parseInt(tid);
            }catch (NumberFormatException exp){
                topicItem.tid=0;
            }
            TopicDetailListActivity.start(this,topicItem);
        }
        else {
            // Per the contract above, false lets the web view go on loading the address itself.
            ret = false;
        }
        return ret;
    }
    //打开外部连接
    private void openExternalUrl(String  url) {
        // Any failure, such as no app able to view the address, is swallowed.
        try {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }catch(final Throwable e){}
    }

    private SHARE_MEDIA parseShareMedia(String smediatype){
        SHARE_MEDIA media=null;
        // String.valueOf turns a null type into "null", so the switch never throws and falls to
        // the null result like any unlisted code.
        switch (String.valueOf(smediatype)) {
            //微信朋友圈
            case "1":
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            //微信
            case "2":
                media = SHARE_MEDIA.WEIXIN;
                break;
            //微博
            case "4":
                media = SHARE_MEDIA.SINA;
                break;
            //qq
            case "8":
                media = SHARE_MEDIA.QQ;
                break;
        }
        return media;
    }

    @Override
    protected void onResume() {
        // Reloads every time the screen comes to the front, including the first resume right after
        // onCreate started the load.
        webView.reload();
        super.onResume();
    }

    /**
     * Runs from onCreate with the intent title and again from WebFinishedListener with each page's
     * own title; in fullscreen it only hides the title bar.
     */
    final void applyTitle(final String title) {
        if(fullScreen){
            titleBar.setVisibility(View.GONE);
        }else{
            TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new BackButtonListener(this));

            String titile1 = title;
            // Titles over 15 characters are cut: a 20-character title shows its first 15 followed
            // by "···".
            if (title.length() > 15) {
                titile1 = title.substring(0, 15) + "···";
            }
            TitleBarHelper.setCenterTitle(titleBar, titile1);
        }
    }

    /** Shows the page's load state as the window title and its progress (0-100) in the window's progress bar. */
    final void setWebState(String state, int progress) {
        setTitle(state);
        // The window progress bar takes 0 to 10000, so a page progress of 100 becomes 10000.
        setProgress(progress * 100);
    }

    /**
     * 设置Cookie
     */
    private static void setCookie(final Context context, final String domain, final String cookieValue) {
        try {
            // Each call creates the sync manager, writes one cookie and syncs at once; reading the
            // cookie back only drives the log line, and any exception is logged and dropped.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(domain, cookieValue);
            CookieSyncManager.getInstance().sync();
            String newCookie = cookieManager.getCookie(domain);
            if (newCookie != null) {
                Checks.log("Nat: webView.syncCookie.newCookie");
            }
        } catch (Exception e) {
            Checks.log(e.toString());
        }
    }

    @Override
    public void onEvent(int eid, Object arg1) {
        switch (eid) {
            case 32816: {
                // webView is null if the event arrives before onCreate has found it.
                if (webView != null) {
                    webView.reload();
                }
            }
            break;
        }
        // Every event, handled or not, still goes on to the parent class.
        super.onEvent(eid, arg1);
    }

    @Override
    protected void onDestroy() {
        // Sent before the web view is destroyed, so every screen registered for 32816 reloads its
        // page.
        FLApplication.getInstance().getEventBus().dispatch(32816, null, null);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
