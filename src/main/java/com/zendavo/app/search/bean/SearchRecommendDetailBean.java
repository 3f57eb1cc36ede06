/*
 * Plain container for the recommendation lists that arrive together in one search-recommend
 * response.
 */
package com.zendavo.app.search.bean;

import com.zendavo.app.main.dynamic.bean.DynamicItemUserBean;

import java.util.List;

public class SearchRecommendDetailBean {

    public List<SearchRecommendStringsBean> search_strings;//搜索热词
    public List<DynamicItemUserBean> hot_recommend;//推荐主播
    public List<SearchRecommendHotRepalyBean> hot_playback;//热门直播回放

}
