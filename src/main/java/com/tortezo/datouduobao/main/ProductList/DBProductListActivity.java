/*
 * onCreate builds a vertical layout with a TitleBar above a DTListView and hands the list to a
 * ListLoadController, which uses this activity as its ListDataSource. loadData asks the
 * ProductListModel for a page. ProductsShown then redraws the list from the model's whole group
 * list and passes the outcome on to the controller's callback. The title bar's left button closes
 * the screen, and its right button is passed to the config manager.
 */
package com.tortezo.datouduobao.main.ProductList;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTActivity;
import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.main.view.ListDataSource;
import com.tortezo.datouduobao.main.view.ListLoadController;
import com.tortezo.datouduobao.main.view.TitleBar;
import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.main.view.TitleBarPosition;
import com.tortezo.datouduobao.plugins.AppGlobals;

/**
 * The shop's product list: the groups on sale, ten at a time, with pull to refresh and load more.
 * A cell opens the group's detail page.
 */
public class DBProductListActivity extends DTActivity implements TitleBarListener, ListDataSource {

    DTListView listView;
    ProductListModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before the list exists, so loadData can use the model as soon as the controller
        // asks for data.
        model = AppGlobals.getService(ProductListModel.class);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this, this);
        titleBar.setBackIcon();
        titleBar.setTitle("一元夺宝", 0xFF333333, 16);
        content.addView(titleBar);
        listView = new DTListView(this);
        listView.setBackgroundColor(0xFFE9E9E9);
        // -1 is MATCH_PARENT, so the list takes the rest of the column below the title bar.
        content.addView(listView, new LinearLayout.LayoutParams(-1, -1));
        setContentView(content);
        new ListLoadController(listView, this);
    }

    @Override
    public void loadData(DTListView view, boolean refresh, AsyncRequest<Boolean> callback) {
        // refresh maps to the model's first flag: true reloads from the start, false appends the
        // next ten groups.
        model.loadProducts(refresh, new ProductsShown(this, callback));
    }

    @Override
    public void onLoadFinished(DTListView view) {
    }

    @Override
    public void onPositionSelected(TitleBarPosition position) {
        if (position == TitleBarPosition.LEFT_FIRST) {
            // LEFT_FIRST is the back icon set in onCreate.
            finish();
        } else if (position == TitleBarPosition.RIGHT_FIRST) {
            AppGlobals.getConfigManager().onTitleRightClick();
        }
    }

    /**
     * Shows every group the model holds once a page has loaded, then reports whether it had any.
     */
    static class ProductsShown extends AsyncRequest<Boolean> {
        final DBProductListActivity activity;
        final AsyncRequest<Boolean> callback;

        ProductsShown(DBProductListActivity activity, AsyncRequest<Boolean> callback) {
            super(activity, 0);
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        protected void onResult(boolean success) {
            if (success) {
                // Every group the model holds is cleared and re-added, not only the new page,
                // because the model has already merged the page into its list.
                activity.listView.clearItems();
                activity.listView.addItems(ProductListCellFactory.class, activity.model.getProductGroups());
                activity.listView.refresh(3);
                if (callback != null) {
                    // Passes on the Boolean the model completed with, which is true when the page
                    // had groups.
                    callback.complete(getResult());
                }
            } else if (callback != null) {
                // On failure the list keeps its old items, and only the status and message reach
                // the callback, not the server's error code.
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}
