/*
 * Opens an address screen when the order's address area is tapped. With no address chosen yet it
 * opens the creation screen and passes a return flag. Otherwise it opens the chooser and passes
 * the current address id.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.main.address.DBAddressCreateActivity;

class AddressClickListener implements View.OnClickListener {

    final OrderConfirmView owner;

    AddressClickListener(OrderConfirmView orderConfirmView) {
        owner = orderConfirmView;
    }

    @Override
    public void onClick(View v) {
        // A null address means the owner's address view has never been filled, so there is nothing
        // to choose from yet.
        if(owner.addressView.getmAddress()==null){
            Intent intent = new Intent(owner.getContext(), DBAddressCreateActivity.class);
            intent.putExtra("isReturn",true);
            owner.getContext().startActivity(intent);
        }else{
            Intent intent = new Intent(owner.getContext(), DBMyOrderChooseAddrActivity.class);
            intent.putExtra("addr_id", owner.addressView.getmAddress().addr_id);
            owner.getContext().startActivity(intent);
        }
    }

}
