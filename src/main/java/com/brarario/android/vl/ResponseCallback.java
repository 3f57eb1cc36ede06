/*
 * Callback base whose outcome is carried by which of onSucceed or onFailed is called; either one
 * posts a ResponseCallbackTask to Dispatcher in main mode, and that task calls onResult with the
 * flag. Any result object is stored separately by setResult and read back with getResult,
 * typically inside onResult.
 */
package com.brarario.android.vl;

/**
 * 结果回调(对话框、事件分发等)
 * setResult 记下结果, onSucceed/onFailed 把 onResult 投递到主线程。
 */
public abstract class ResponseCallback {

    private Object result;

    public ResponseCallback() {
    }

    /**
     * 结果回调
     *
     * @param success 是否成功
     */
    protected abstract void onResult(boolean success);

    /**
     * 设置结果
     *
     * @param result 结果
     */
    public void setResult(Object result) {
        this.result = result;
    }

    /**
     * 成功
     */
    public void onSucceed() {
        Dispatcher.instance.post(0, Dispatcher.MODE_MAIN, new ResponseCallbackTask(this, true));
    }

    /**
     * 失败
     *
     * @param errorCode 错误码
     * @param message   信息
     */
    public void onFailed(int errorCode, String message) {
        // errorCode and message are neither passed on nor stored; onResult only learns that
        // success is false.
        Dispatcher.instance.post(0, Dispatcher.MODE_MAIN, new ResponseCallbackTask(this, false));
    }

    public Object getResult() {
        return this.result;
    }

    static class ResponseCallbackTask extends ActivityTask {

        final ResponseCallback callback;
        final boolean success;

        ResponseCallbackTask(ResponseCallback callback, boolean success) {
            this.callback = callback;
            this.success = success;
        }

        @Override
        protected void execute(boolean canceled) {
            // The canceled argument is not consulted here.
            this.callback.onResult(this.success);
        }
    }
}
