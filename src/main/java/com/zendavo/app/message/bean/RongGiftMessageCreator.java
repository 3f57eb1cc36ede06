/*
 * Builds RongGiftMessage instances from a parcel through its Parcel constructor and allocates
 * typed arrays of them for Android's Parcelable machinery.
 */
package com.zendavo.app.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class RongGiftMessageCreator implements Parcelable.Creator<RongGiftMessage> {

    @Override
    public RongGiftMessage createFromParcel(Parcel source) {
        return new RongGiftMessage(source);
    }

    @Override
    public RongGiftMessage[] newArray(int size) {
        return new RongGiftMessage[size];
    }

}
