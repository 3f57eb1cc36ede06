/*
 * PageBuffer checker that answers each load request by starting CategoryDataLoader's async cache
 * read and returning false. Results reach the buffer later through that task.
 */
package com.zendavo.app.main.dynamic;

import com.zendavo.app.pagebuffer.PageBuffer;

class CategoryLoadCallback extends PageBuffer.Checker {
    final CategoryDataLoader owner;

    CategoryLoadCallback(CategoryDataLoader categoryDataLoader) {
        this.owner = categoryDataLoader;
    }

    @Override
    public boolean canLoadKey(String str, String str2) {
        this.owner.loadCategoriesAsync(str, str2);
        return false;
    }
}
