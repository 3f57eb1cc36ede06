/*
 * Serializable author record for a feed entry, holding the avatar, level, nickname, uid and
 * verified flag. FeedItem embeds it so the whole item can be serialized.
 */
package com.zendavo.app.module.feed;

import java.io.Serializable;

public class FeedAuthor implements Serializable {


    public String avatar;
    public int level;
    public String nickname;
    public String uid;

    public boolean verified;

    @Override
    public String toString() {
        return "UserNewBean{" +
                "avatar='" + avatar + '\'' +
                ", level=" + level +
                ", nickname='" + nickname + '\'' +
                ", uid='" + uid + '\'' +
                ", verified=" + verified +
                '}';
    }
}
