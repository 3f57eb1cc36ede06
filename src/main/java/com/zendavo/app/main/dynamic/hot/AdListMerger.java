/*
 * Appends only the incoming items whose isValidTarget is true to the accumulated list, then
 * re-sorts the whole list by index so ads stay in position order across pages.
 */
package com.zendavo.app.main.dynamic.hot;

import com.zendavo.app.main.dynamic.hot.bean.ADBean;
import com.zendavo.app.pagebuffer.PageBuffer;

import java.util.Collections;
import java.util.List;

class AdListMerger implements PageBuffer.PageMerger<ADBean> {
    final AdDataLoader loader;

    AdListMerger(AdDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void merge(List<ADBean> base, List<ADBean> dest) {
        for (ADBean item : dest) {
            if(item.isValidTarget()){
                base.add(item);
            }
        }
        Collections.sort(base, new AdDataLoader.AdIndexComparator());
    }
}
