/*
 * Full-screen address management view: a title bar on top, the user's addresses in a list, and a
 * fixed bottom button that opens the address editor. Loads go through AddressPresenter and land in
 * AddressListLoadCallback, which fills addressList. The view subscribes to event 4083, which the
 * delete and toast result callbacks publish after a successful change, and reloads on it, so those
 * callbacks need no reference to the view. It subscribes when built and unsubscribes when detached
 * from the window.
 */
package com.tortezo.datouduobao.main.address;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.core.EventListener;
import com.tortezo.datouduobao.main.view.ListLoadController;
import com.tortezo.datouduobao.main.view.TitleBar;
import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.plugins.AppGlobals;

public class AddressListView extends RelativeLayout implements View.OnClickListener, EventListener {

    /**
     * Package-visible so AddressListLoadCallback can replace its rows.
     */
    DTListView addressList;
    @IdRes
    private int titleId = 1;
    @IdRes
    private final int addButtonId = 2;
    private TitleBar titleBar;
    private TextView addButton;
    private AddressPresenter presenter;
    private TitleBarListener callback;

    public AddressListView(Context context, TitleBarListener callback) {
        super(context);
        presenter = AppGlobals.getService(AddressPresenter.class);

        setBackgroundColor(0xfff4f4f4);
        // 4083: address list changed event
        AppGlobals.getEventDispatcher().subscribe(this, 4083);
        this.callback = callback;

        // Runs after callback is stored, because the title bar is built with it.
        initViews();
    }

    private void initViews() {
        initTitleBar();
        initAddressList();
        initAddButton();
    }

    private void initTitleBar() {
        titleBar = new TitleBar(getContext(), callback);
        titleBar.setId(titleId);
        titleBar.setBackIcon();
        titleBar.setTitle("地址管理", 0xff333333, 16);
        addView(titleBar);
    }

    private void initAddressList() {
        addressList = new DTListView(getContext());
        // -1 is MATCH_PARENT in both directions; the BELOW rule then starts the list under the
        // title bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.BELOW, titleId);
        addressList.setLayoutParams(layoutParams);
        // Set after setLayoutParams but on the same params object, so it still applies at layout;
        // the 50 dp margin keeps the list clear of the 50 dp add button.
        layoutParams.bottomMargin = DensityUtil.dpToPx(50.0F);
        addressList.setBackgroundColor(0xfff4f4f4);
        // The controller is not kept; the list is handed to it with this view's data source, which
        // calls loadAddresses.
        new ListLoadController(addressList, new AddressListListener(this), false, false);
        addView(addressList);
    }

    private void initAddButton() {
        addButton = new TextView(getContext());
        // Full width, and a height of 50 dp converted to pixels to match the list's bottom margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(50.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(addButton, layoutParams);
        addButton.setId(addButtonId);
        addButton.setBackgroundColor(0xfff61c4c);
        addButton.setTextColor(0xffffffff);
        addButton.setText("新建收货地址");
        addButton.setGravity(Gravity.CENTER);
        addButton.setOnClickListener(this);
    }

    void loadAddresses(boolean isRefresh, AsyncRequest listener) {
        // isRefresh is not used here; every load fetches the whole list and replaces the rows.
        presenter.loadAddresses(new AddressListLoadCallback(this, null, 0, listener));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case addButtonId:
                // Opens the editor with no extra, unlike EditClickListener, which passes the
                // address under data.
                Intent intent = new Intent(getContext(), DBAddressCreateActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }

    public void refresh() {
        // Reloads with no listener, so a failed load is not reported.
        loadAddresses(false, null);
    }

    @Override
    public void onEvent(int eventId, Object data) {
        switch (eventId) {
            // address list changed event
            case 4083:
                loadAddresses(false, null);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the subscribe in the constructor, the only place this view subscribes.
        AppGlobals.getEventDispatcher().unsubscribe(this);
    }
}
