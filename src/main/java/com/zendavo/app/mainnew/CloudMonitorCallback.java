package com.zendavo.app.mainnew;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.FLApplication;
import com.zendavo.app.cloud.bean.CloudBaseBean;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.basemodule.network.ApiException;
import com.brarario.android.vl.PrefsProvider;

/**
 * Takes the cloud config into the cloud manager and keeps it for the next start.
 */
class CloudMonitorCallback extends BaseResponseHandler {

    final MainActivity activity;

    CloudMonitorCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.cloudService.getMessages().setList(JSON.parseArray(response, CloudBaseBean.class));
        PrefsProvider.putString(activity, "cloud_cmd", response);
        FLApplication.getInstance().getEventBus().dispatch(32774, null, null);
        activity.checkNewPull();
    }

    @Override
    public void onError(ApiException exception, int status, String msg, String response) {
    }
}
