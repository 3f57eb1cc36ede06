/*
 * Groups two lists of recommended users, hotuserrecommend and newuserrecommend.
 */
package com.zendavo.app.recommendation.bean;

import java.util.List;

public class RecommendationData {
    public List<RecommendUserBean> hotuserrecommend;
    public List<RecommendUserBean> newuserrecommend;

}
