/*
 * Has one no-argument method, so a lambda can serve as the listener.
 */
package com.zendavo.app.module.message;

/** Told when a message task has finished. */
public interface TaskFinishedListener {
    void onFinished();
}
