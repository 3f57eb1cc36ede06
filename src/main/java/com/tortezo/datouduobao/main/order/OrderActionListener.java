/*
 * Callbacks from order sub-views back to the order detail screen.
 */
package com.tortezo.datouduobao.main.order;

public interface OrderActionListener {

    public void onSubmitted();

    public void showHotline();
}
