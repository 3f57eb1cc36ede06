/*
 * Parcelable holder for a network state value and its display name.
 */
package com.zendavo.basemodule.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前网络状态：state 为状态值，name 为显示名称
 */
public class NetWorkBean implements Parcelable {

    public int state;
    public String name;

    public NetWorkBean() {

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Same field order as NetWorkBean(Parcel).
        parcel.writeInt(state);
        parcel.writeString(name);
    }

    /**
     * Android finds the Parcelable creator through this public static CREATOR field, so the field
     * must keep this name.
     */
    public static final Creator<NetWorkBean> CREATOR = new NetWorkBeanCreator();

    NetWorkBean(Parcel parcel) {
        this.state = parcel.readInt();
        this.name = parcel.readString();
    }
}
