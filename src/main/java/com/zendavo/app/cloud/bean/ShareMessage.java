/*
 * Serializable bean carrying what a share needs. getText and getShareURL work out their results on
 * each call instead of returning the stored field, so the raw template and base link stay
 * unchanged and can be filled again with other values.
 */
package com.zendavo.app.cloud.bean;

import java.io.Serializable;

/**
 * 分享内容: 标题、文字、图片、链接
 * A live share carries the anchor's nickname and the live id: the text's <nickname> and <title>
 * placeholders are filled in, and the live id completes the share link ("...?live_id" + "=" + id).
 */
public class ShareMessage implements Serializable {
    /**
     * An explicit id stops Java serialization from computing one from the class's shape.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String text;
    private String imgURL;
    private String shareURL;
    private String localFilePath;
    private String nickName;
    private String live_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        // Each replace swaps every occurrence; a missing nickname or title leaves its placeholder,
        // e.g. "<nickname>: <title>" with only nickname "N1" set gives "N1: <title>".
        String result = text;
        if (result != null && nickName != null) {
            result = result.replace("<nickname>", nickName);
        }
        if (result != null && title != null) {
            // Runs after the nickname step, so a "<title>" placed in the text by a nickname is
            // replaced as well.
            result = result.replace("<title>", title);
        }
        return result;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public String getShareURL() {
        // e.g. shareURL "…?live_id" and live_id "42" give "…?live_id=42"; a null or empty id
        // returns shareURL unchanged.
        if (shareURL != null && live_id != null && live_id.length() > 0) {
            return shareURL + "=" + live_id;
        }
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }
}
