/*
 * Response handler for the cache-miss request from CategoryDataLoader.requestCategories, bound to
 * the category key being loaded. A usable response is added to the store as a page, counted in
 * fetchCount and saved to the cache. An error ends loading and posts a failure event.
 */
package com.zendavo.app.main.dynamic;

import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;

class CategoryFetchHandler extends SimpleResponseListener<CategoryDataLoader.CategoryResponse> {
    final CategoryDataLoader owner;
    final String categoryKey;

    CategoryFetchHandler(CategoryDataLoader dataLoader,
                         String key) {
        this.owner = dataLoader;
        this.categoryKey = key;
    }

    @Override
    public void onSuccess(CategoryDataLoader.CategoryResponse categoryResponse) {

    }

    @Override
    public void onError(ApiException apiException, int i, String str, CategoryDataLoader.CategoryResponse categoryResponse) {
        owner.store.finishLoading();
        owner.postCategoryEvent(categoryKey, false, null);
    }

    @Override
    public void onFinish(CategoryDataLoader.CategoryResponse categoryResponse) {
        // The page is added only when the response and its data field are non-null.
        if (categoryResponse != null && categoryResponse.data != null) {
            owner.store.addPage(categoryKey, categoryResponse.category, null);
            owner.fetchCount++;
            owner.saveCategoriesToCache(categoryResponse.category);
        }
        // Loading is ended and a success event posted whether or not a page was added, so
        // listeners must check the store for items.
        owner.store.finishLoading();
        owner.postCategoryEvent(categoryKey, true, null);
    }
}
