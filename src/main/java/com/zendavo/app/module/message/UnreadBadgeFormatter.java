/*
 * Pure static helpers. One maps a count to badge text, and the others test an event code against
 * two fixed sets and their union.
 */
package com.zendavo.app.module.message;

/**
 * Unread badge text and the event codes that change message lists.
 */
public class UnreadBadgeFormatter {
    /** Empty for none, the count up to 99, then "99+". */
    public static String formatUnreadBadge(int count) {
        // For example, 0 or -3 give an empty string, 7 gives "7", 99 gives "99" and 100 gives
        // "99+".
        return count <= 0 ? "" : count > 99 ? "99+" : String.valueOf(count);
    }

    /** Codes of message changes: a chat message came (32873), a message was sent (32886), a message was stored (32874). */
    public static boolean isGroupOneCode(int code) {
        return code == 32873 || code == 32886 || code == 32874;
    }

    /** Codes of relation changes: a follow state changed (32887), a conversation was removed (32888). */
    public static boolean isGroupTwoCode(int code) {
        return code == 32887 || code == 32888;
    }

    /**
     * True for any of the five codes in either set.
     */
    public static boolean isAnyGroupCode(int code) {
        return isGroupOneCode(code) || isGroupTwoCode(code);
    }
}
