/*
 * Parcelable creator that rebuilds a BaseBean through its Parcel constructor and allocates typed
 * arrays for it.
 */
package com.zendavo.basemodule.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * BaseBean序列化静态创建帮助器
 */
final class BaseBeanCreator implements Parcelable.Creator<BaseBean> {

	@Override
	public BaseBean createFromParcel(Parcel source) {
		return new BaseBean(source);
	}

	@Override
	public BaseBean[] newArray(int size) {
		return new BaseBean[size];
	}
}
