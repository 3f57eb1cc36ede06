package com.zendavo.app.videodetail;

import android.text.TextUtils;

import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.smallive.bean.CreateVideoInfo;
import com.zendavo.app.videodetail.bean.CommentListBean;
import com.zendavo.app.videodetail.bean.VideoInfoBean;
import com.zendavo.basemodule.network.ApiUrls;
import com.zendavo.basemodule.network.ResponseBean;

/** Short-video requests. */
public class VideoApi {

    /** Registers an uploaded video (its file and cover keys) as a new short video of the user. */
    public static void createSmallVideo(String province, String city, String location, String coverKey, String videoKey,
                                        String width, String height, String duration, String bitrate, String describe,
                                        SimpleResponseListener<CreateVideoInfo> listener) {
        ApiRequest<CreateVideoInfo> request = new ApiRequest<>(1, ApiUrls.TagApi.addVideoUrl, listener);
        request.addParam("type", "video");
        request.addParam("province", province);
        request.addParam("city", city);
        request.addParam("location", location);
        request.addParam("coverkey", coverKey);
        request.addParam("videokey", videoKey);
        request.addParam("width", width);
        request.addParam("height", height);
        request.addParam("duration", duration);
        request.addParam("bitrate", bitrate);
        request.addParam("describe", describe);
        if (!TextUtils.isEmpty(UserSession.getUid())) {
            request.setSessionAndUser(UserSession.getSid(), UserSession.getUid());
        }
        RequestHelper.newCall(request);
    }

    /** One page of a video's comments (hot and all), after the comment preId ("0": the first page). */
    public static void getReplyList(String videoId, String preId, SimpleResponseListener<CommentListBean> listener) {
        ApiRequest<CommentListBean> request = new ApiRequest<>(1, ApiUrls.ReplyApi.getRepliesUrl, listener);
        request.addParam("type", ApiUrls.ReplyApi.VIDEO_TYPE);
        request.addParam("object_id", videoId);
        request.addParam("pre_id", preId);
        send(request);
    }

    /** Posts a comment on a video, as a reply to toUserId when that is not empty. */
    public static void addReply(String videoId, String uid, String toUserId, String content, SimpleResponseListener<ResponseBean> listener) {
        ApiRequest<ResponseBean> request = new ApiRequest<>(1, ApiUrls.ReplyApi.addReplyUrl, listener);
        request.addParam("type", ApiUrls.ReplyApi.VIDEO_TYPE);
        request.addParam("object_id", videoId);
        request.addParam("uid", uid);
        request.addParam("to_uid", toUserId);
        request.addParam("content", content);
        send(request);
    }

    public static void deleteReply(String uid, String replyId, SimpleResponseListener<ResponseBean> listener) {
        ApiRequest<ResponseBean> request = new ApiRequest<>(1, ApiUrls.ReplyApi.deleteReplyUrl, listener);
        request.addParam("uid", uid);
        request.addParam("id", replyId);
        send(request);
    }

    public static void addReport(String uid, String replyId, String replyUid, String content, SimpleResponseListener<ResponseBean> listener) {
        ApiRequest<ResponseBean> request = new ApiRequest<>(1, ApiUrls.ReplyApi.reportReplyUrl, listener);
        request.addParam("uid", uid);
        request.addParam("id", replyId);
        request.addParam("reply_uid", replyUid);
        request.addParam("content", content);
        send(request);
    }

    /** Praises (like) or unpraises a comment of a video. */
    public static void replyLike(String videoId, String replyId, String uid, boolean like, SimpleResponseListener<ResponseBean> listener) {
        addHeart(videoId, replyId, uid, like, listener);
    }

    /** Praises a video. */
    public static void addHeart(String videoId, String uid, boolean like, SimpleResponseListener<ResponseBean> listener) {
        addHeart(videoId, "", uid, like, listener);
    }

    /** Praises a video, or one of its comments when replyId is not empty. */
    public static void addHeart(String videoId, String replyId, String uid, boolean like, SimpleResponseListener<ResponseBean> listener) {
        ApiRequest<ResponseBean> request = new ApiRequest<>(1, ApiUrls.FeedApi.addPraiseUrl, listener);
        request.addParam("type", TextUtils.isEmpty(replyId) ? ApiUrls.ReplyApi.VIDEO_TYPE : "reply");
        request.addParam("object_id", TextUtils.isEmpty(replyId) ? videoId : replyId);
        request.addParam("vid", videoId);
        request.addParam("uid", uid);
        request.addParam("like", like ? "1" : "0");
        send(request);
    }

    /** Forwards (reposts) a video to the user's followers. */
    public static void forward(String videoId, String uid, SimpleResponseListener<ResponseBean> listener) {
        ApiRequest<ResponseBean> request = new ApiRequest<>(1, ApiUrls.AccountApi.repostUrl, listener);
        request.addParam("vid", videoId);
        request.addParam("uid", uid);
        send(request);
    }

    /** A video's detail (its counts, author and play address). */
    public static void getVideoDetail(String videoId, SimpleResponseListener<VideoInfoBean> listener) {
        ApiRequest<VideoInfoBean> request = new ApiRequest<>(1, ApiUrls.FeedApi.playVideoUrl, listener);
        request.addParam("vid", videoId);
        send(request);
    }

    /** The comments shown as bullets over a playing video: the first page of its comments. */
    public static void getBulletList(String videoId, SimpleResponseListener<CommentListBean> listener) {
        getReplyList(videoId, "0", listener);
    }

    private static void send(ApiRequest<?> request) {
        if (!TextUtils.isEmpty(UserSession.getUid())) {
            request.setSessionAndUser(UserSession.getSid(), UserSession.getUid());
        }
        RequestHelper.newCall(request);
    }
}
