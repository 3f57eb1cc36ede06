/*
 * Main-looper Handler that forwards messages to a weakly held callback.
 */
package com.zendavo.basemodule.bitmap;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程消息处理器，只弱引用回调对象，回调对象被回收后消息不再分发
 */
public class MessageHandler extends Handler {

    public interface MessageCallback {
        void handleMessage(Message msg);
    }

    private final WeakReference<MessageCallback> callbackRef;

    public MessageHandler(MessageCallback callback) {
        super(Looper.getMainLooper());
        // The caller must keep its own strong reference. A callback held only here, such as an
        // inline anonymous class, may be collected, and its messages are then dropped silently.
        callbackRef = new WeakReference<MessageCallback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback callback = callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
