/*
 * Generic asynchronous result carrier: each notify method first stores data, result code, error
 * code and message in fields, then posts a CallbackTask to Dispatcher with the listener's own
 * mode. Inside onResult the getters expose the stored outcome. The getters always read the latest
 * stored values, so a second notify before the first onResult runs changes what that first
 * callback sees.
 */
package com.brarario.android.vl;

/**
 * 异步结果回调
 * notifySuccess/notifyFailure 记下结果, 再按调度模式(见Dispatcher)把 onResult 投递出去。
 *
 * @param <T> 结果类型
 */
public abstract class ShareListener<T> {

    /**
     * 结果码
     */
    public enum ResultCode {
        VLAsyncResSuccess,
        VLAsyncResFailed,
        VLAsyncResCanceled
    }

    /**
     * 持有者
     */
    private final Object holder;

    /**
     * 调度模式
     */
    private final int mode;

    /**
     * These four fields are written only by the notify methods.
     */
    private T data;
    private ResultCode resultCode;
    private int errorCode;
    private String message;

    /**
     * @param holder 持有者
     * @param mode   回调的调度模式
     */
    public ShareListener(Object holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    /**
     * 结果回调
     *
     * @param success 是否成功
     */
    protected abstract void onResult(boolean success);

    /**
     * 成功
     */
    public void notifySuccess() {
        this.notifySuccess(null);
    }

    /**
     * 成功
     *
     * @param data 结果
     */
    public void notifySuccess(T data) {
        this.notifySuccess(data, null);
    }

    /**
     * 成功, 带服务器的说明(如拒绝的原因)
     *
     * @param data    结果
     * @param message 说明
     */
    public void notifySuccess(T data, String message) {
        this.data = data;
        this.resultCode = ResultCode.VLAsyncResSuccess;
        // Success always resets errorCode to 0, and failure clears data, so values from an earlier
        // outcome do not carry over.
        this.errorCode = 0;
        this.message = message;
        Dispatcher.instance.post(0, this.mode, new CallbackTask(this, true));
    }

    /**
     * 失败
     *
     * @param resultCode 结果码
     * @param message    信息
     */
    public void notifyFailure(ResultCode resultCode, String message) {
        // Delegates with errorCode 0.
        this.notifyFailure(resultCode, 0, message);
    }

    /**
     * 失败
     *
     * @param resultCode 结果码
     * @param errorCode  错误码
     * @param message    信息
     */
    public void notifyFailure(ResultCode resultCode, int errorCode, String message) {
        this.data = null;
        this.resultCode = resultCode;
        this.errorCode = errorCode;
        this.message = message;
        Dispatcher.instance.post(0, this.mode, new CallbackTask(this, false));
    }


    public T getData() {
        return this.data;
    }

    public ResultCode getResultCode() {
        return this.resultCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getMessage() {
        return this.message;
    }
}
