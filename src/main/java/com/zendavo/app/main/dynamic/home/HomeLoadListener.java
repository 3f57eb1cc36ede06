/*
 * A buffer checker that starts a page fetch. An empty or "0" key becomes "1", the request goes out
 * through the presenter, and false is returned.
 */
package com.zendavo.app.main.dynamic.home;

import android.text.TextUtils;

import com.zendavo.app.pagebuffer.PageBuffer.Checker;

class HomeLoadListener extends Checker {

    final DynamicHomePresenter presenter;


    HomeLoadListener(DynamicHomePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public boolean canLoadKey(String pageNo, String eventName) {
        if (TextUtils.isEmpty(pageNo) || pageNo.equalsIgnoreCase("0")) {
            pageNo = "1";
        }
        presenter.requestPage(pageNo, eventName);
        return false;
    }

}
