/*
 * Carries a room notice as a Rong IM message body tagged with the type name "RC:InOutRoom". encode
 * writes the five string fields as UTF-8 JSON, and the byte-array constructor parses them back.
 * The Parcel constructor, writeToParcel and CREATOR move it between processes. The JSON key
 * "massage" is used on both sides and is exposed through getMessage and setMessage. Keys and
 * parcel order must stay in step between writer and reader.
 */
package com.zendavo.app.message.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag("RC:InOutRoom")
public class RongInOutMessage extends MessageContent {
    public static final String TYPE_FOLLOW_ROOM = "foucs";
    public static final String TYPE_IN_ROOM = "in";
    public static final String TYPE_OUT_ROOM = "out";
    private String massage;//消息内容
    private String senderId;//用户id
    private String senderName;//用户昵称
    private String senderHead;//用户头像
    private String isauthentication;//认证

    /**
     * Parameter order matches the JSON and parcel order: message, sender id, name, head, then the
     * authentication value.
     */
    public RongInOutMessage(String massage,String senderId, String senderName,String senderHead,String isauthentication) {
        setMessage(massage);
        setSenderId(senderId);
        setSenderName(senderName);
        setSenderHead(senderHead);
        setIsauthentication(isauthentication);


    }

    /**
     * All five values are read as required strings, and the first missing key raises a
     * JSONException that is caught. That field and every later one stay null. For example, data
     * without "senderHead" leaves both senderHead and isauthentication null.
     */
    public RongInOutMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            Log.e("aa", jsonStr);
            setMessage(jsonObj.getString("massage"));
            setSenderId(jsonObj.getString("senderId"));
            setSenderName(jsonObj.getString("senderName"));
            setSenderHead(jsonObj.getString("senderHead"));
            setIsauthentication(jsonObj.getString("isauthentication"));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null field drops its key, because put with null removes the mapping, and the
            // decoder then stops at that key.
            jsonObject.put("massage",massage);
            jsonObject.put("senderId",senderId);
            jsonObject.put("senderName",senderName);
            jsonObject.put("senderHead",senderHead);
            jsonObject.put("isauthentication",isauthentication);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the five strings in the order writeToParcel writes them. Swapping any pair on one side
     * exchanges those fields on arrival.
     */
    public RongInOutMessage(Parcel in) {
        setMessage(ParcelUtils.readFromParcel(in));
        setSenderId(ParcelUtils.readFromParcel(in));
        setSenderName(ParcelUtils.readFromParcel(in));
        setSenderHead(ParcelUtils.readFromParcel(in));
        setIsauthentication(ParcelUtils.readFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, massage);
        ParcelUtils.writeToParcel(parcel, senderId);
        ParcelUtils.writeToParcel(parcel, senderName);
        ParcelUtils.writeToParcel(parcel, senderHead);
        ParcelUtils.writeToParcel(parcel, isauthentication);
    }

    /**
     * Android uses this static CREATOR field to rebuild the message through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<RongInOutMessage> CREATOR = new RongInOutMessageCreator();

    public String getMessage() {
        return massage;
    }

    /**
     * Stores into the field named massage, which is also the JSON key encode writes.
     */
    public void setMessage(String massage) {
        this.massage = massage;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderHead() {
        return senderHead;
    }

    public void setSenderHead(String senderHead) {
        this.senderHead = senderHead;
    }

    public String getIsauthentication() {
        return isauthentication;
    }

    public void setIsauthentication(String isauthentication) {
        this.isauthentication = isauthentication;
    }
}
