/*
 * Serializable video record mirroring the server's fields, with the author nested in user_info.
 * Helper methods smooth over a few quirks: the two id fields, int flags read as booleans, a uid
 * that can be set from text or from a long, and a cover with fallbacks. parseBriefBean builds a
 * partial record from a list item, and fields it does not copy keep Java defaults.
 */
package com.zendavo.app.videodetail.bean;

import android.text.TextUtils;

import com.zendavo.app.main.home.latest.LatestLiveBean;

import java.io.Serializable;

/**
 * 视频实体类
 */
public class VideoBean implements Serializable {

    //视频id
    public String id;
    /**
     * Second id field; getVideoId falls back to it only when id is null or empty.
     */
    public String vid;

    //用户id
    public long uid;

    //标题
    public String topic;

    //描述
    public String description;

    //是否公开
    public int is_open;

    //省
    public String province;

    //市
    public String city;

    //封面
    public String cover;

    //播放地址
    public String play_url;

    //看过人数
    public int watch_num;

    //评论数量
    public int reply_num;

    //点赞数量
    public int heart_num;

    //转发数量
    public int forward_num;

    //视频宽度
    public long video_width;

    //视频高度
    public long video_height;

    //视频时长
    public long duration;

    //视频码率
    public long bit_rate;

    //分润
    public long profit;

    //删除标识
    public int status;

    //审核状态
    public int state;

    //权重值
    public long weight;

    //审核不通过的原因类别
    public long refuse_type;

    //创建时间
    public int create_time;

    //当前用户是否点赞
    public int is_heart;

    //当前用户是否转发
    public int is_forward;

    //上传类型
    public int upload_type;

    //作者信息
    public AuthorBean user_info;


    /**
     * For example, id "" and vid "abc" gives "abc". If both are empty, vid is returned as is,
     * which may be null.
     */
    public String getVideoId() {
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        return vid;
    }


    /**
     * Writes only id, so afterwards getVideoId returns this value whenever it is non-empty.
     */
    public void setVideoId(String videoId) {
        this.id = videoId;
    }


    /**
     * 判断是否点赞了
     *
     * @return true是 false 否
     */
    public boolean isPraise() {
        // Only the exact value 1 counts as liked; 0 or any other number reads as false.
        return is_heart == 1;
    }


    /**
     * 是否关注了
     */
    public boolean isFocus() {
        // user_info must be set, because it is read without a null check; parseBriefBean always
        // fills it.
        return user_info.is_follow == 1;
    }


    public void setFocus(boolean focus) {
        // Also requires user_info to be set. The flag is written into the author object, so every
        // holder of that AuthorBean sees the change.
        user_info.is_follow = focus ? 1 : 0;
    }


    /**
     * 显示已点赞
     */
    public void setPraised() {
        this.is_heart = 1;
    }


    public String getStringUid() {
        // A uid that was never set gives "0", not an empty string.
        return uid + "";
    }

    public void setUid(String uid) {
        // Long.parseLong throws NumberFormatException for null or non-numeric text; that is
        // swallowed, and uid keeps its previous value.
        try {
            this.uid = Long.parseLong(uid);
        } catch (NumberFormatException e) {
        }
    }

    public String getCover() {
        // The order is the video cover, then the author's avatar thumbnail, then "". The avatar
        // thumbnail is returned even when it is itself null or empty.
        if (!TextUtils.isEmpty(cover)) {
            return cover;
        } else if (user_info != null) {
            return user_info.avatar_thumb;
        }
        return "";
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // vid and upload_type are not included in this text.
        return "VideoBean{" +
                "user_info=" + user_info +
                ", id=" + id +
                ", uid=" + uid +
                ", topic='" + topic + '\'' +
                ", description='" + description + '\'' +
                ", is_open=" + is_open +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", cover='" + cover + '\'' +
                ", play_url='" + play_url + '\'' +
                ", watch_num=" + watch_num +
                ", reply_num=" + reply_num +
                ", heart_num=" + heart_num +
                ", forward_num=" + forward_num +
                ", video_width=" + video_width +
                ", video_height=" + video_height +
                ", duration=" + duration +
                ", bit_rate=" + bit_rate +
                ", profit=" + profit +
                ", status=" + status +
                ", state=" + state +
                ", weight=" + weight +
                ", refuse_type=" + refuse_type +
                ", create_time=" + create_time +
                ", is_heart=" + is_heart +
                ", is_forward=" + is_forward +
                '}';
    }


    /**
     * 由列表项构建简要的视频信息
     */
    public static VideoBean parseBriefBean(LatestLiveBean liveBean) {
        // Copies only the play URL, the three counts, id, uid, cover and some author fields.
        // Everything else stays at 0 or null.
        VideoBean videoBean = new VideoBean();
        videoBean.play_url = liveBean.playurl;
        videoBean.forward_num = liveBean.fnum;
        videoBean.watch_num = liveBean.wnum;
        videoBean.heart_num = liveBean.hnum;
        // Goes through setVideoId, so the list item's vid ends up in id and wins in getVideoId.
        videoBean.setVideoId(liveBean.vid);
        if (TextUtils.isEmpty(liveBean.uid)) {
            // Sets 0 explicitly for empty text. This matches the field default, so the result is
            // the same as skipping the parse.
            videoBean.uid = 0;
        } else {
            // Parsed as a long; text that does not parse leaves uid at 0.
            videoBean.setUid(liveBean.uid);
        }
        videoBean.cover = liveBean.cover;

        // The author gets follow state, nickname, avatar and level only; its uid stays null.
        AuthorBean authorBean = new AuthorBean();
        authorBean.is_follow = liveBean.isfollow;
        authorBean.nickname = liveBean.nickname;
        authorBean.avatar_thumb = liveBean.avatarthumb;
        authorBean.level = liveBean.level;
        videoBean.user_info = authorBean;
        return videoBean;
    }
}
