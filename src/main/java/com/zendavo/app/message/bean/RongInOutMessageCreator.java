/*
 * Builds RongInOutMessage instances from a parcel through its Parcel constructor and allocates
 * typed arrays of them for Android's Parcelable machinery.
 */
package com.zendavo.app.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class RongInOutMessageCreator implements Parcelable.Creator<RongInOutMessage> {

    @Override
    public RongInOutMessage createFromParcel(Parcel source) {
        return new RongInOutMessage(source);
    }

    @Override
    public RongInOutMessage[] newArray(int size) {
        return new RongInOutMessage[size];
    }

}
