/*
 * Confirmation-dialog callback for deleting one address: only an OK result sends a delete request
 * for the DeleteClickListener's address, and DeleteResultCallback then announces the change or
 * shows the error; any other result does nothing.
 */
package com.tortezo.datouduobao.main.address;

import com.tortezo.datouduobao.main.response.UserApi;
import com.tortezo.datouduobao.main.view.DialogCallback;
import com.tortezo.datouduobao.main.view.DialogResult;
import com.tortezo.datouduobao.plugins.AppGlobals;

class AddressDeleteListener implements DialogCallback {
    final DeleteClickListener owner;

    AddressDeleteListener(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogResult(DialogResult dialogResult) {
        if (dialogResult == DialogResult.OK) {
            AppGlobals.getService(UserApi.class).deleteAddress(owner.address.addr_id, new DeleteResultCallback(this, null, 0));
        }
    }
}
