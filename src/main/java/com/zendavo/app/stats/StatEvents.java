/*
 * Holds the event names that the stats classes pass to EventReporter. Each string is sent exactly
 * as written, so changing a value renames the event for every caller, while renaming a constant
 * only affects Java code.
 */
package com.zendavo.app.stats;

public class StatEvents {
    /**
     * App-level events: START_APP and END_APP come from AppLifecycleStats, SEARCH from SearchStats
     * and ENTER_LOGO from LogoStats.
     */
    public static final String START_APP = "startapp";
    public static final String END_APP = "endapp";
    public static final String SEARCH = "search";
    public static final String ENTER_LOGO = "enterLogo";

    /**
     * Video-on-demand events, each sent by VodStats with a "vid" entry.
     */
    public static final String PRAISE_VOD = "praisevod";
    public static final String PRAISE_COMMENT_VOD = "praiseCommentVod";
    public static final String SHARE_VOD = "sharevod";
    public static final String COMMENT_VOD = "commentvod";
    public static final String FEEDBACK_COMMENT_VOD = "feedbackCommentVod";
    public static final String PLAYED_VOD = "playedvod";

    /**
     * Browsing events from VodStats; RVOD and UVOD are sent with no parameters.
     */
    public static final String ENTER_CATEGORY = "enterCategory";
    public static final String RVOD = "rvod";
    public static final String UVOD = "uvod";
    public static final String BROWSE_VOD = "browservod";

    /**
     * Live-room events, all sent from LiveStats, as are the two playback events below.
     */
    public static final String CREATE_LIVE = "createLive";
    public static final String PLAYED_LIVE = "playedLive";
    public static final String CLICK_MASTER_LIVE = "clickMasterLive";
    public static final String CLICK_MASTER_MSG_LIVE = "clickMasterMsgLive";
    public static final String SEND_MSG_LIVE = "sendMsgLive";
    public static final String CLICK_SHARE_LIVE = "clickShareLive";
    public static final String CLICK_PROMISE_LIVE = "clickPromiseLive";
    public static final String CLICK_GIFT_LIVE = "clickGiftLive";
    public static final String CLICK_GIFT_ADD_LIVE = "clickGiftAddLive";
    public static final String CLICK_GIFT_STAY_LIVE = "clickGiftStayLive";
    public static final String CLICK_GIFT_SEND_LIVE = "clickGiftSendLive";
    public static final String REQUEST_HB_GET = "requestHbGet";
    public static final String REQUEST_HB_TASK = "requestHbTask";

    public static final String PLAYED_PLAYBACK = "playePlayback";
    public static final String CLICK_SHARE_PLAYBACK = "clickSharePlayback";
}
