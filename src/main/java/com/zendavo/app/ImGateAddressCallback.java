/*
 * Handles the byte reply to the IM gate address request. On success it decodes the bytes as UTF-8
 * JSON and reads data.im_gate_addr. It then gives that host and port to the RoomLinkManager model
 * obtained through getModel and connects with the current user.
 */
package com.zendavo.app;

import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.ShareListener;

import org.json.JSONException;
import org.json.JSONObject;

class ImGateAddressCallback extends ShareListener<byte[]> {

    final RoomLinkManager linkManager;

    ImGateAddressCallback(RoomLinkManager linkManager, Object sharer, int waitId) {
        super(sharer, waitId);
        this.linkManager = linkManager;
    }

    @Override
    protected void onResult(boolean result) {
        if (result) {
            try {
                JSONObject jsonObject = new JSONObject(DensityUtils.bytesToString(getData(), "utf-8"));
                JSONObject data = jsonObject.getJSONObject("data");
                String address = data.getString("im_gate_addr");
                // Splits a "host:port" value, e.g. "host:9000" gives host "host" and port 9000.
                String addresses[] = address.split(":");
                linkManager.getModel(RoomLinkManager.class).setServerAddress(addresses[0], Integer.valueOf(addresses[1]));
                linkManager.getModel(RoomLinkManager.class).connectWithUser();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
