/*
 * Connects the page buffer's merge hook to the presenter: every merge of a fetched page into the
 * buffer's list goes to DynamicHomePresenter.appendItems, which filters items as it appends them.
 */
package com.zendavo.app.main.dynamic.home;

import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry.DynamicItem;
import com.zendavo.app.pagebuffer.PageBuffer;

import java.util.List;

class DynamicHomeCallback implements PageBuffer.PageMerger<DynamicItem> {


    final DynamicHomePresenter presenter;


    DynamicHomeCallback(DynamicHomePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void merge(List<DynamicItem> dest, List<DynamicItem> src) {
        presenter.appendItems(dest, src);
    }
}
