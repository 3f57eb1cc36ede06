/*
 * Search response body holding a user area and a media area, each a result list with integer
 * anchor and more values alongside it. The nested classes implement Serializable, so they can be
 * written into a Bundle or Intent extras.
 */
package com.zendavo.app.search.bean;

import com.zendavo.basemodule.network.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class SearchResultNewBean extends ResponseBean {

    public UserArea user_area;

    public MediaArea media_area;

    public static class UserArea implements Serializable{
        public int anchor;

        public List<UserData> user_list;

        public int more;

    }

    public static class UserData implements Serializable{
        /**
         * UserLayout draws an entry whose uid is -1 as its more cell instead of a user.
         */
        public int uid;

        public String nick_name;

        public String avata_url;

        public int level;

        public int isFollowed;//是否已关注他

        public int isAuthentication;//是否已认证

        /**
         * Nonzero marks the avatar as verified in UserLayout.
         */
        public int isVIP;

        public String person_signature;

    }

    public static class MediaArea implements Serializable{

        public int anchor;

        public List<MediaData> media_list;

        public int more;

    }

    public static class MediaData implements Serializable{
        public String m_id;

        public String cover_url;

        public String title;

        /**
         * The combined-tab adapter shows icons for 1, 2 and 4 and treats 2 as live.
         */
        public int type_id;

        public String type_desc;

        public int view_count;

        /**
         * The combined-tab adapter passes this to DensityUtils.formatTime for the time label.
         */
        public int create_time;
    }




}
