/*
 * One replay entry in the recommendation payload; identifiers are strings, and audience_count is
 * its only numeric field.
 */
package com.zendavo.app.search.bean;

public class SearchRecommendHotRepalyBean {

    public String title;

    public String uid;

    public String cover;
    public String avatarthumb;
    public String live_id;
    public int audience_count;
    public String play_url;
    public String nickname;
    public String room_id;

}
