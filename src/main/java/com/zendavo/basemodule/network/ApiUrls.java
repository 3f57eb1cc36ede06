/*
 * Central table of server endpoint addresses: mutable host names feed string constants grouped by
 * feature into nested interfaces, each built as scheme plus host plus path. Because the hosts are
 * not final, every URL field is computed at run time when its interface is first initialized, not
 * at compile time, so any host reassignment must happen before the first read of a URL in that
 * group. Fields in the nested interfaces are implicitly public static final, so once computed they
 * never change for the life of the class loader.
 */
package com.zendavo.basemodule.network;

public class ApiUrls {
    /**
     * Both schemes are literal final Strings and so compile-time constants, copied into callers'
     * class files; each URL picks its scheme itself, so pointing a host elsewhere never switches
     * it between HTTP and HTTPS.
     */
    public static final String PROTOCOL_HTTP = "http://";
    public static final String PROTOCOL_HTTPS = "https://";
    /**
     * Host names are public, non-final and assignable from anywhere; a new value reaches only
     * interfaces not yet initialized, e.g. setting liveHost after FeedApi was first read leaves
     * FeedApi on the old host while a later first read of TagApi uses the new one.
     */
    public static String liveHost = "live.app.example";
    public static String forecastHost = "forecast.app.example";

    /**
     * Across this class, every URL on passportHost, messageHost or paymentHost uses HTTPS and
     * every URL on liveHost uses HTTP, while the other hosts that appear in URLs are used only
     * with HTTP.
     */
    public static String passportHost = "passport.app.example";
    public static String uploadImageHost = "upload.image.app.example";
    public static String systemHost = "system.app.example";
    public static String locationHost = "location.app.example";

    public static String ipHost = "ip.app.example";
    public static String replyHost = "reply.app.example";
    public static String uploadStaticHost = "upload.static.app.example";
    public static String paymentHost = "payment.app.example";
    public static String settingHost = "setting.app.example";
    public static String messageHost = "message.app.example";
    public static String staticHost = "static.app.example";
    /**
     * Among the URLs in this class, careHost feeds only CareApi.careUploadUrl.
     */
    public static String careHost = "care.helpdesk.example";
    public static String activityHost = "activity.app.example";
    public static String imageHost = "image.app.example";
    public static String testPaymentHost = "testpayment.app.example";
    public static String adHost = "ad.app.example";

    /**
     * account
     */
    public interface AccountApi {
        /**
         * Account, follow, block and moderation endpoints; most use passportHost over HTTPS, but
         * the group also reaches liveHost over HTTP and messageHost over HTTPS, so changing
         * passportHost alone moves only part of it.
         */
        String fastLoginUrl = PROTOCOL_HTTPS + passportHost + "/user/fastLogin";
        String getCodeUrl = PROTOCOL_HTTPS + passportHost + "/user/getCode";
        String activeAccountUrl = PROTOCOL_HTTPS + passportHost + "/user/active";
        String userInfoUrl = PROTOCOL_HTTPS + passportHost + "/user/getUserInfo";
        String meUrl = PROTOCOL_HTTPS + passportHost + "/user/me";

        String syncProfileUrl = PROTOCOL_HTTPS + passportHost + "/profile/sync";

        String addFollowUrl = PROTOCOL_HTTPS + passportHost + "/follow/add";

        String multiAddFollowUrl = PROTOCOL_HTTPS + passportHost + "/follow/multiAdd";

        String cancelFollowUrl = PROTOCOL_HTTPS + passportHost + "/follow/cancel";
        String syncProfileSecureUrl = PROTOCOL_HTTPS + passportHost + "/profile/sync";

        String followingsUrl = PROTOCOL_HTTPS + passportHost + "/follow/getFollowings";
        String userFollowingsUrl = PROTOCOL_HTTPS + passportHost + "/follow/getUserFollowings";
        String followersUrl = PROTOCOL_HTTPS + passportHost + "/follow/getFollowers";
        String userFollowersUrl = PROTOCOL_HTTPS + passportHost + "/follow/getUserFollowers";
        String addReportUrl = PROTOCOL_HTTPS + passportHost + "/report/add";
        /**
         * These three go to liveHost over plain HTTP, unlike their HTTPS neighbours, and follow
         * liveHost rather than passportHost when hosts are overridden.
         */
        String feedReportUrl = PROTOCOL_HTTP + liveHost + "/feed/report";
        String repostUrl = PROTOCOL_HTTP + liveHost + "/repost/add";
        String favoriteUrl = PROTOCOL_HTTP + liveHost + "/favorite/add";


