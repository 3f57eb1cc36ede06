/*
 * A custom Rong message content that carries only the sender id. encode writes the id as a
 * one-field JSON object in UTF-8, and the Parcel methods write and read that same single string.
 */
package com.zendavo.app.module.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * A heart (like) sent in a live room: who sent it.
 */
@MessageTag("RC:Heart")
public class RongHeartMessage extends MessageContent {
    private String senderId;

    public RongHeartMessage(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderId() {
        return senderId;
    }

    @Override
    public byte[] encode() {
        // The JSON is built by string concatenation into {"senderId":"<id>"}. A null id ends up as
        // the text null inside the quotes.
        return ("{\"senderId\":\"" + senderId + "\"}").getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, senderId);
    }

    public static final Parcelable.Creator<RongHeartMessage> CREATOR = new Parcelable.Creator<RongHeartMessage>() {
        @Override
        public RongHeartMessage createFromParcel(Parcel source) {
            // Reads back the one string that writeToParcel wrote; the two methods must keep the
            // same order and count.
            return new RongHeartMessage(ParcelUtils.readFromParcel(source));
        }

        @Override
        public RongHeartMessage[] newArray(int size) {
            return new RongHeartMessage[size];
        }
    };
}
