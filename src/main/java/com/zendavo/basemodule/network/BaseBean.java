/*
 * Holds a common server response: an error number and message, consume and md5 values, a time, the
 * payload as a raw string and a list of TaskTicket. It implements Parcelable so it can be passed
 * in Intents and Bundles. writeToParcel and the protected Parcel constructor must handle the
 * fields in the same order. Unparceling goes through the CREATOR field.
 */
package com.zendavo.basemodule.network;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BaseBean implements Parcelable {

    @Override
    public String toString() {
        return "BaseBean{" +
                "errno=" + errno +
                ", errmsg='" + errmsg + '\'' +
                ", consume=" + consume +
                ", md5='" + md5 + '\'' +
                ", time=" + time +
                ", data='" + data + '\'' +
                ", taskticket=" + taskTickets +
                '}';
    }

    public int errno;
    public String errmsg;
    public int consume;
    public String md5;
    public long time;
    public String data;
    public ArrayList<TaskTicket> taskTickets;

    public BaseBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(errno);
        parcel.writeString(errmsg);
        parcel.writeInt(this.consume);
        parcel.writeString(md5);
        parcel.writeLong(this.time);
        parcel.writeString(data);
        // writeTypedList stores the list length before the items. A null list is read back as null
        // by createTypedArrayList.
        parcel.writeTypedList(taskTickets);
    }

    public static final Creator<BaseBean> CREATOR = new
            BaseBeanCreator();

    /**
     * The fields are read in exactly the order writeToParcel writes them. If the order is changed
     * in one place and not the other, later fields will be misread.
     */
    protected BaseBean(Parcel parcel) {
        this.errno = parcel.readInt();
        this.errmsg = parcel.readString();
        this.consume = parcel.readInt();
        this.md5 = parcel.readString();
        this.time = parcel.readLong();
        this.data = parcel.readString();
        this.taskTickets = parcel.createTypedArrayList(TaskTicket.CREATOR);
    }
}
