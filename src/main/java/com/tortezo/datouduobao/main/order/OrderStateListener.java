/*
 * Callback type with one method that receives an int state value when notified.
 */
package com.tortezo.datouduobao.main.order;

public interface OrderStateListener {
    void onStateChanged(int state);
}
