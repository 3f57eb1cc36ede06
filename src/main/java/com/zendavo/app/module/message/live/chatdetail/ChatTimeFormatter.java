/*
 * Turns a message timestamp into a label relative to the current time. The checks run in this
 * order: just-now text, time of day, yesterday with time, then full date.
 */
package com.zendavo.app.module.message.live.chatdetail;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 聊天详情中的消息时间格式化类
 */
public class ChatTimeFormatter {
    /**
     * Both row views also use this as the minimum gap before they show a timestamp.
     */
    public static final long ONE_MINUTE_MILLIS = 60*1000;


    public static String formatTime(long time) {
        Date date = new Date(time);
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // calls.
        SimpleDateFormat format = null;
        Date now = new Date();

        if (now.getTime() - date.getTime() < ONE_MINUTE_MILLIS) {
            // The pattern contains no letters, so it prints its literal text; future timestamps
            // also land here, because a negative difference is below one minute.
            format = new SimpleDateFormat("刚刚");
        } else if (now.getTime() - date.getTime() < 24 * 60 * 60 * 1000 && now.getDay() == date.getDay()) {
            // Used for the same weekday within 24 hours, so a message at 08:00 viewed at 20:00
            // shows "08:00".
            format = new SimpleDateFormat("HH:mm");
        } else if (now.getTime() - date.getTime() < 2 * 24 * 60 * 60 * 1000 && (now.getDay() - date.getDay() + 7) % 7 <= 1) {
            // 星期差值按一周循环计算，跨周末时也只认前一天
            format = new SimpleDateFormat("昨天 HH:mm");
        } else {
            // Reached for anything older, for example 50 hours ago, or within 48 hours but two
            // weekdays back, such as Friday viewed on Sunday, where (0-5+7)%7 = 2.
            format = new SimpleDateFormat("yy/MM/dd HH:mm");
        }

        return format.format(date);
    }
}
