/*
 * Buffer checker that starts an ad fetch for every requested key and channel tag and always
 * returns false.
 */
package com.zendavo.app.main.dynamic.hot;

import com.zendavo.app.pagebuffer.PageBuffer;

class AdRequestHandler extends PageBuffer.Checker {
    final AdDataLoader loader;

    AdRequestHandler(AdDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean canLoadKey(String requestKey, String channelTag) {
        loader.fetchAds(requestKey, channelTag);
        return false;
    }
}