        String registerUrl = PROTOCOL_HTTPS + passportHost + "/user/register";
        String loginUrl = PROTOCOL_HTTPS + passportHost + "/user/login";
        String captchaUrl = PROTOCOL_HTTPS + passportHost + "/user/getCaptcha";
        String resetPasswordUrl = PROTOCOL_HTTPS + passportHost + "/user/resetPassword";
        String setPasswordUrl = PROTOCOL_HTTPS + passportHost + "/user/setPassword";
        String modPasswordUrl = PROTOCOL_HTTPS + passportHost + "/user/modPassword";
        String bindUrl = PROTOCOL_HTTPS + passportHost + "/user/bind";
        String getBindsUrl = PROTOCOL_HTTPS + passportHost + "/user/getBinds";
        String unbindUrl = PROTOCOL_HTTPS + passportHost + "/user/unbind";
        String changeMobileUrl = PROTOCOL_HTTPS + passportHost + "/user/changeMobile";

        String verifiedInfoUrl = PROTOCOL_HTTPS + passportHost + "/verified/getVerifiedInfo";

        String modifyVerifiedInfoUrl = PROTOCOL_HTTPS + passportHost + "/verified/modifyVerifiedInfo";

        String checkNicknameUrl = PROTOCOL_HTTPS + passportHost + "/user/checkNickname";

        String addBlockedUrl = PROTOCOL_HTTPS + passportHost + "/blocked/add";
        String cancelBlockedUrl = PROTOCOL_HTTPS + passportHost + "/blocked/cancel";
        String blockedListUrl = PROTOCOL_HTTPS + passportHost + "/blocked/getBlocked";
        String blockedBidsUrl = PROTOCOL_HTTPS + passportHost + "/blocked/getBids";

        /**
         * The silence, cancelSilence and kick actions use messageHost over HTTPS, the same host as
         * GroupApi and RoomAdminApi.
         */
        String silenceUrl = PROTOCOL_HTTPS + messageHost + "/manage/silence";

        String cancelSilenceUrl = PROTOCOL_HTTPS + messageHost + "/manage/cancelSilence";
        String kickUrl = PROTOCOL_HTTPS + messageHost + "/manage/kick";
        String setFollowNoticeUrl = PROTOCOL_HTTPS + passportHost + "/follow/setOptionNotice";
        String verifyMobileUrl = PROTOCOL_HTTPS + passportHost + "/safe/verifyMobile";
        String activeBindUrl = PROTOCOL_HTTPS + passportHost + "/user/activeBind";
    }

    /**
     * config
     */
    public interface ConfigApi {
        /**
         * Every ConfigApi URL is plain HTTP, spread over seven hosts; geoScriptUrl addresses a
         * script file on ipHost rather than a path-style endpoint.
         */
        String locationUrl = PROTOCOL_HTTP + locationHost + "/map/getLocation";
        String geoScriptUrl = PROTOCOL_HTTP + ipHost + "/location.js";
        String upgradeUrl = PROTOCOL_HTTP + systemHost + "/system/upgrade";
        String uploadImageUrl = PROTOCOL_HTTP + uploadImageHost + "/image/upload";
        String addScreenShotUrl = PROTOCOL_HTTP + liveHost + "/live/addScreenShot";

        String multiConfigUrl = PROTOCOL_HTTP + settingHost + "/config/multi";

        String shareUrl = PROTOCOL_HTTP + settingHost + "/share";
        String adActiveUrl = PROTOCOL_HTTP + adHost + "/ad/active";
        String interestUrl = PROTOCOL_HTTP + liveHost + "/Individuation/interest";
    }

    /**
     * user
     */
    public interface UserApi {
        /**
         * User lookup, tag, device and freeze endpoints are HTTPS on passportHost; audiencesUrl
         * uses messageHost and forecastUrl plain HTTP on liveHost, so they follow those hosts
         * instead.
         */
        String usersUrl = PROTOCOL_HTTPS + passportHost + "/user/getUsers";
        String isFriendUrl = PROTOCOL_HTTPS + passportHost + "/follow/isfriend";
        String friendsUrl = PROTOCOL_HTTPS + passportHost + "/follow/getFriends";

