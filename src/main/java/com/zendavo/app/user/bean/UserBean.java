/*
 * Flat, mutable user profile whose public fields cover identity, counters, tokens, location and
 * money totals. Only two fields have defaults: individualsign starts with a fixed placeholder text
 * and level starts at 1. The other fields keep Java defaults until they are filled. isVerified
 * derives a boolean from isauthentication, and toString prints a subset of the fields.
 */
package com.zendavo.app.user.bean;

import java.util.List;

public class UserBean {
    public String id;
    /**
     * uid is a String; UserGiftDetailFragment compares it with String.valueOf(userId) to decide
     * whether a received-gifts list belongs to the signed-in user.
     */
    public String uid;
    public String avatar;
    public String avatarthumb;
    public String nickname;
    /**
     * This placeholder stays until a parser or caller overwrites it, and toString prints it like
     * any other value.
     */
    public String individualsign="Ta很神秘,什么也没留下";
    public String isfollow;
    public int sex;
    public int heartcount;
    /**
     * fanscount and fans_count are separate fields, as are livecount and live_count and
     * followcount and follow_count; nothing here keeps each pair in step.
     */
    public int fanscount;
    public int followcount;
    public int friendcount;
    public int livecount;
    public int level=1;
    public int levelcompare;
    public String sid;

    public String city;
    public String mobile;
    public long accumulateconsumptionamount;

    public String usertoken;
    public int isauthentication;


    public String sign;
    public String messagereminding;
    public String authenticationdescription;
    public String accesstoken;
    public String mobiletype;
    public String token;
    public String location;
    public List<String> photowall;
    public int tc;
    public int is_realname;
    public int fans_count;
    public int live_count;
    public int follow_count;
    public String realname;
    public long accumulatewithdrawalsamount;
    public int withdrawalsamount;
    public int consumptionamount;
    public String openid;
    public int isopenlocation;
    public String pushtoken;
    public String namespell;
    public int usertype;
    public String profession;
    public String constellation;
    public int birthday;
    public int isnewuser;
    public int atype;
    public int experience;
    public int balance;

    /**
     * Only the exact value 1 counts as verified, so 0, 2 or any other int returns false.
     */
    public boolean isVerified() {
        return isauthentication == 1;
    }

    @Override
    public String toString() {
        // Wraps numbers in single quotes as well, so a default level prints as level:'1'. Fields
        // such as token, accesstoken, photowall and balance are left out of this text.
        return "{" +
                "uid:'" + uid + '\'' +
                ", avatar:'" + avatar + '\'' +
                ", avatarthumb:'" + avatarthumb + '\'' +
                ", nickname:'" + nickname + '\'' +
                ", heartcount:'" + heartcount + '\'' +
                ", fanscount:'" + fanscount + '\'' +
                ", followcount:'" + followcount + '\'' +
                ", friendcount:'" + friendcount + '\'' +
                ", individualsign:'" + individualsign + '\'' +
                ", isfollow:'" + isfollow + '\'' +
                ", livecount:'" + livecount + '\'' +
                ", levelcompare:'" + levelcompare + '\'' +
                ", sex:'" + sex + '\'' +
                ", sid:'" + sid + '\'' +
                ", id:'" + id + '\'' +
                ", messagereminding:'" + messagereminding + '\'' +
                ", usertoken:'" + usertoken + '\'' +
                ", city:'" + city + '\'' +
                ", level:'" + level + '\'' +
                ", isauthentication:'" + isauthentication + '\'' +
                ", mobile:'" + mobile + '\'' +
                ", accumulateconsumptionamount:'" + accumulateconsumptionamount + '\'' +
                '}';
    }
}
