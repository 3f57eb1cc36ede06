/*
 * Component that sends address requests to UserApi and adapts the replies for the address screens:
 * saving wraps the caller's listener in SaveAddressCallback, and loading wraps it in
 * AddressListCallback.
 */
package com.tortezo.datouduobao.main.address;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.BaseComponent;
import com.tortezo.datouduobao.main.bean.DBAddr;
import com.tortezo.datouduobao.main.bean.DBAddress;
import com.tortezo.datouduobao.main.response.UserApi;

import java.util.List;

public class AddressPresenter extends BaseComponent {

    /**
     * Set only in onPause, so saveAddress and loadAddresses need onPause to have run first; before
     * that the field is null.
     */
    private UserApi addressService;

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        addressService = getService(UserApi.class);
    }

    /**
     * addrId and the address fields go straight to addAddress; the reply reaches listener through
     * SaveAddressCallback.
     */
    public void saveAddress(long addrId, DBAddr address, String name, String mobile, boolean isDefault, AsyncRequest<DBAddress>listener) {
        addressService.addAddress(addrId,
                address,
                name,
                mobile,
                isDefault,
                new SaveAddressCallback(this, null, 2,listener));
    }

    public void loadAddresses(AsyncRequest<List<DBAddress>> listener) {
        addressService.getAddressList(new AddressListCallback(this, null, 2, listener));
    }

}