        String isFollowedUrl = PROTOCOL_HTTPS + passportHost + "/follow/isFollowed";
        String allTagsUrl = PROTOCOL_HTTPS + passportHost + "/tags/getAll";
        String submitTagsUrl = PROTOCOL_HTTPS + passportHost + "/tags/submit";

        String userDevicesUrl = PROTOCOL_HTTPS + passportHost + "/safe/getUserDevices";
        String deleteUserDeviceUrl = PROTOCOL_HTTPS + passportHost + "/safe/delUserDevice";

        String freezeUserUrl = PROTOCOL_HTTPS + passportHost + "/user/freeze";
        String unfreezeUserUrl = PROTOCOL_HTTPS + passportHost + "/user/unfreeze";
        String audiencesUrl = PROTOCOL_HTTPS + messageHost + "/room/getAudiences";

        String forecastUrl = PROTOCOL_HTTP + liveHost + "/Forecast";

        String applyCertificationUrl = PROTOCOL_HTTPS + passportHost + "/user/applyCertification";

    }

    /**
     * tag
     */
    public interface TagApi {
        /**
         * TagApi mixes tag lookups on settingHost with media creation and editing on liveHost, all
         * over plain HTTP.
         */
        String hotTagsUrl = PROTOCOL_HTTP + settingHost + "/Tag/hot";
        String addImageUrl = PROTOCOL_HTTP + liveHost + "/image/add";
        String addVideoUrl = PROTOCOL_HTTP + liveHost + "/video/add";

        String cantUseTagsUrl = PROTOCOL_HTTP + settingHost + "/Tag/cantUse";
        String defaultTagsUrl = PROTOCOL_HTTP + settingHost + "/Tag/default";

        String setVideoContentUrl = PROTOCOL_HTTP + liveHost + "/video/setContent";
        String setVideoCoverUrl = PROTOCOL_HTTP + liveHost + "/video/setCover";

    }

    /**
     * card
     */
    public interface CardApi {
        /**
         * cardsUrl uses liveHost over HTTP while todayAnchorsUrl uses passportHost over HTTPS, so
         * this interface reads two host fields at initialization.
         */
        String cardsUrl = PROTOCOL_HTTP + liveHost + "/card/getCards";
        String todayAnchorsUrl = PROTOCOL_HTTPS + passportHost + "/user/getTodayAnchors";
    }

    /**
     * feed
     */
    public interface FeedApi {
        /**
         * Paths on liveHost go over HTTP; the chat, message, kefu and oss paths go over HTTPS on
         * messageHost.
         */
        String startLiveUrl = PROTOCOL_HTTP + liveHost + "/live/start";
        String newsFeedsUrl = PROTOCOL_HTTP + liveHost + "/feed/getNewsFeeds";
        String feedsUrl = PROTOCOL_HTTP + liveHost + "/feed/getFeeds";
        String feedChannelUrl = PROTOCOL_HTTP + liveHost + "/feed/channel";
        String feedInfoUrl = PROTOCOL_HTTP + liveHost + "/feed/getFeedInfo";
        String deleteFeedUrl = PROTOCOL_HTTP + liveHost + "/feed/delete";
        String userFeedsUrl = PROTOCOL_HTTP + liveHost + "/feed/getUserFeeds";
        String addPraiseUrl = PROTOCOL_HTTP + liveHost + "/praise/add";
        String sendChatUrl = PROTOCOL_HTTPS + messageHost + "/chat/send";
        String sendMessageUrl = PROTOCOL_HTTPS + messageHost + "/message/send";
        String batchSendMessageUrl = PROTOCOL_HTTPS + messageHost + "/message/batchSend";
        String sendKefuUrl = PROTOCOL_HTTPS + messageHost + "/kefu/send";
        String uploadSignUrl = PROTOCOL_HTTPS + messageHost + "/oss/uploadSign";
        String thumbSignUrl = PROTOCOL_HTTPS + messageHost + "/oss/thumbSign";
        String downloadSignUrl = PROTOCOL_HTTPS + messageHost + "/oss/downloadSign";
        String recallMessageUrl = PROTOCOL_HTTPS + messageHost + "/message/recall";
        String viewImageUrl = PROTOCOL_HTTP + liveHost + "/image/view";
        String playVideoUrl = PROTOCOL_HTTP + liveHost + "/video/play";
        String playLiveUrl = PROTOCOL_HTTP + liveHost + "/live/play";
    }

