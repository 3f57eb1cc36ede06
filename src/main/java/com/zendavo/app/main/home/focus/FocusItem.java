/*
 * Serializable row of the focus list: dtype decides which payload is set, either briefLiveBean for
 * feed rows or mRecommendUserList for dtype 3 rows.
 */
package com.zendavo.app.main.home.focus;

import com.zendavo.app.main.dynamic.bean.Dtype3Bean;
import com.zendavo.app.main.home.latest.LatestLiveBean;

import java.io.Serializable;
import java.util.List;

/**
 * 关注列表item
 */
public class FocusItem implements Serializable {

    public int dtype;
    public LatestLiveBean briefLiveBean;
    public List<Dtype3Bean> mRecommendUserList; //推荐的用户
}
