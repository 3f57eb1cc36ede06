/*
 * Has a single method, which LiveMessageMainView implements to receive the unread count.
 */
package com.zendavo.app.module.message;

/** Receives a count from a message task. */
public interface IntResultCallback {
    void onResult(int result);
}
