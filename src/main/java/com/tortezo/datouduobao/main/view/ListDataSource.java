/*
 * Supplies list data; the controller calls loadData, and onLoadFinished runs first when that
 * load's request completes.
 */
package com.tortezo.datouduobao.main.view;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTListView;

public interface ListDataSource {
    void loadData(DTListView view, boolean refresh, AsyncRequest<Boolean> callback);
    void onLoadFinished(DTListView listView);
}
