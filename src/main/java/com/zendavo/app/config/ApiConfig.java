/*
 * Static holder of the app's endpoints and fixed strings; nothing here runs beyond field
 * initialisation. The non-final host and URL fields are built once, in textual order, from
 * baseHost and the ApiUrls hosts when the class loads, so a later assignment to baseHost changes
 * none of the strings derived from it. The final String fields with literal values are
 * compile-time constants that Java copies into every class using them, so changing one requires
 * rebuilding those classes.
 */
package com.zendavo.app.config;

import android.os.Environment;

import com.tortezo.datouduobao.plugins.AppGlobals;
import com.zendavo.basemodule.network.ApiUrls;

/**
 * The app's servers, web pages, request commands ("cmd" values), preference keys and partner
 * keys in one place. The command servers read a signed form (see ParamSigner) whose "cmd" field
 * names the call.
 */
public class ApiConfig {

    // servers: the release host, and the host that marks a debug build
    public static final String ENV_DEBUG = "test.app.example";
    /**
     * Mutable, but the fields below read it only while the class loads; keep it declared above
     * them.
     */
    public static String baseHost = "app.example";
    /**
     * Worked out once: a baseHost equal to ENV_DEBUG gives DEBUG, anything else RELEASE, so with
     * the values above this is RELEASE.
     */
    public static AppGlobals.BuildType environmentType =
            baseHost.equals(ENV_DEBUG) ? AppGlobals.BuildType.DEBUG : AppGlobals.BuildType.RELEASE;
    /**
     * A plain mutable flag; nothing in this class reads it.
     */
    public static boolean enableLog = false;

    /** Command server answering with the full status table (StatusCodeHandler, useAlternateHost). */
    public static String apiServerUrl = "http://" + baseHost + "/api";
    /** Command server for everything else; its sub paths (topic/..., search/...) hang off it. */
    public static String secondaryHost = "http://www." + baseHost + "/";
    /** Command server for the two login commands. */
    public static String webApiUrl = ApiUrls.PROTOCOL_HTTPS + ApiUrls.passportHost + "/api";
    /**
     * Same passport host as webApiUrl, but ending in a slash instead of the api path, so callers
     * can append relative paths.
     */
    public static String passportServerUrl = ApiUrls.PROTOCOL_HTTPS + ApiUrls.passportHost + "/";
    /**
     * currentHost and pushHost start equal; as separate mutable fields, either can be reassigned
     * without changing the other.
     */
    public static String currentHost = ApiUrls.PROTOCOL_HTTP + ApiUrls.liveHost;
    public static String pushHost = ApiUrls.PROTOCOL_HTTP + ApiUrls.liveHost;
    /**
     * Unlike currentHost, this ends in a slash, so callers append a path directly.
     */
    public static String videoServerUrl = ApiUrls.PROTOCOL_HTTP + ApiUrls.liveHost + "/";
    /**
     * Copies secondaryHost's value at load time; reassigning secondaryHost later leaves searchUrl
     * unchanged.
     */
    public static String searchUrl = secondaryHost;
    /**
     * The three activity-host strings differ only in suffix: none, a trailing slash, and a live
     * path.
     */
    public static String activityServerUrl = ApiUrls.PROTOCOL_HTTP + ApiUrls.activityHost;
    public static String activityApiUrl = ApiUrls.PROTOCOL_HTTP + ApiUrls.activityHost + "/";
    public static String liveActivityUrl = ApiUrls.PROTOCOL_HTTP + ApiUrls.activityHost + "/live";
    /** Bodies posted to this log address are sent gzip-compressed. */
    public static final String LOG_URL = ApiUrls.staticHost + "/log";

    // hosts of shared pages
    public static String shareHost = "share.example";
    /**
     * Built from baseHost at load time, and the page URLs below are built from it in turn.
     */
    public static String wwwHost = "www." + baseHost;

    // web pages
    public static String gradeUrl = "http://" + wwwHost + "/views/app/grade.html";
    public static String gradeCaptionUrl = "http://" + wwwHost + "/views/app/gradecaption.html";
    public static String agreementUrl = "http://" + wwwHost + "/views/app/agreement.html";
    public static String posterUrl = "http://" + wwwHost + "/views/app/poster.html";
    public static String downloadUrl = "http://" + wwwHost + "/download.html";
    /**
     * This page and the next use shareHost instead of wwwHost.
     */
    public static String dreamFundUrl = "http://" + shareHost + "/views/app/dreamfund.html";
    public static String hotPackageServerUrl = "http://" + shareHost + "/views/app/hotpackage.html";

    // files
    public static String imageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZendaVo/image/";
    /**
     * Holds only a file name; callers choose the directory.
     */
    public static final String splashVideoFileName = "splash_video.mp4";

