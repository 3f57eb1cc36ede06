/*
 * Receives the purchase sheet's confirmed quantity, which is never 0.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

public interface QuantityListener {
    public void onQuantityConfirmed(int number);
}
