/*
 * Task that loads the detail page background from url through the UserService model. The result
 * goes to DetailBackgroundCallback.
 */
package com.zendavo.app.user;

import com.zendavo.app.FLApplication;
import com.zendavo.app.UserService;
import com.brarario.android.vl.ActivityTask;

/**
 * Task类，用于加载详情页背景图片，
 * 加载返回后在回调中为详情页背景图片赋值。
 */
class DetailBackgroundTask extends ActivityTask {

    /**
     * DetailBackgroundCallback reads this activity field back from the task to set the image.
     */
    final DetailBaseActivity activity;
    final String url;

    DetailBackgroundTask(DetailBaseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected void execute(boolean guiThread) {
        UserService service = FLApplication.getInstance().getModelManager().getModel(UserService.class);
        service.loadImage(url, new DetailBackgroundCallback(this, activity, 0));
    }
}
