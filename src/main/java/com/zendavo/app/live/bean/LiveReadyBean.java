/*
 * Holds the settings gathered before a broadcast starts: the rtmp_url, room id, thumbnail and uid,
 * activity fields, is_dream, the camera and beauty switches, and a total size and duration. It
 * implements Serializable and every field is a String, long, int or boolean, so an instance can
 * pass through Java serialisation as a whole. Apart from toString, every method only stores or
 * returns a single field.
 */
package com.zendavo.app.live.bean;

import java.io.Serializable;

public class LiveReadyBean implements Serializable {
    private String rtmp_url;
    private String room_id;
    private String avatarthumb;
    private String uid;
    //    总大小
    private long totalSize;
    //总录制时长
    private int totalDuration;

    private String activity_id;
    private String activity_flag;
    private boolean isBeautiful;
    private boolean isFrontCamera;
    private String is_dream;

    public LiveReadyBean() {
    }

    public LiveReadyBean(String rtmp_url, String room_id, String activity_flag, String avatarthumb) {
        this.rtmp_url = rtmp_url;
        this.room_id = room_id;
        this.avatarthumb = avatarthumb;
    }

    /**
     * Stores only the push address, room id and thumbnail; uid, the activity fields, the totals
     * and both switches keep their defaults of null, 0 or false.
     */
    public LiveReadyBean(String rtmp_url, String room_id, String avatarthumb) {
        this.rtmp_url = rtmp_url;
        this.room_id = room_id;
        this.avatarthumb = avatarthumb;
    }

    public String getIs_dream() {
        return is_dream;
    }

    public void setIs_dream(String is_dream) {
        this.is_dream = is_dream;
    }

    public String getActivity_flag() {
        return activity_flag;
    }

    public void setActivity_flag(String activity_flag) {
        this.activity_flag = activity_flag;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatarthumb() {
        return avatarthumb;
    }

    public void setAvatarthumb(String avatarthumb) {
        this.avatarthumb = avatarthumb;
    }

    /**
     * This accessor pair follows the boolean bean pattern, isBeautiful and setBeautiful, so the
     * property reads as beautiful, not isBeautiful; the frontCamera pair below works the same way.
     */
    public boolean isBeautiful() {
        return isBeautiful;
    }

    public void setBeautiful(boolean beautiful) {
        isBeautiful = beautiful;
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        isFrontCamera = frontCamera;
    }

    public String getRtmp_url() {
        return rtmp_url;
    }

    public void setRtmp_url(String rtmp_url) {
        this.rtmp_url = rtmp_url;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, and String values are wrapped in single quotes while
        // numbers and booleans are not.
        return "LiveReadyBean{" +
                "rtmp_url='" + rtmp_url + '\'' +
                ", room_id='" + room_id + '\'' +
                ", avatarthumb='" + avatarthumb + '\'' +
                ", uid='" + uid + '\'' +
                ", totalSize=" + totalSize +
                ", totalDuration=" + totalDuration +
                ", activity_id='" + activity_id + '\'' +
                ", activity_flag='" + activity_flag + '\'' +
                ", isBeautiful=" + isBeautiful +
                ", isFrontCamera=" + isFrontCamera +
                '}';
    }


}
