/*
 * Loads the hot channel's ads into a PageBuffer and exposes them through the PageLoaderBase
 * interface. Any load the buffer starts goes through AdRequestHandler into fetchAds.
 * AdResponseHandler then stores the page using mergeCallback, updates the buffer's state and
 * reports the result through loadListener. A position offset, kept in the buffer's extras map, is
 * read and advanced by HotFragment when it places ads among videos.
 */
package com.zendavo.app.main.dynamic.hot;

import com.zendavo.app.Utils.UrlUtils;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.main.dynamic.hot.bean.ADBean;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.pagebuffer.PageBuffer;
import com.zendavo.app.pagebuffer.PageLoaderBase;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.VLApplication;

import java.util.Comparator;
import java.util.List;

public class AdDataLoader extends PageLoaderBase<ADBean> {
    /**
     * Created in the constructor with AdRequestHandler as its checker, so loads it triggers come
     * back into fetchAds.
     */
    PageBuffer<ADBean> adStore;
    /**
     * Passed to addPage by AdResponseHandler to fold each new page into the stored list.
     */
    PageBuffer.PageMerger<ADBean> mergeCallback = new AdListMerger(this);
    Listener loadListener = new AdLoadEventPoster(this);

    public static final String LOADER_KEY = "AdDataLoader";
    String loaderName = LOADER_KEY;

    public AdDataLoader() {
        AdRequestHandler checker = new AdRequestHandler(this);
        adStore = new PageBuffer<>(checker);
    }

    @Override
    public PageBuffer getPageBuffer() {
        return adStore;
    }

    /**
     * The key and channel tag travel inside AdResponseHandler, so the response is stored under the
     * key that was requested.
     */
    final void fetchAds(String loadKey, String channelTag) {
        AdResponseHandler listener=new AdResponseHandler(this, channelTag, loadKey);
        String url= UrlUtils.joinUrl(ApiConfig.videoServerUrl,"video/GetVideoAd");
        ApiRequest request=new ApiRequest<>(1, url,listener);
        request.addParam("cid", "hot");
        // Session and user ids are attached only when a user is present; otherwise the request
        // carries just the "cid" parameter.
        if(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser()!=null){
            request.setSessionAndUser(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().sid,
                    VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
        }
        RequestHelper.newCall(request);
    }

    @Override
    public boolean loadKey(String key) {
        return adStore.reloadPage(key);
    }

    @Override
    public boolean discardKey(String key) {
        return adStore.loadNextPage(key);
    }

    @Override
    public boolean hasMore() {
        return adStore.isComplete();
    }

    @Override
    public boolean loadInto(List<ADBean> listTo) {
        return adStore.copyItemsTo(listTo);
    }

    public void reset3() {
        adStore.reset();
    }

    public int getOffset() {
        // A missing key reads as 0, so a fresh or reset buffer starts with no offset.
        Object value = adStore.getExtras().get("offset");
        return value == null ? 0 : (Integer) value;
    }

    public void setOffset(int offset) {
        adStore.getExtras().put("offset", offset);
    }

    /**
     * Orders ads by ascending index. Collections.sort is stable, so ads with equal indexes keep
     * their arrival order.
     */
    static class AdIndexComparator implements Comparator<ADBean> {
        @Override
        public int compare(ADBean ad1, ADBean ad2) {
            return compareByIndex(ad1, ad2);
        }

        public int compareByIndex(ADBean ad1, ADBean ad2) {
            if (ad1.index < ad2.index) {
                return -1;
            } else if (ad1.index > ad2.index) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
