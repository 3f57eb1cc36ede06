/*
 * Event bus that maps integer event ids to lists of listeners and delivers events through the
 * Dispatcher instead of calling listeners directly. dispatch only posts an EventDispatchTask; that
 * task reads the listener list when it runs and posts one notify task per listener. TaskGroup
 * counts finished futures and calls its callback once a callback is set and every future it
 * created has reported a result.
 */
package com.brarario.android.vl;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息总线
 */

public class EventBus {


    /**
     * 注册事件
     *
     * @param listener 监听器
     * @param event    事件
     */
    public synchronized void register(EventListener listener, int... event) {
        // With no event ids given, nothing is registered; otherwise a list is created the first
        // time each id is used.
        for (int evt : event) {
            List<EventListener> l = this.listeners.get(evt);
            if (l == null) {
                l = new ArrayList<EventListener>();
                this.listeners.put(evt, l);
            }

            // Registering the same listener twice for one event is checked against with
            // Checks.check before it is added.
            Checks.check(!l.contains(listener));

            l.add(listener);
        }
    }

    /**
     * 反注册事件
     *
     * @param listener 监听器
     */
    @SuppressWarnings("unchecked")
    public void unregister(EventListener listener) {
        for (int i = 0; i < this.listeners.size(); i++) {
            // Removes the listener from every event's list; empty lists stay in the map.
            this.listeners.valueAt(i).remove(listener);
        }
    }

    /**
     * 分发事件
     *
     * @param type     类型
     * @param data     数据
     */
    public void dispatch(int type, Object data, ResponseCallback callback) {

        // No listener runs at this point; the task reads the current listener list only when the
        // Dispatcher executes it.
        Dispatcher.instance.post(0, 6,
                new EventDispatchTask(this, type, data, callback));
    }

    /**
     * 监听器集合
     */
    SparseArray<List<EventListener>> listeners = new SparseArray<List<EventListener>>();

    /**
     * 任务组
     */
    public static class TaskGroup {

        /**
         * 是否已设置回调
         */
        boolean done = false;

        /**
         * 已完成数量
         */
        int count = 0;

        /**
         * 集合
         */
        List<ShareListener<?>> futures = new ArrayList<ShareListener<?>>();

        /**
         * 回调
         */
        private ShareListener<Object> callback = null;

        /**
         * 新的Future
         *
         * @param type 数据类型
         * @param tag  标记
         * @param <T>  范型
         * @return ShareListener
         */
        public synchronized <T> ShareListener<T> newFuture(Object type, int tag) {

            // A future cannot be added once the callback is set, since the completion count is
            // then compared against a fixed total.
            Checks.check(!this.done);

            ShareListener<T> future = new GroupFuture(this, type, tag);
            this.futures.add(future);
            return future;
        }

        /**
         * 回调事件
         *
         * @param callback 回调
         */
        public synchronized void setCallback(ShareListener<Object> callback) {

            Checks.check(!this.done);

            // done marks that the callback is set; GroupFuture.onResult only fires when done is
            // true.
            this.done = true;
            this.callback = callback;

            // Covers futures that all finished before the callback was set, including a group with
            // no futures, where 0 equals 0 and the callback fires at once.
            if (this.count == this.futures.size()) {

                this.fireIfDone();
            }
        }

        /**
         * 全部完成时触发回调
         */
        final void fireIfDone() {

            // A null callback turns firing into a no-op.
            if (this.callback != null) {

                this.callback.notifySuccess();
            }
        }
    }

    /**
     * 事件监听器
     */
    public static interface EventListener {
        public void onEvent(int type, Object data);
    }
}
