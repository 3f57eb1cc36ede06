/*
 * Flat profile record of one user: identifiers, name, signature, avatar, sex, follow state and
 * level. Its counts are held as Strings, while level and isauthentication are ints, and it has no
 * behaviour.
 */
package com.zendavo.app.dynamic.bean;

public class DynamicItemUserBean {
        public String uid;
        public String nickname;
        public String individualsign;
        public String sid;
        public String messagereminding;
        public String avatarthumb;
        public String sex;
        public boolean isfollow;
        public int level;
        public String heartcount;
        public String followcount;
        public String fanscount;
        public String friendcount;
        public String id;
        public String livecount;
        public int isauthentication;
}
