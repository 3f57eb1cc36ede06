/*
 * Full-screen address picker: a title bar, a reloadable address list and a fixed new-address
 * button at the bottom. It subscribes to event 4083, 4084 and 4088 while alive. These events
 * reload the list, change the selection, or open the edit screen for a given address. When it
 * leaves the window with the selection unchanged, it republishes the selected address as event
 * 4085, which OrderConfirmView listens for, and then unsubscribes.
 */
package com.tortezo.datouduobao.main.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.core.EventListener;
import com.tortezo.datouduobao.main.address.AddressPresenter;
import com.tortezo.datouduobao.main.address.DBAddressCreateActivity;
import com.tortezo.datouduobao.main.bean.DBAddress;
import com.tortezo.datouduobao.main.view.ListLoadController;
import com.tortezo.datouduobao.main.view.TitleBar;
import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.plugins.AppGlobals;

public class AddressSelectView extends RelativeLayout implements View.OnClickListener, EventListener {

    @IdRes
    private int titleId = 1;
    /**
     * Must stay a compile-time constant because onClick uses it as a switch case label.
     */
    @IdRes
    private final int buttonId = 2;
    /**
     * Current selection, read by AddressLoadCallback to flag the matching row; 0 means none.
     */
    long selectedAddressId;
    /**
     * Selection at construction time, compared on detach to tell whether the user picked a
     * different address.
     */
    private long initialAddressId;

    private TextView newAddressButton;
    private TitleBar titleBar;
    DTListView listView;
    private AddressPresenter addressService;
    private int recordId;
    private TitleBarListener listener;

    public AddressSelectView(Context context, long addrId, int recordId, TitleBarListener listener) {
        super(context);
        addressService = AppGlobals.getService(AddressPresenter.class);
        setBackgroundColor(0xfff4f4f4);
        // Both start equal, so the detach check only fires if no 4084 event has changed the
        // selection.
        initialAddressId = selectedAddressId = addrId;
        this.recordId = recordId;
        AppGlobals.getEventDispatcher().subscribe(this, 4083);
        AppGlobals.getEventDispatcher().subscribe(this, 4084);
        AppGlobals.getEventDispatcher().subscribe(this, 4088);
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        addTitleBar();
        addListView();
        addNewAddressButton();
    }

    private void addTitleBar() {
        titleBar = new TitleBar(getContext(), listener);
        titleBar.setId(titleId);
        titleBar.setBackIcon();
        titleBar.setTitle("收货地址", 0xff333333, 16);
        addView(titleBar);
    }

    private void addListView() {
        listView = new DTListView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, titleId);
        lp.bottomMargin = DensityUtil.dpToPx(50);
        listView.setLayoutParams(lp);
        listView.setBackgroundColor(0xfff4f4f4);
        // The controller is not kept; it is assumed to attach itself to the list and drive loading
        // through AddressListListener.loadData.
        new ListLoadController(listView, new AddressListListener(this), false, false);
        addView(listView);
    }

    private void addNewAddressButton() {
        newAddressButton = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(50));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(newAddressButton, lp);
        newAddressButton.setId(buttonId);
        newAddressButton.setBackgroundColor(0xfff61c4c);
        newAddressButton.setTextColor(Color.WHITE);
        newAddressButton.setText("新建收货地址");
        newAddressButton.setGravity(Gravity.CENTER);
        newAddressButton.setOnClickListener(this);
    }

    /**
     * The tip flag is not used here. The request is built with a null first argument and option 0,
     * and next is chained so the list controller learns when loading ends.
     */
    void loadAddresses(boolean tip, AsyncRequest next) {
        addressService.loadAddresses(new AddressLoadCallback(this, null, 0, next));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case buttonId: {
                Intent intent = new Intent(getContext(), DBAddressCreateActivity.class);
                intent.putExtra("recordId", recordId);
                getContext().startActivity(intent);
                // A nonzero recordId makes the picker close itself after launching the create
                // screen, which requires the context to be an Activity.
                if(recordId!=0)
                ((Activity) getContext()).finish();
            }
            break;
        }
    }

    public void refresh() {
        loadAddresses(false, null);
    }

    @Override
    public void onEvent(int eventId, Object data) {
        switch (eventId) {
            case 4083:
                loadAddresses(false, null);
                break;
            case 4084:
                // The event data must be a DBAddress; the new id becomes the selection and the
                // reload re-flags the rows.
                selectedAddressId = ((DBAddress) data).addr_id;
                loadAddresses(false, null);
                break;
            case 4088: {
                Intent intent = new Intent(getContext(), DBAddressCreateActivity.class);
                intent.putExtra("data", (DBAddress) data);
                intent.putExtra("recordId", recordId);
                getContext().startActivity(intent);
                // As in onClick, the hosting activity is finished only when a record id was
                // supplied.
                if(recordId!=0)
                    ((Activity) getContext()).finish();
            }
            break;
            default:
                break;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Selection unchanged: report the still-selected address from the list
        if (selectedAddressId == initialAddressId) {
            // If no loaded row matches the selection, for example when the list is empty, no event
            // is published.
            for (int i = 0; i < listView.getItemCount(); i++) {
                if (((DBAddress) listView.getItem(i)).addr_id == selectedAddressId) {
                    AppGlobals.getEventDispatcher().publish(4085, listView.getItem(i), null);
                    break;
                }
            }
        }

        // Unsubscribing comes after the publish, and without it the dispatcher would keep
        // delivering events to a detached view.
        AppGlobals.getEventDispatcher().unsubscribe(this);
    }
}
