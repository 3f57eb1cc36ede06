/*
 * Carries a gift notice as a Rong IM message body and converts it between three forms. The field
 * constructor builds it for sending. encode turns the fields into a UTF-8 JSON object, and the
 * byte-array constructor parses that JSON back. writeToParcel, the Parcel constructor and CREATOR
 * move it across Android process boundaries. The JSON keys and the parcel field order are the
 * contract between sender and receiver, so each writer and its reader must change together.
 */
package com.zendavo.app.message.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RongGiftMessage extends MessageContent {
    private String content;//消息内容
    private String userId;//用户id
    private String nickName;//用户昵称
    private int level;//等级
    private int  count;//数量
    private int p;
    private String isauth;//是否认证
    private String giftid;
    private String avatar;

    /**
     * The int arguments come in the order level, count, then p after isauth, while encode and the
     * parcel use level, p, count. Passing positional ints in the wire order would swap count and
     * p.
     */
    public RongGiftMessage(String content,String userId, String nickName,String giftid,String avatar,int level,
                            int count,String isauth,int p) {
        setContent(content);
        setUserId(userId);
        setNickName(nickName);
        setGiftid(giftid);
        setAvatar(avatar);
        setLevel(level);
        setP(p);
        setCount(count);
        setIsauth(isauth);
    }

    /**
     * Rebuilds the message from the bytes encode produced. Each key is read with a getter that
     * throws when the key is missing or has the wrong type, and the single catch ends parsing
     * there. Fields after the first bad key keep their defaults: null for strings, 0 for ints. For
     * example, JSON lacking "avatar" fills content, userId, nickName and giftid, but leaves
     * avatar, level, p, count and isauth unset.
     */
    public RongGiftMessage(byte[] data) {
        String jsonStr = null;
        try {
            // If decoding throws, jsonStr stays null and is handed to the JSON parser as is.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            Log.e("aa",jsonStr);
            setContent(jsonObj.getString("content"));
            setUserId(jsonObj.getString("userId"));
            setNickName(jsonObj.getString("nickName"));
            setGiftid(jsonObj.getString("giftid"));
            setAvatar(jsonObj.getString("avatar"));
            setLevel(jsonObj.getInt("level"));
            setP(jsonObj.getInt("p"));
            setCount(jsonObj.getInt("count"));
            setIsauth(jsonObj.getString("isauth"));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        // The keys written here must match the ones the byte-array constructor reads. A null
        // string field drops its key, because put with a null value removes the mapping. The
        // decoder then stops at that missing key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content",content);
            jsonObject.put("userId",userId);
            jsonObject.put("nickName",nickName);
            jsonObject.put("giftid",giftid);
            jsonObject.put("avatar",avatar);
            jsonObject.put("level",level);
            jsonObject.put("p",p);
            jsonObject.put("count",count);
            jsonObject.put("isauth",isauth);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            // The null return below is reached only when getBytes throws, and then the caller gets
            // no bytes at all.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Android looks up this static field named CREATOR when unparcelling; it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<RongGiftMessage> CREATOR = new RongGiftMessageCreator();

    /**
     * Reads the values in exactly the order writeToParcel writes them: five strings, then level, p
     * and count as ints, then isauth. Any reordering on one side shifts every later field.
     */
    public RongGiftMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setUserId(ParcelUtils.readFromParcel(in));
        setNickName(ParcelUtils.readFromParcel(in));
        setGiftid(ParcelUtils.readFromParcel(in));
        setAvatar(ParcelUtils.readFromParcel(in));
        setLevel(ParcelUtils.readIntFromParcel(in));
        setP(ParcelUtils.readIntFromParcel(in));
        setCount(ParcelUtils.readIntFromParcel(in));
        setIsauth(ParcelUtils.readFromParcel(in));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no special content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is ignored; the write order here is mirrored by the Parcel
        // constructor.
        ParcelUtils.writeToParcel(parcel, content);
        ParcelUtils.writeToParcel(parcel, userId);
        ParcelUtils.writeToParcel(parcel, nickName);
        ParcelUtils.writeToParcel(parcel, giftid);
        ParcelUtils.writeToParcel(parcel, avatar);
        ParcelUtils.writeToParcel(parcel, level);
        ParcelUtils.writeToParcel(parcel, p);
        ParcelUtils.writeToParcel(parcel, count);
        ParcelUtils.writeToParcel(parcel, isauth);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getIsauth() {
        return isauth;
    }

    public void setIsauth(String isauth) {
        this.isauth = isauth;
    }

    /**
     * Returns the same shared creator instance held in CREATOR.
     */
    public static Parcelable.Creator<RongGiftMessage> getCREATOR() {
        return CREATOR;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
