/*
 * Delivers one dispatched event by looking up the listeners for the event id when it runs and
 * posting a ListenerNotifyTask for each one. The callback is called from those notify tasks, so an
 * event with no listeners never reaches its callback.
 */
package com.brarario.android.vl;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

class EventDispatchTask extends ActivityTask {

    final EventBus bus;

    final int event;

    final Object data;

    final ResponseCallback callback;

    EventDispatchTask(EventBus bus, int event, Object data, ResponseCallback callback) {
        this.bus = bus;
        this.event = event;
        this.data = data;
        this.callback = callback;
    }

    @Override
    protected void execute(boolean cancelled) {

        // The lookup happens at execution time, so listeners registered or removed between
        // dispatch and now are included or left out accordingly.
        List<EventBus.EventListener> l = this.bus.listeners.get(event);

        if (l != null) {

            try { // 获取listener引用列表处理
                // The list is iterated directly; if it is changed during the loop, the exception
                // is swallowed and the listeners not yet reached get no task for this dispatch.
                Iterator<EventBus.EventListener> it = l.iterator();
                while (it.hasNext()) {

                    EventBus.EventListener listener = it.next();

                    Dispatcher.instance.post(0, 0,
                            new ListenerNotifyTask(this, listener));
                }

            } catch (ConcurrentModificationException e) {

                // ignore
            }
        }
    }
}
