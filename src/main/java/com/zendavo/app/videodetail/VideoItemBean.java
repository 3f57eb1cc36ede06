/*
 * Holds an integer item type and a VideoReplyBean reply for a detail list entry, declared as
 * Parcelable with describeContents returning 0.
 */
package com.zendavo.app.videodetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendavo.app.videodetail.bean.VideoReplyBean;

public class VideoItemBean implements Parcelable{
    public int itemType;
    public VideoReplyBean reply;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
