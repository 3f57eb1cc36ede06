/*
 * Handles one reply of the room-state poll. A state of 1 while the activity is still idle calls
 * onLiveCreated. A different state, a null parse result, an exception or a network error each
 * reposts handler message 4864 after 2000 ms, so the poll repeats.
 */
package com.zendavo.app.live;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.live.bean.LiveStateInfoBean;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.Checks;

class LiveStateCallback extends BaseResponseHandler {


    LiveStateCallback(LiveAuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            LiveStateInfoBean liveStateInfoBean = JSONObject.parseObject(response, LiveStateInfoBean.class);
            if (liveStateInfoBean != null) {
                if (liveStateInfoBean.getState() == 1) {//房间正常
                    // If the state is 1 but the activity has already left STATE_IDLE, nothing is
                    // reposted. The poll stops without calling onLiveCreated again.
                    if (activity.state == LiveAuthorActivity.STATE_IDLE) {
                        activity.onLiveCreated();
                    }
                } else {
                    activity.handler.sendEmptyMessageDelayed(4864, 2000);
                }
            } else {
                //没有收到,继续请求
                activity.handler.sendEmptyMessageDelayed(4864, 2000);
            }
        } catch (Exception e) {
            //没有收到,继续请求
            activity.handler.sendEmptyMessageDelayed(4864, 2000);
            Checks.log(e.getMessage(), new Object[0]);
        }
    }

    @Override
    public void onError(ApiException errorType, int errorCode, String errorMsg, String response) {
        Checks.log("HttpError:" + errorType.getErrorType() + " errno:" + errorCode + "   msg:" + errorMsg + "  response:" + response, new Object[0]);
        //没有收到,继续请求
        //网络故障,继续请求
        activity.handler.sendEmptyMessageDelayed(4864, 2000);
    }

    private final LiveAuthorActivity activity;
}
