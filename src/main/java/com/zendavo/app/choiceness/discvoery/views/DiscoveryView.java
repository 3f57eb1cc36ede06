/*
 * Builds the discovery (hot) page: it inflates a list view, attaches a ListLoader to it and
 * fetches banners and live rooms through DiscoveryDataManager. createView must run before loadData
 * or refreshList, because it assigns listView, dataManager and bannerStatus. The public loadData
 * always asks for a refresh. If the manager is not set yet, the request is put off through
 * Dispatcher rather than sent. refreshList rebuilds the rows from the lists the manager currently
 * holds.
 */
package com.zendavo.app.choiceness.discvoery.views;

import android.content.Context;
import android.view.View;

import com.zendavo.app.FLBaseView;
import com.zendavo.app.ListLoader;
import com.zendavo.app.PageStatsTracker;
import com.zendavo.app.R;
import com.zendavo.app.choiceness.discvoery.holder.DiscoveryBannerHolder;
import com.zendavo.app.choiceness.discvoery.holder.DiscoveryEmptyHolder;
import com.zendavo.app.choiceness.discvoery.holder.DiscoveryLiveHolder;
import com.zendavo.app.choiceness.discvoery.manager.DiscoveryDataManager;
import com.zendavo.app.cloud.manager.CloudConfigManager;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.VLListView;

public class DiscoveryView extends FLBaseView {


    /**
     * 视图根部
     */
    private View rootView;
    /**
     * 列表
     */
    private VLListView listView;
    /**
     * 列表加载器
     */
    private ListLoader listAdapter;
    /**
     * 数据管理对象
     */
    private DiscoveryDataManager dataManager;
    /**
     * 是否显示首页Banner(后台控制)
     */
    private int bannerStatus;


    public DiscoveryView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.view_choincess_discovery, null);
        listView = (VLListView) findView(rootView, R.id.lv_discovery);
        dataManager = getModel(DiscoveryDataManager.class);
        // The banner switch is read once, when the view is created; in refreshList only the value
        // 1 shows the banner row, and any other value hides it.
        bannerStatus = getModel(CloudConfigManager.class).getCloudConfig().getCloudBannerMessage().getStatus();
        // The null check keeps a single ListLoader if createView runs again on the same instance.
        if (listAdapter == null) {
            listAdapter = new ListLoader(listView, new DiscoveryListCallback(DiscoveryView.this));
        }
        // A page view is recorded under "hotpage" each time the view is created.
        getModel(PageStatsTracker.class).trackPage(context.getApplicationContext(), "hotpage");
        return rootView;
    }

    @Override
    public void setupListeners() {

    }

    /**
     * 加载数据，数据管理对象未就绪时延迟重试
     *
     * @param isRrefresh 是否刷新
     * @param callback   加载结果回调函数
     */
    private void loadData(boolean isRrefresh, final ShareListener<Object> callback) {
        // dataManager is assigned only in createView; while it is null, the same refresh flag and
        // callback are handed to a DiscoveryLoadCallback scheduled 500 ms later.
        if (dataManager == null) {
            Dispatcher.instance.schedule(500, 0, new DiscoveryLoadCallback(DiscoveryView.this, isRrefresh, callback));
            return;
        }
        dataManager.requestData(isRrefresh, new DiscoveryResponseCallback(DiscoveryView.this, null, 0, callback));
    }

    /**
     * 刷新列表数据
     */
    public void refreshList() {
        // Clearing first makes every call a full rebuild, so repeated refreshes do not stack
        // duplicate rows.
        listView.clearItems();
        // Both conditions are needed: with status 1 but zero banners, no banner row is added, and
        // with banners present but status 0, none is added either.
        if (bannerStatus == 1 && dataManager.getBanners().size() != 0) {
            listView.addItem(DiscoveryBannerHolder.class, (Object) dataManager.getBanners());
        }
        // Exactly one of the placeholder or the live row follows, so the list ends with one or two
        // rows. The whole live list goes in as a single item.
        if (dataManager.getLiveList().size() == 0) {
            listView.addItem(DiscoveryEmptyHolder.class, "");
        } else {
            listView.addItem(DiscoveryLiveHolder.class, dataManager.getLiveList());
        }
        listView.notifyDataChanged(3);
    }

    @Override
    public void loadData() {
        // The public entry point always refreshes and passes a DiscoveryRefreshCallback as the
        // result handler.
        loadData(true, new DiscoveryRefreshCallback(DiscoveryView.this, null, 0));
    }
}
