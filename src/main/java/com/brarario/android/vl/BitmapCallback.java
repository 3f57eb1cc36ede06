/*
 * Two-outcome decode callback: onSuccess carries the result, while onFail carries no detail.
 */
package com.brarario.android.vl;

/**
 * 图片解码回调
 *
 * @param <T> 结果类型
 */
public interface BitmapCallback<T> {

    void onSuccess(T result);

    void onFail();
}
