/*
 * Carries live room chat messages. The outer class pairs a room id with a list of LiveMsgaryBean
 * items. Each item extends the IM library's MessageContent and moves between three forms: JSON
 * bytes through encode and the byte-array constructor, a Parcel through writeToParcel and the
 * Parcel constructor reached via CREATOR, and direct construction from field values. The JSON keys
 * written by encode must match the keys the byte-array constructor reads, and the Parcel write
 * order must match the read order. fly_able is carried by none of these paths, so it exists only
 * on the object that set it.
 */
package com.zendavo.app.live.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMessageInOutbean {

    private String roomid;
    /**
     * Has no lazy default, so getLive_msgary returns null until a list is set.
     */
    private List<LiveMsgaryBean> live_msgary;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public List<LiveMsgaryBean> getLive_msgary() {
        return live_msgary;
    }

    public void setLive_msgary(List<LiveMsgaryBean> live_msgary) {
        this.live_msgary = live_msgary;
    }

    public static class LiveMsgaryBean extends MessageContent {


        /**
         * uid : 1
         * nickname : 发送人昵称
         * avatar : 头像图片URL
         * isauthentication : 0
         * lc : 1
         * tc : 2
         * level : 10
         * msg_type : 1
         * msg_content : 消息内容
         */
        private int uid;
        private String nickname;
        private String avatar;
        private int isauthentication;
        private int lc;
        private int tc;
        private int level;
        private int msg_type;
        private String msg_content;
        //sex	Integer	性别
        private int sex;
        // 特殊消息类型
        private int special;
        /**
         * Not written by encode or writeToParcel and not read by any constructor, so a decoded or
         * unparcelled message always has 0 here. isFlyAble is true only for 1.
         */
        private int fly_able;

        public int getFly_able() {
            return fly_able;
        }

        public boolean isFlyAble() {
            return fly_able == 1;
        }


        public void setFly_able(int fly_able) {
            this.fly_able = fly_able;
        }

        public int getSpecial() {
            return special;
        }

        public void setSpecial(int special) {
            this.special = special;
        }

        /**
         * Leaves every int at 0 and every string null until the setters are called.
         */
        public LiveMsgaryBean() {
        }

        /**
         * Takes neither fly_able nor a sender other than the given values. Every other field is
         * set through its setter, so fly_able stays 0.
         */
        public LiveMsgaryBean(int uid, String nickname, String avatar, int msg_type, String msg_content,
                              int isauthentication, int lc, int tc, int level, int sex, int special) {
            setUid(uid);
            setNickname(nickname);
            setAvatar(avatar);
            setMsg_type(msg_type);
            setMsg_content(msg_content);
            setIsauthentication(isauthentication);
            setLc(lc);
            setTc(tc);
            setLevel(level);
            setSex(sex);
            setSpecial(special);
        }

        /**
         * Decodes the UTF-8 JSON produced by encode. Each getInt or getString throws JSONException
         * when its key is missing or cannot be read as that type. The catch only logs, so fields
         * set before the failing key keep their values and the rest keep their defaults. For
         * example, a payload without "sex" fills uid through msg_type but leaves sex and special
         * at 0.
         */
        public LiveMsgaryBean(byte[] data) {
            String jsonStr = null;
            try {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // reached in practice.
                jsonStr = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }

            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                Log.e("aa",jsonStr);
                setUid(jsonObj.getInt("uid"));
                setNickname(jsonObj.getString("nickname"));
                setAvatar(jsonObj.getString("avatar"));
                setLevel(jsonObj.getInt("level"));
                setTc(jsonObj.getInt("tc"));
                setLc(jsonObj.getInt("lc"));
                setIsauthentication(jsonObj.getInt("isauthentication"));
                setMsg_content(jsonObj.getString("msg_content"));
                setMsg_type(jsonObj.getInt("msg_type"));
                setSex(jsonObj.getInt("sex"));
                setSpecial(jsonObj.getInt("special"));

            } catch (JSONException e) {
                Log.e("JSONException", e.getMessage());
                e.printStackTrace();
            }
        }


        /**
         * Reads fields in a fixed order: uid, nickname, avatar, level, tc, lc, isauthentication,
         * msg_content, msg_type, sex, special. A field added to writeToParcel must be read here at
         * the same position, or every later value is read into the wrong field.
         */
        public LiveMsgaryBean(Parcel in) {
            setUid(ParcelUtils.readIntFromParcel(in));
            setNickname(ParcelUtils.readFromParcel(in));
            setAvatar(ParcelUtils.readFromParcel(in));
            setLevel(ParcelUtils.readIntFromParcel(in));
            setTc(ParcelUtils.readIntFromParcel(in));
            setLc(ParcelUtils.readIntFromParcel(in));
            setIsauthentication(ParcelUtils.readIntFromParcel(in));
            setMsg_content(ParcelUtils.readFromParcel(in));
            setMsg_type(ParcelUtils.readIntFromParcel(in));
            setSex(ParcelUtils.readIntFromParcel(in));
            setSpecial(ParcelUtils.readIntFromParcel(in));
        }

        /**
         * Parcelable requires a public static CREATOR so the platform can rebuild instances.
         * createFromParcel delegates to the Parcel constructor, and newArray only allocates an
         * empty array of the requested size.
         */
        public static final Parcelable.Creator<LiveMsgaryBean> CREATOR = new Parcelable.Creator<LiveMsgaryBean>() {

            @Override
            public LiveMsgaryBean createFromParcel(Parcel source) {
                return new LiveMsgaryBean(source);
            }

            @Override
            public LiveMsgaryBean[] newArray(int size) {
                return new LiveMsgaryBean[size];
            }
        };
        // Written in the same order as read by LiveMsgaryBean(Parcel)
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            ParcelUtils.writeToParcel(dest, uid);
            ParcelUtils.writeToParcel(dest, nickname);
            ParcelUtils.writeToParcel(dest, avatar);
            ParcelUtils.writeToParcel(dest, level);
            ParcelUtils.writeToParcel(dest, tc);
            ParcelUtils.writeToParcel(dest, lc);
            ParcelUtils.writeToParcel(dest, isauthentication);
            ParcelUtils.writeToParcel(dest, msg_content);
            ParcelUtils.writeToParcel(dest, msg_type);
            ParcelUtils.writeToParcel(dest, sex);
            ParcelUtils.writeToParcel(dest, special);
        }

        @Override
        public byte[] encode() {
            JSONObject obj = new JSONObject();
            byte[] data = null;
            try {
                obj.put("uid", uid);
                obj.put("avatar", avatar == null ? "" : avatar);
                obj.put("nickname", nickname == null ? "" : nickname);
                obj.put("msg_type", msg_type);
                obj.put("msg_content", msg_content);
                obj.put("isauthentication", isauthentication);
                obj.put("lc", lc);
                obj.put("tc", tc);
                obj.put("level", level);
                obj.put("sex", sex);
                obj.put("special", special);

            } catch (JSONException e) {
                Log.e("JSONException", e.getMessage());
            }


            try {
                // Returns null only if this conversion throws, which UTF-8 support on the Java
                // platform rules out in practice.
                data = obj.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return data;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only ints and strings, with no file descriptors.
            return 0;
        }

        public int getLc() {
            return lc;
        }

        public void setLc(int lc) {
            this.lc = lc;
        }

        public int getTc() {
            return tc;
        }

        public void setTc(int tc) {
            this.tc = tc;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIsauthentication() {
            return isauthentication;
        }

        public void setIsauthentication(int isauthentication) {
            this.isauthentication = isauthentication;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public String getMsg_content() {
            return msg_content;
        }

        public void setMsg_content(String msg_content) {
            this.msg_content = msg_content;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }

}
