/*
 * Bridges a PageBuffer's load requests to SelectTopicLoader, starting an asynchronous
 * recommendations request and returning false for each requested key.
 */
package com.zendavo.app.topic;

import com.zendavo.app.pagebuffer.PageBuffer;

class SelectTopicLoaderListener extends PageBuffer.Checker {
    final SelectTopicLoader loader;

    SelectTopicLoaderListener(SelectTopicLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean canLoadKey(String key, String tag) {
        loader.requestRecommends(key, tag);
        return false;
    }
}
