/*
 * Gives onFinish an empty default; ApiRequest reads this class's type argument to pick the bean
 * class.
 */
package com.zendavo.app.network;

/**
 * 接口返回结果监听实现
 */
public abstract class SimpleResponseListener<T> implements ResponseListener<T> {
    @Override
    public void onFinish(T bean) {

    }
}
