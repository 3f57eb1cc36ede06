/*
 * Calls one listener with the parent dispatch's event and data, then the dispatch's callback if
 * one was given.
 */
package com.brarario.android.vl;

class ListenerNotifyTask extends ActivityTask {

    final EventDispatchTask parent;

    final EventBus.EventListener listener;

    ListenerNotifyTask(EventDispatchTask parent, EventBus.EventListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    protected void execute(boolean cancelled) {
        // callback.onSucceed() runs once per listener, not once per dispatch.
        if (this.listener != null) {
            // A null listener is skipped but the callback below still runs.
            this.listener.onEvent(this.parent.event, this.parent.data);
        }
        if (this.parent.callback != null) {
            this.parent.callback.onSucceed();
        }
    }
}
