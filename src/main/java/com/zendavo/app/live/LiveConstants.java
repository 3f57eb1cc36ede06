/*
 * Shared constants for the live screens: two mode flags and the string keys for request and
 * message fields.
 */
package com.zendavo.app.live;

public interface LiveConstants {

    /**
     * Each flag is a single distinct bit, so the two can be combined with OR and tested
     * separately.
     */
    int MODE_FLAG_A = 0x0100;
    int MODE_FLAG_B = 0x0200;

    String LIVE_MODE_KEY = "live_mode";
    String ROOM_MESSAGE_KEY = "room_message";
    String ROOM_LIVE_KEY = "room_live";
    String USERS_KEY = "users";

    String LIVE_ID_KEY = "live_id";
    String UID_KEY = "uid";
    String GET_UID_KEY = "getuid";
    String FOLLOW_ID_KEY = "followid";
    String REPORT_UID_KEY = "reportuid";
    String RUID_KEY = "ruid";
    String ROOM_ID_KEY = "room_id";
    /**
     * Holds the same string as LIVE_ID_KEY; in the same way, LIVEID_ALT_KEY equals LIVEID_KEY.
     */
    String LIVE_ID_ALT_KEY = "live_id";
    String DEFRIEND_ID_KEY = "defriendid";
    String LIVEID_KEY = "liveid";
    String GIFT_CMD_KEY = "gift_cmd";
    String G_VERSION_KEY = "g_version";
    String LIVEID_ALT_KEY = "liveid";
    String GID_KEY = "gid";
}
