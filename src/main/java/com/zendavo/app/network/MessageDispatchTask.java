/*
 * Runnable that passes its stored message string to the owning StringRequest's handler through
 * onSuccess when it runs.
 */
package com.zendavo.app.network;

class MessageDispatchTask implements Runnable {
    final StringRequest owner;
    final String message;

    MessageDispatchTask(StringRequest stringRequest, String message) {
        this.owner = stringRequest;
        this.message = message;
    }

    @Override
    public void run() {
        this.owner.handler.onSuccess(this.message);
    }
}
