/*
 * Page loader for the video category list, backed by a PageBuffer whose checker starts loads. A
 * load reads the list saved in shared preferences on a background thread. A hit fills the buffer
 * at once; a miss sends a request whose handler fills the buffer and saves the result. Both paths
 * call finishLoading and post an event keyed by the category key, after which callers copy items
 * out through loadInto. fetchCount is shared with the task and handlers and caps background cache
 * refreshes.
 */
package com.zendavo.app.main.dynamic;

import android.text.TextUtils;

import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.UrlUtils;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.dynamic.bean.CategoryTypeBean;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.pagebuffer.PageBuffer;
import com.zendavo.app.pagebuffer.PageLoaderBase;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.network.ResponseBean;
import com.zendavo.basemodule.network.support.AsyncExecutor;
import com.brarario.android.vl.PrefsProvider;
import com.brarario.android.vl.VLApplication;

import java.util.ArrayList;
import java.util.List;

public class CategoryDataLoader extends PageLoaderBase<CategoryTypeBean> {

    private static final String CACHE_KEY = "cache_v2";

    public static final String LOADER_NAME = "CategoryDataLoader";
    /**
     * Raised by fetchCategories and by each successful network fill; CacheLoadTask starts a
     * refresh only while this is below 3.
     */
    int fetchCount = 0;


    /**
     * Holds the loaded categories; the constructor builds it with a checker that calls back into
     * loadCategoriesAsync.
     */
    PageBuffer<CategoryTypeBean> store = null;

    public CategoryDataLoader() {
        store = new PageBuffer<>(new CategoryLoadCallback(this));
    }


    /**
     * Moves the cache read off the calling thread; the result arrives through the store and an
     * event, not a return value.
     */
    final void loadCategoriesAsync(final String cid, final String direct) {
        AsyncExecutor.execute(new CacheLoadTask(this, cid, direct));
    }

    /**
     * Network path used on a cache miss: its handler adds the answer to the store under cid.
     * Session and user ids are attached only when a user is signed in.
     */
    final void requestCategories(final String cid, final String direct) {
        CategoryFetchHandler handler = new CategoryFetchHandler(this, cid);
        String url = UrlUtils.joinUrl(ApiConfig.videoServerUrl,
                "video/GetCategoryInfo");
        ApiRequest<CategoryResponse> request = new ApiRequest<>(1, url, handler);
        if (VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser() != null)
            request.setSessionAndUser(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().sid,
                    VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
        RequestHelper.newCall(request);
    }

    /**
     * Background refresh after a cache hit. Its handler only rewrites the saved cache, so new
     * categories show on the next cache read, not in the current store. fetchCount rises as soon
     * as the request is queued.
     */
    final void fetchCategories() {
        CategoryUpdateHandler handler = new CategoryUpdateHandler(this);
        String url = UrlUtils.joinUrl(ApiConfig.videoServerUrl,
                "video/GetCategoryInfo");
        ApiRequest<CategoryResponse> request = new ApiRequest<>(1, url, handler);
        if (VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser() != null)
            request.setSessionAndUser(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().sid,
                    VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
        RequestHelper.newCall(request);
        fetchCount++;
    }

    /**
     * Parses the format written by saveCategoriesToCache. Example:
     * "Music;12;a.png;,News;7;b.png;," splits on commas into two entries, and each entry splits on
     * semicolons into name, id and image. Entries with fewer than three parts are skipped, so the
     * result can be an empty list; null comes back only when nothing is stored.
     */
    final ArrayList<CategoryTypeBean> readCategoriesFromCache() {
        String jsonData = PrefsProvider.getString(FLApplication.getInstance().getBaseContext(),
                CACHE_KEY, "");
        if (!TextUtils.isEmpty(jsonData)) {
            String[] s = jsonData.split(",");
            if (s != null && s.length != 0) {
                ArrayList<CategoryTypeBean> categoryList = new ArrayList<>();
                for (int i = 0; i < s.length; i++) {
                    String value = s[i];
                    if (!TextUtils.isEmpty(value)) {
                        String[] item = value.split(";");
                        if (item != null && item.length >= 3) {
                            CategoryTypeBean category = new CategoryTypeBean();
                            category.cname = item[0];
                            category.cid = item[1];
                            category.bg_img = item[2];
                            categoryList.add(category);
                        }
                    }
                }
                return categoryList;
            }
        }
        return null;
    }

    // Each entry is stored as "name;id;image;" and entries are separated by commas.
    public void saveCategoriesToCache(ArrayList<CategoryTypeBean> list) {
        if (null != list) {
            // The whole string is built before writing; an empty list leaves it empty, so the
            // earlier cache is kept.
            String data = "";
            for (CategoryTypeBean category : list) {
                data += category.cname + ";" + category.cid + ";"
                        + category.bg_img + ";" + ",";
            }
            if (!TextUtils.isEmpty(data))
                PrefsProvider.putString(
                        FLApplication.getInstance().getBaseContext(), CACHE_KEY, data);
        }
    }

    @Override
    public PageBuffer getPageBuffer() {
        return this.store;
    }

    @Override
    public boolean loadKey(String key) {
        return this.store.reloadPage(key);
    }

    @Override
    public boolean discardKey(String key) {
        return this.store.loadNextPage(key);
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public boolean loadInto(List<CategoryTypeBean> container) {
        // Copies the buffered items into the caller's list; CategoryGridAdapter clears its list
        // before calling this.
        return this.store.copyItemsTo(container);
    }

    /**
     * Posts EVENT_CODE_36867 with m_arg0 set to 1 for success or 0 for failure, and the key in
     * m_strArg0.
     */
    protected void postCategoryEvent(String key, boolean success, Object object) {
        EventMessage msg = new EventMessage(
                DynamicConstants.EVENT_CODE_36867);
        msg.m_arg0 = success ? 1 : 0;
        msg.m_strArg0 = key;
        EventBusManager.getInstance().post(msg);
    }

    static class CategoryResponse extends ResponseBean {
        /**
         * Category list from the server; one handler reads it into the store and the cache, the
         * other into the cache only.
         */
        public ArrayList<CategoryTypeBean> category;

        private CategoryResponse() {
        }
    }


}
