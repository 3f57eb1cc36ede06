/*
 * Handler for the background refresh started by fetchCategories. It rewrites the saved cache only
 * when the response carries a category list. Its success and error callbacks are empty. The
 * in-memory store is left as is, so changes show on the next cache read.
 */
package com.zendavo.app.main.dynamic;

import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;

class CategoryUpdateHandler extends SimpleResponseListener<CategoryDataLoader.CategoryResponse> {
    final CategoryDataLoader owner;

    CategoryUpdateHandler(CategoryDataLoader dataLoader) {
        this.owner = dataLoader;
    }

    @Override
    public void onSuccess(CategoryDataLoader.CategoryResponse categoryResponse) {

    }

    @Override
    public void onError(ApiException apiException, int i, String str, CategoryDataLoader.CategoryResponse categoryResponse) {

    }

    @Override
    public void onFinish(CategoryDataLoader.CategoryResponse categoryResponse) {
        if (categoryResponse != null && categoryResponse.category != null) {
            owner.saveCategoriesToCache(categoryResponse.category);
        }
    }

}
