/*
 * Parcelable pair of a task id and a ticket string.
 */
package com.zendavo.basemodule.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务器随返回结果下发的任务凭证
 */
public class TaskTicket implements Parcelable {

    public String taskId;
    public String ticket;

    public TaskTicket() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Same field order as TaskTicket(Parcel).
        parcel.writeString(taskId);
        parcel.writeString(ticket);
    }

    /**
     * Android reads the public static CREATOR field by name to rebuild instances; here it is a
     * TaskTicketCreator.
     */
    public static final Creator<TaskTicket> CREATOR = new TaskTicketCreator();

    TaskTicket(Parcel parcel) {
        // Both strings are read in the order writeToParcel writes them, and either may be null.
        this.taskId = parcel.readString();
        this.ticket = parcel.readString();
    }

    @Override
    public String toString() {
        return "TaskTicket{" + "taskId='" + taskId + '\'' + ", ticket='" + ticket + '\'' + '}';
    }
}