    // app identity and partner keys
    public static final String appName = "ZendaVo";
    public static final String appTag = "要播";
    public static final String appKey = "zd4Uz1gVb8Gr6Uk8";
    public static final String deviceKey = "zendavo_android";
    public static final String secretKey = "zendavo_im_key";
    public static final String wechatAppId = "wx0000000000000000";
    public static final String wechatAppSecret = "wechat_secret";
    public static final String QQ_APP_ID = "1100000000";
    public static final String QQ_APP_KEY = "qq_app_key";
    public static final String WEIBO_APP_ID = "3000000000";
    public static final String SNS_SECRET = "weibo_secret";

    // request keys
    public static final String KEY_CMD = "cmd";
    /**
     * CMD is an alias of KEY_CMD; both hold the same form field name.
     */
    public static final String CMD = KEY_CMD;
    public static final String KEY_MOBILE_TYPE = "mobiletype";
    public static final String keyTitle = "title";
    public static final String keyPreliveId = "preliveid";

    // preference keys
    public static final String KEY_IS_LOGIN = "is_login";
    public static final String KEY_USER_MSG = "user_msg";
    public static final String KEY_LOGIN_TYPE = "login_type";
    public static final String KEY_SPLASH_VIDEO_URL = "splash_video_url";

    // commands: a_ account, u_ user, r_ relations, l_ live, o_ money, s_ share, m_ letters
    public static final String loginByMobileApi = "a_LoginByMobile";
    public static final String loginBySnsApi = "a_LoginBySns";
    public static final String bindMobileApi = "a_BindMobile";
    public static final String userInfoApi = "u_GetNewUserInfo";
    public static final String updateUserInfoApi = "u_UpdateUserInfo";
    public static final String addPhotoWallApi = "u_AddPhotoWall";
    public static final String delPhotoWallApi = "u_DelPhotoWall";
    public static final String reportToUserApi = "u_ReportToUser";
    public static final String reportToVideoApi = "u_ReportToVideo";
    public static final String inviteCodeApi = "u_GetInviteCode";
    public static final String reGetRongcloudTokenApi = "u_ReGetRongcloudToken";
    public static final String searchRecommendApi = "u_SearchRecommend";
    public static final String followApi = "r_Follow";
    public static final String unfollowApi = "r_Unfollow";
    public static final String followIdsApi = "r_GetFollowids";
    public static final String followsApi = "r_GetFollows";
    public static final String followListApi = "r_FollowList";
    public static final String fansListApi = "r_FansList";
    public static final String defriendListApi = "r_DefriendList";
    public static final String defriendToUserApi = "r_DefriendToUser";
    public static final String undefriendToUserApi = "r_UndefriendToUser";
    public static final String isDefriendApi = "r_IsDefriend";
    public static final String newCloudMonitorApi = "L_GetNewCloudMonitor";
    public static final String newerV2LiveInfoApi = "l_NewerV2LiveInfo";
    public static final String liveStateApi = "l_LiveState";
    public static final String liveRoomInfoApi = "l_LiveRoomInfo";
    public static final String liveRoomUserApi = "l_LiveRoomUser";
    public static final String liveRoomTalkApi = "l_LiveRoomTalk";
    public static final String liveSpectatorAvatarApi = "l_LiveSpectatorAvatar";
    public static final String intoRoomApi = "l_IntoRoom";
    public static final String exitRoomApi = "l_ExitRoom";
    public static final String anchorLeaveApi = "l_AnchorLeave";
    public static final String createInteracLiveApi = "l_CreateInteracLive";
    public static final String requestPushApi = "l_RequestPush";
    public static final String isPlayBackApi = "l_IsPlayBack";
    public static final String delLiveByIdApi = "l_DelLiveById";
    public static final String addGagApi = "l_AddGag";
    public static final String removeGagApi = "l_RemoveGag";
    public static final String gatherHeartsApi = "l_GatherHearts";
    public static final String giftsListApi = "l_GiftsList";
    public static final String sendGiftsApi = "l_SendGifts";
    public static final String redPacketsApi = "l_RedPackets";
    public static final String liveAudienceShareApi = "s_LiveAudienceShare";
    public static final String liveEffectiveShareApi = "s_LiveEffectiveShare";
    public static final String liveCompleteTaskShareApi = "s_LiveCompleteTaskShare";
    public static final String shareBeforeInfoApi = "s_ShareBeforeInfo";
    public static final String shareAfterSuccessApi = "s_ShareAfterSuccess";
    public static final String sendPrivateLetterApi = "m_SendPrivateLetter";
    public static final String canPrivateLetterApi = "m_CanPrivateLetter";
    public static final String payInfoApi = "o_GetPayInfo";
    public static final String payOrderListApi = "o_PayOrderList";
    public static final String productListApi = "o_ProductList";
    public static final String sendOutListApi = "o_SendOutList";
    public static final String receiveListApi = "o_ReceiveList";
    public static final String transactionRecordApi = "o_TransactionRecord";
    public static final String giftsExchangeListApi = "o_GiftsExchangeList";
    public static final String cashClusterApi = "o_CashCluster";
    public static final String withdrawalsApi = "o_Withdrawals";
    public static final String withdrawalsListApi = "o_WithdrawalsList";
}