    /**
     * search
     */
    public interface SearchApi {
        /**
         * Search, suggestion and trace paths use liveHost over HTTP, while user search and rank
         * info use passportHost over HTTPS.
         */
        String searchQueryUrl = PROTOCOL_HTTP + liveHost + "/search/query";
        String userSearchUrl = PROTOCOL_HTTPS + passportHost + "/user/search";
        String rankInfoUrl = PROTOCOL_HTTPS + passportHost + "/rank/getRankInfo";
        String searchSuggestUrl = PROTOCOL_HTTP + liveHost + "/search/suggest";
        String searchTraceUrl = PROTOCOL_HTTP + liveHost + "/search/trace";
    }

    /**
     * reply
     */
    public interface ReplyApi {
        /**
         * All reply URLs share replyHost over plain HTTP, so reassigning replyHost before first
         * use moves the whole group.
         */
        String addReplyUrl = PROTOCOL_HTTP + replyHost + "/reply/add";
        String getRepliesUrl = PROTOCOL_HTTP + replyHost + "/reply/getReplies";
        String deleteReplyUrl = PROTOCOL_HTTP + replyHost + "/reply/delete";
        /**
         * These type strings contain no host, so they are compile-time constants: reading them
         * inlines the literal and does not trigger ReplyApi initialization, unlike reading a URL
         * field.
         */
        String REPLAY_TYPE = "replay";
        String VIDEO_TYPE = "video";
        String IMAGE_TYPE = "image";

        String reportReplyUrl = PROTOCOL_HTTP + replyHost + "/reply/report";
    }

    public interface DiscoverApi {
        /**
         * DiscoverApi endpoints all sit on liveHost over HTTP.
         */
        String rankUserUrl = PROTOCOL_HTTP + liveHost + "/rank/user";
        String discoverUserUrl = PROTOCOL_HTTP + liveHost + "/discover/user";
        String hideDiscoverUrl = PROTOCOL_HTTP + liveHost + "/discover/hide";
    }

    public interface TaskCenterApi {
        /**
         * The task endpoints share uploadStaticHost over HTTP; a caller using more than one of
         * them hits the same host, whatever value was current when TaskCenterApi was first read.
         */
        String createTaskUrl = PROTOCOL_HTTP + uploadStaticHost + "/task/create";
        String uploadTaskUrl = PROTOCOL_HTTP + uploadStaticHost + "/task/upload";
        String completeTaskUrl = PROTOCOL_HTTP + uploadStaticHost + "/task/complete";
    }

    public interface PaymentApi {
        /**
         * Wallet, charge, reward and red packet endpoints are HTTPS on paymentHost, except
         * giftDelayNoticeUrl on messageHost; path segments vary in letter case (Reward, Redpacket,
         * redpacket) and the strings are used as written, so keep each path's exact case when
         * editing.
         */
        String myPocketUrl = PROTOCOL_HTTPS + paymentHost + "/pocket/getMyPocket";
        String chargePackListUrl = PROTOCOL_HTTPS + paymentHost + "/chargepack/list";
        String chargeUrl = PROTOCOL_HTTPS + paymentHost + "/charge/charge";
        String chargePackUrl = PROTOCOL_HTTPS + paymentHost + "/charge/chargePack";
        String giftListUrl = PROTOCOL_HTTPS + paymentHost + "/Reward/getGiftList";
        String rewardDoUrl = PROTOCOL_HTTPS + paymentHost + "/Reward/rewardDo";
        String privateRewardDoUrl = PROTOCOL_HTTPS + paymentHost + "/Reward/privateRewardDo";
        String redPacketSendUrl = PROTOCOL_HTTPS + paymentHost + "/redpacket/send";
        String privateRedPacketSendUrl = PROTOCOL_HTTPS + paymentHost + "/redpacket/privatesend";
        String privateRedPacketReceiveUrl = PROTOCOL_HTTPS + paymentHost + "/redpacket/privatereceive";
        String sendGroupRedPacketUrl = PROTOCOL_HTTPS + paymentHost + "/Redpacket/sendGroupRedPacket";
        String receiveGroupRedPacketUrl = PROTOCOL_HTTPS + paymentHost + "/Redpacket/receiveGroupRedPacket";
        String redPacketDetailUrl = PROTOCOL_HTTPS + paymentHost + "/Redpacket/detail";
        String sendRedPacketToHostUrl = PROTOCOL_HTTPS + paymentHost + "/redpacket/sendtohost";
        String receiveRedPacketUrl = PROTOCOL_HTTPS + paymentHost + "/redpacket/receive";
        String redPacketDetailCopyUrl = PROTOCOL_HTTPS + paymentHost + "/redpacket/detail";
        String flyscreenListUrl = PROTOCOL_HTTPS + paymentHost + "/Flyscreen/getFlyscreenList";
        String getPocketUrl = PROTOCOL_HTTPS + paymentHost + "/pocket/getPocket";
        String subsidyDetailUrl = PROTOCOL_HTTPS + paymentHost + "/pocket/getSubsidyDetail";
        String receiveSubsidyUrl = PROTOCOL_HTTPS + paymentHost + "/pocket/receiveSubsidy";
        String giftDelayNoticeUrl = PROTOCOL_HTTPS + messageHost + "/payment/giftDelayNotice";
    }

