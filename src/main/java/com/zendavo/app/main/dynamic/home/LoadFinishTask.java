/*
 * A Runnable posted by DynamicPageCallback.onFinish that reports the request's event name as
 * successful through the presenter's state listener, if there is one.
 */
package com.zendavo.app.main.dynamic.home;

class LoadFinishTask implements Runnable {

    final DynamicPageCallback owner;


    LoadFinishTask(DynamicPageCallback owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        if (owner.presenter.stateListener != null) {
            owner.presenter.stateListener.onEvent(owner.eventName, true, null);
        }
    }
}
