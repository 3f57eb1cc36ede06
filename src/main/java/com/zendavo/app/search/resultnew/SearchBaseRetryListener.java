/*
 * Reload callback for the state view that passes a retry straight to the search fragment's reload
 * method.
 */
package com.zendavo.app.search.resultnew;

import com.zendavo.app.view.state.StateView;

class SearchBaseRetryListener implements StateView.ReloadCallBack {
    final SearchBaseFragment fragment;

    SearchBaseRetryListener(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        fragment.reload();
    }
}
