/*
 * Holds the three lists of search recommendations: suggested strings, hot replays and recommended
 * users. All start empty in the constructor. The getters return the lists themselves, so callers
 * fill or clear them in place rather than replacing them.
 */
package com.zendavo.app.search.recommend;

import com.zendavo.app.main.dynamic.bean.DynamicItemUserBean;
import com.zendavo.app.search.bean.SearchRecommendHotRepalyBean;
import com.zendavo.app.search.bean.SearchRecommendStringsBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendData {

    private List<SearchRecommendStringsBean> strings;
    private List<SearchRecommendHotRepalyBean> hotReplays;
    private List<DynamicItemUserBean> users;

    public RecommendData() {
        this.strings = new ArrayList<>();
        this.hotReplays = new ArrayList<>();
        this.users = new ArrayList<>();
    }


    public List<SearchRecommendStringsBean> getStrings() {
        return strings;
    }

    public List<SearchRecommendHotRepalyBean> getHotReplays() {
        return hotReplays;
    }

    public List<DynamicItemUserBean> getUsers() {
        return users;
    }
}
