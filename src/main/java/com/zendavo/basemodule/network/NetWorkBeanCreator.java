/*
 * Parcelable creator for NetWorkBean: createFromParcel delegates to readFromParcel, which calls
 * NetWorkBean's Parcel constructor, and newArray delegates to newBeanArray, which returns an array
 * of nulls of the given size.
 */
package com.zendavo.basemodule.network;

import android.os.Parcel;
import android.os.Parcelable;

final class NetWorkBeanCreator implements Parcelable.Creator<NetWorkBean>{

	@Override
	public NetWorkBean createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public NetWorkBean[] newArray(int size) {
		return newBeanArray(size);
	}
	
	public NetWorkBean readFromParcel(Parcel source){
		return new NetWorkBean(source);
	}
	
	public NetWorkBean[] newBeanArray(int size){
		return new NetWorkBean[size];
	}

}
