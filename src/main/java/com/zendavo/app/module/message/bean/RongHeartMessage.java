/*
 * IM message content that carries one sender id and is tagged RC:Heart for the IM library. encode
 * writes the id as a one-field JSON object and the byte[] constructor reads that field back.
 * writeToParcel and CREATOR carry the same single string across a Parcel.
 */
package com.zendavo.app.module.message.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A heart (like) sent in a live room: who sent it.
 */
@MessageTag("RC:Heart")
public class RongHeartMessage extends MessageContent {
    private String senderId;

    public RongHeartMessage(String senderId) {
        this.senderId = senderId;
    }

    /**
     * Built by the IM library from a received message's bytes, as encode wrote them; on bad bytes
     * senderId stays null.
     */
    public RongHeartMessage(byte[] data) {
        try {
            // getString throws JSONException when senderId is missing; the exception is logged and
            // the field stays null.
            senderId = new JSONObject(new String(data, StandardCharsets.UTF_8)).getString("senderId");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    public String getSenderId() {
        return senderId;
    }

    @Override
    public byte[] encode() {
        // Builds {"senderId":"…"} by string concatenation, which is the shape the byte[]
        // constructor parses.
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
            // Reads back the single string that writeToParcel wrote and passes it to the String
            // constructor.
            return new RongHeartMessage(ParcelUtils.readFromParcel(source));
        }

        @Override
        public RongHeartMessage[] newArray(int size) {
            return new RongHeartMessage[size];
        }
    };
}