    public interface ShareApi {
        /**
         * Statistics and QR code generation use systemHost and cipher uses settingHost, all over
         * HTTP, while shortVideoInRoomUrl is HTTPS on messageHost.
         */
        String statisticsShareUrl = PROTOCOL_HTTP + systemHost + "/statistics/share";
        String qrcodeGenerateUrl = PROTOCOL_HTTP + systemHost + "/qrcode/generate";
        String shareCipherUrl = PROTOCOL_HTTP + settingHost + "/Share/cipher";
        String shortVideoInRoomUrl = PROTOCOL_HTTPS + messageHost + "/share/shortVideoInRoom";
    }

    public interface InviteApi {
        /**
         * Invite code endpoints are HTTPS on passportHost; shareInviteUrl alone goes to
         * messageHost.
         */
        String getInviteCodeUrl = PROTOCOL_HTTPS + passportHost + "/invite/getCode";
        String activeInviteUrl = PROTOCOL_HTTPS + passportHost + "/invite/active";
        String inviteeListUrl = PROTOCOL_HTTPS + passportHost + "/invite/getInviteeList";
        String exchangeInviteUrl = PROTOCOL_HTTPS + passportHost + "/invite/exchange";
        String shareInviteUrl = PROTOCOL_HTTPS + messageHost + "/share/invite";
    }

    public interface CareApi {
        /**
         * careUploadUrl is plain HTTP on careHost.
         */
        String careUploadUrl = PROTOCOL_HTTP + careHost + "/care/upload";
    }

    public interface RankApi {
        /**
         * Discount and send ranks are HTTPS on paymentHost, author rank HTTPS on messageHost, and
         * follower and share ranks plain HTTP on liveHost.
         */
        String disGiftSendUrl = PROTOCOL_HTTPS + paymentHost + "/rank/disGiftSend";
        String sendDiscountUrl = PROTOCOL_HTTPS + paymentHost + "/rank/tSendDiscount";
        String receiveDiscountUrl = PROTOCOL_HTTPS + paymentHost + "/rank/tRecvDiscount";
        String sendRankUrl = PROTOCOL_HTTPS + paymentHost + "/rank/tSend";
        String followerRankUrl = PROTOCOL_HTTP + liveHost + "/rank/follower";
        String authorRankUrl = PROTOCOL_HTTPS + messageHost + "/rank/getAuthorRank";
        String shareRankUrl = PROTOCOL_HTTP + liveHost + "/rank/getShareRank";
    }

    public interface TaskExecuteApi {
        /**
         * Task execution goes to passportHost over HTTPS, unlike the uploadStaticHost task URLs in
         * TaskCenterApi.
         */
        String executeTaskUrl = PROTOCOL_HTTPS + passportHost + "/task/execute";
    }

    public interface PrivacyApi {
        /**
         * privacyCheckUrl uses liveHost over HTTP while ticketBuyUrl uses paymentHost over HTTPS.
         */
        String privacyCheckUrl = PROTOCOL_HTTP + liveHost + "/privacy/check";
        String ticketBuyUrl = PROTOCOL_HTTPS + paymentHost + "/ticket/buy";
    }


    public interface StarApi {
        /**
         * All StarApi URLs use activityHost over plain HTTP, the same as ActivityApi.
         */
        String iconListUrl = PROTOCOL_HTTP + activityHost + "/Icon/list";
        String isPlayerUrl = PROTOCOL_HTTP + activityHost + "/Star/isPlayer";
        String voteUrl = PROTOCOL_HTTP + activityHost + "/Star/vote";
        String currentBonusUrl = PROTOCOL_HTTP + activityHost + "/bonus/currentBonus";
        String dragonUrl = PROTOCOL_HTTP + activityHost + "/dragon";
    }

