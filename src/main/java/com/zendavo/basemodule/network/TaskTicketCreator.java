/*
 * Parcelable creator for TaskTicket: createFromParcel delegates to readFromParcel, which calls
 * TaskTicket's Parcel constructor, and newArray delegates to newTicketArray, which returns an
 * array of nulls of the given size.
 */
package com.zendavo.basemodule.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TaskTicket序列化静态创建帮助器
 */
final class TaskTicketCreator implements Parcelable.Creator<TaskTicket> {

	@Override
	public TaskTicket createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public TaskTicket[] newArray(int size) {
		return newTicketArray(size);
	}
	
	public TaskTicket readFromParcel(Parcel source){
		return new TaskTicket(source);
	}
	
	public TaskTicket[] newTicketArray(int size){
		return new TaskTicket[size];
	}
}
