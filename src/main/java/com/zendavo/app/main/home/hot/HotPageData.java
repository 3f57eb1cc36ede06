/*
 * Serializable hot page payload holding banners and latest live entries. isExistData is true when
 * at least one of the two lists is non-null and non-empty.
 */
package com.zendavo.app.main.home.hot;

import com.zendavo.app.main.home.latest.LatestLiveBean;

import java.io.Serializable;
import java.util.List;

public class HotPageData implements Serializable {
    private final static long serialVersionUID = 0;
    public List<BannerBean> banners;
    public List<LatestLiveBean> live_list;

    //返回是否有数据
    public boolean isExistData(){
        if ((banners!=null && banners.size()>0) || (live_list!=null && live_list.size()>0))
            return true;
        else
            return false;
    }
}
