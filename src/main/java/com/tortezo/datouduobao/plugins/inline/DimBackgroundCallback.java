/*
 * Deferred callback that gives the InLineView a fixed background colour once its result arrives,
 * whether that result is true or false.
 */
package com.tortezo.datouduobao.plugins.inline;

import com.tortezo.datouduobao.core.DeferredCall;

class DimBackgroundCallback extends DeferredCall {
    DimBackgroundCallback(InLineView view) {
        super();
        inLineView = view;
    }

    @Override
    protected void onResult(boolean result) {
        inLineView.setBackgroundColor(-1728053248);
    }

    final InLineView inLineView;
}
