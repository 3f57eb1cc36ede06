package com.zendavo.app.videodetail.model;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.ApiClient;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.module.follow.FollowManager;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.videodetail.VideoApi;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.videodetail.bean.VideoDetailCommentListBean;
import com.zendavo.app.videodetail.bean.VideoInfoBean;
import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.ApiUrls;
import com.zendavo.basemodule.network.ResponseBean;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.Model;
import com.brarario.android.vl.ShareListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The video detail screen's requests: the video, its praise/forward/reply lists, comment, praise, forward, follow. */
public class VideoDetailModel extends Model {

    private final Map<String, VideoBean> videos = new ConcurrentHashMap<>();

    public void loadDetail(final String vid, String uid, final ShareListener<VideoBean> cb) {
        VideoApi.getVideoDetail(vid, new SimpleResponseListener<VideoInfoBean>() {
            @Override
            public void onSuccess(VideoInfoBean info) {
                videos.put(vid, info.video);
                cb.notifySuccess(info.video);
            }

            @Override
            public void onError(ApiException e, int code, String message, VideoInfoBean info) {
                cb.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, code, message);
            }
        });
    }

    /** One page of a list command (l_HeartList, l_ForwardList, l_ReplyList) after the cursor ("" for the first). */
    public void loadList(String type, String vid, String cursor, final ShareListener<VideoDetailCommentListBean> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("cmd", type);
        params.put("vid", vid);
        params.put("pagelastobj", cursor);
        getModel(ApiClient.class).sendRequest(params, new ShareListener<byte[]>(null, 0) {
            @Override
            protected void onResult(boolean success) {
                if (success) {
                    cb.notifySuccess(JSON.parseObject(DensityUtils.bytesToString(getData(), "utf-8"), VideoDetailCommentListBean.class));
                } else {
                    cb.notifyFailure(getResultCode(), getErrorCode(), getMessage());
                }
            }
        });
    }

    public void sendComment(String vid, String text, String at, ShareListener<Object> cb) {
        VideoApi.addReply(vid, UserSession.getUid(), at, text, new Answer(cb));
    }

    public void praiseVideo(String vid, ShareListener<Object> cb) {
        VideoApi.addHeart(vid, UserSession.getUid(), true, new Answer(cb));
    }

    public void forwardVideo(String vid, ShareListener<Object> cb) {
        VideoApi.forward(vid, UserSession.getUid(), new Answer(cb));
    }

    public void addFavorite(String vid, ShareListener<Object> cb) {
        com.zendavo.app.network.ApiRequest<ResponseBean> request = new com.zendavo.app.network.ApiRequest<>(1, ApiUrls.AccountApi.favoriteUrl, new Answer(cb));
        request.addParam("vid", vid);
        request.addParam("uid", UserSession.getUid());
        request.setSessionAndUser(UserSession.getSid(), UserSession.getUid());
        com.zendavo.app.network.queue.RequestHelper.newCall(request);
    }

    /** Follows the author of a loaded video for the user uid. */
    public void followUser(String uid, String vid, ShareListener<Object> cb) {
        VideoBean video = videos.get(vid);
        if (video == null) {
            cb.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, "视频信息未加载");
        } else {
            follow(String.valueOf(video.uid), cb);
        }
    }

    public void follow(String uid, final ShareListener<Object> cb) {
        FollowManager.getInstance().follow(uid, new FollowManager.FollowCallback() {
            public void onSuccess(String userId) {
                cb.notifySuccess(userId);
            }

            public void onSuccess(String userId, String errorDesc) {
                cb.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, errorDesc);
            }
        });
    }

    public void unfollow(String uid, final ShareListener<Object> cb) {
        FollowManager.getInstance().unfollow(uid, new FollowManager.UnfollowCallback() {
            public void onSuccess(String userId) {
                cb.notifySuccess(userId);
            }

            public void onSuccess(String userId, String errorDesc) {
                cb.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, errorDesc);
            }
        });
    }

    /** Passes an API answer on to a ShareListener. */
    private static class Answer extends SimpleResponseListener<ResponseBean> {
        final ShareListener cb;

        Answer(ShareListener cb) {
            this.cb = cb;
        }

        @Override
        public void onSuccess(ResponseBean bean) {
            if (cb != null) {
                cb.notifySuccess(bean);
            }
        }

        @Override
        public void onError(ApiException e, int code, String message, ResponseBean bean) {
            if (cb != null) {
                cb.notifyFailure(ShareListener.ResultCode.VLAsyncResFailed, code, message);
            }
        }
    }
}
