/*
 * Posted task that hands a StringRequest's body text to its StringCallback. The String argument
 * selects the onSuccess(String) overload directly.
 */
package com.zendavo.basemodule.network.request;

class DeliverStringRunnable implements Runnable {
    final StringRequest request;
    final String string;

    DeliverStringRunnable(final StringRequest request, final String string) {
        this.request = request;
        this.string = string;
    }

    @Override
    public void run() {
        request.listener.onSuccess(string);
    }
}