    public interface RoomAdminApi {
        /**
         * RoomAdminApi.userInfoUrl shares its simple name with AccountApi.userInfoUrl but targets
         * messageHost; qualify it with the interface name, since static imports of both names
         * would be ambiguous.
         */
        String listAdminUidsUrl = PROTOCOL_HTTPS + messageHost + "/roomAdmin/listAdminUIDs";
        String adminListUrl = PROTOCOL_HTTPS + messageHost + "/roomAdmin/list";
        String addAdminUrl = PROTOCOL_HTTPS + messageHost + "/roomAdmin/add";
        String delAdminUrl = PROTOCOL_HTTPS + messageHost + "/roomAdmin/del";
        String userInfoUrl = PROTOCOL_HTTPS + messageHost + "/user/getInfo";
    }

    public interface S3UploadApi {
        /**
         * Upload token and CDN lookups both use liveHost over HTTP.
         */
        String tokenUrl = PROTOCOL_HTTP + liveHost + "/s3upload/getToken";
        String cdnUrl = PROTOCOL_HTTP + liveHost + "/s3upload/getCdnUrl";
    }

    public interface ActivityApi {
        /**
         * popupUrl shares activityHost over HTTP with StarApi.
         */
        String popupUrl = PROTOCOL_HTTP + activityHost + "/activity/popup";
    }

    public interface GroupApi {
        /**
         * Every GroupApi URL is HTTPS on messageHost, so messageHost alone decides where all group
         * operations go.
         */
        String groupInfoUrl = PROTOCOL_HTTPS + messageHost + "/group/getInfo";
        String setMemberMessageNoticeUrl = PROTOCOL_HTTPS + messageHost + "/group/setMemberMessageNotice";
        String createGroupUrl = PROTOCOL_HTTPS + messageHost + "/group/create";
        String setGroupNameUrl = PROTOCOL_HTTPS + messageHost + "/group/setName";
        String setAnnouncementUrl = PROTOCOL_HTTPS + messageHost + "/group/setAnnouncement";
        String sendGroupMessageUrl = PROTOCOL_HTTPS + messageHost + "/group/send";
        String membersListUrl = PROTOCOL_HTTPS + messageHost + "/group/getMembersList";
        String addMembersUrl = PROTOCOL_HTTPS + messageHost + "/group/addMembers";
        String delMembersUrl = PROTOCOL_HTTPS + messageHost + "/group/delMembers";
        String dissolveGroupUrl = PROTOCOL_HTTPS + messageHost + "/group/dissolve";
        String memberQuitUrl = PROTOCOL_HTTPS + messageHost + "/group/memberQuit";
        String searchGroupUrl = PROTOCOL_HTTPS + messageHost + "/group/search";
        String userApplyJoinUrl = PROTOCOL_HTTPS + messageHost + "/group/userApplyJoin";
        String userCreateGroupsUrl = PROTOCOL_HTTPS + messageHost + "/group/userCreateGroups";
        String userAcceptJoinInviteUrl = PROTOCOL_HTTPS + messageHost + "/group/userAcceptJoinInvite";
        String ownerAcceptJoinApplyUrl = PROTOCOL_HTTPS + messageHost + "/group/ownerAcceptJoinApply";
        String ownerInvitedUsersUrl = PROTOCOL_HTTPS + messageHost + "/group/ownerInvitedUsers";

    }

    public interface MusicApi {
        /**
         * Music endpoints are plain HTTP on liveHost.
         */
        String songUrl = PROTOCOL_HTTP + liveHost + "/music/song";
        String topsUrl = PROTOCOL_HTTP + liveHost + "/music/getTops";
    }

    //搜索地址
    public interface GeoApi {
        /**
         * The host is written inline here, so no host field or PROTOCOL constant affects it; built
         * only from literals, it is a compile-time constant that callers inline, and reading it
         * neither initializes GeoApi nor evaluates feedsInfoUrl.
         */
        String geoQueryUrl = "http://lbs.app.example" + "/geo/q";
        String feedsInfoUrl = PROTOCOL_HTTP+ liveHost + "/feed/getFeedsInfo";
    }

    public interface SummaryApi {
        /**
         * The customer summary endpoint is HTTPS on paymentHost.
         */
        String customerSummaryUrl = PROTOCOL_HTTPS + paymentHost + "/Summary/getMyCustomer";
    }

}
