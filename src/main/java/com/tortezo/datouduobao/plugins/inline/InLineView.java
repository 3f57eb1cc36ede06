/*
 * Builds the inline purchase overlay: a bottom-aligned horizontal strip of product cells over a
 * clickable backdrop. The constructor subscribes to event 4087, schedules the background dim and
 * prepares ten hidden cells. It then starts a first load, whose ProductLoadCallback fills the
 * cells from productListLoader. Event 4087 swaps in a fresh NoBanlanceView dialog, and detaching
 * from the window ends the subscription.
 */
package com.tortezo.datouduobao.plugins.inline;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.EventListener;
import com.tortezo.datouduobao.core.Logger;
import com.tortezo.datouduobao.core.TaskScheduler;
import com.tortezo.datouduobao.main.ProductList.ProductListModel;
import com.tortezo.datouduobao.plugins.AppGlobals;

import java.util.ArrayList;
import java.util.List;

/**
 * 行内购买界面
 */

public class InLineView extends RelativeLayout implements EventListener {
    LinearLayout productContainer;

    private InLineScrollView scrollContainer;

    //商品加载器
    ProductListModel productListLoader = AppGlobals.getService(ProductListModel.class);

    /**
     * Pool of the ten cells made in initViews. ProductLoadCallback reads it by index, and cells it
     * creates past the tenth are not added here.
     */
    List<InlineCellView> cellViews;

    private NoBanlanceView noBalanceView;

    public InLineView(final Context context) {
        super(context);
        // 4087: balance not enough event
        AppGlobals.getEventDispatcher().subscribe(this, 4087);
        Logger.error("view 被初始化", new Object[0]);
        TaskScheduler.INSTANCE.postTask(70, 0, new DimBackgroundCallback(this));
        setOnClickListener(new HideOnClickListener(this));
        cellViews = new ArrayList<>();
        initViews();

        // No callback is passed, so ProductLoadCallback only fills the cells on this first load.
        loadData(true,null);
    }

    private void initViews() {
        scrollContainer = new InLineScrollView(this, this.getContext());
        LayoutParams scrollViewParams = new LayoutParams(-1, -2);
        // Rule 12 is ALIGN_PARENT_BOTTOM, so the full-width strip sits at the bottom of the
        // overlay.
        scrollViewParams.addRule(12);
        addView(scrollContainer, scrollViewParams);

        productContainer = new LinearLayout(getContext());
        productContainer.setOrientation(LinearLayout.HORIZONTAL);
        scrollContainer.addView(productContainer, new FrameLayout.LayoutParams(-1, -2));

        // Cells start GONE, so unused slots take no space until loaded data makes them visible.
        for (int i = 0; i < 10; i++) {
            InlineCellView cellView = new InlineCellView(getContext());
            cellView.setVisibility(View.GONE);
            productContainer.addView(cellView);

            cellViews.add(cellView);
        }
    }

    public void loadData(boolean first, AsyncRequest callback) {
        Logger.error("数据开始加载", new Object[0]);
        productListLoader.loadProducts(first, new ProductLoadCallback(this, getContext(), 0, callback));
    }

    @Override
    public void onEvent(int eventType, Object data) {
        switch (eventType) {
            case 4087:
                // Removing any earlier dialog first keeps at most one on screen when the event
                // repeats.
                if (this.noBalanceView != null) {
                    removeView(this.noBalanceView);
                    this.noBalanceView = null;
                }

                this.noBalanceView = new NoBanlanceView(getContext());
                addView(this.noBalanceView);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppGlobals.getEventDispatcher().unsubscribe(this);
    }
}
