/*
 * Background job that tries the saved category list before the network. A non-empty cache fills
 * the loader's store, marks it complete, ends loading and posts a success event. An empty or
 * missing cache falls back to a request whose handler fills the store.
 */
package com.zendavo.app.main.dynamic;

import com.zendavo.app.main.dynamic.bean.CategoryTypeBean;

import java.util.ArrayList;

class CacheLoadTask implements Runnable {
    final CategoryDataLoader owner;
    final String categoryKey;
    final String direct;


    CacheLoadTask(CategoryDataLoader dataLoader, String key, String how) {
        this.owner = dataLoader;
        this.categoryKey = key;
        this.direct = how;
    }

    @Override
    public void run() {
        ArrayList<CategoryTypeBean> categoryList = owner.readCategoriesFromCache();
        if (null != categoryList && categoryList.size() != 0) {
            owner.store.addPage(categoryKey, categoryList, null);
            owner.store.setComplete(true);
            owner.store.finishLoading();
            owner.postCategoryEvent(categoryKey, true, null);
            // fetchCount also counts network fills, so this background refresh runs only while
            // fewer than three fetches have happened on this loader.
            if (owner.fetchCount < 3)
                owner.fetchCategories();
        } else {
            owner.requestCategories(categoryKey, direct);
        }
    }
}
