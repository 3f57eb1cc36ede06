/*
 * Timer task that posts a fresh message to the given handler on each run, so the fling step
 * executes on the handler's thread rather than the timer's.
 */
package com.tortezo.datouduobao.main.view;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class PickerFlingTimerTask extends TimerTask {
    //region 变量定义
    final DBPickerView view;
    Handler handler;
    //endregion

    //region 初始化
    public PickerFlingTimerTask(DBPickerView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }
    //endregion

    //region 生命周期
    @Override
    public void run() {
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
    }
    //endregion
}
