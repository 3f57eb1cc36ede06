/*
 * Keeps the purchase sheet's quantity text a valid count between 0 and the remaining seats, and
 * updates the stepper icons and the payment text after each change. Every setText here re-enters
 * afterTextChanged. Each correction therefore either returns at once or lets the nested call
 * finish the work, after which the outer call continues with the corrected text.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.tortezo.datouduobao.plugins.AppGlobals;

class QuantityWatcher implements TextWatcher {
    final ProductPurchaseView purchaseView;

    QuantityWatcher(ProductPurchaseView purchaseView) {
        this.purchaseView = purchaseView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field becomes 0, so the later parses see a number.
        if (purchaseView.quantityEdit.getText().toString().length() == 0) {
            purchaseView.quantityEdit.setText("" + 0);
            return;
        }

        if (Integer.valueOf(purchaseView.quantityEdit.getText().toString()) < 0) {
            purchaseView.quantityEdit.setText("" + 0);
            return;
        }

        // Remaining is total_count minus current_count; with 5 left, 8 is cut back to 5, and
        // reaching the limit greys out the plus icon.
        if (Integer.valueOf(purchaseView.quantityEdit.getText().toString().toString()) >= (purchaseView.productGroup.total_count - purchaseView.productGroup.current_count)) {
            if (Integer.valueOf(purchaseView.quantityEdit.getText().toString().toString()) > (purchaseView.productGroup.total_count - purchaseView.productGroup.current_count)) {
                purchaseView.quantityEdit.setText("" + (purchaseView.productGroup.total_count - purchaseView.productGroup.current_count));
            }
            purchaseView.plusButton.setImageBitmap(AppGlobals.loadBitmapFromAssets(purchaseView.getContext(), "r_android_product_plus_noclick.png"));
        } else {
            purchaseView.plusButton.setImageBitmap(AppGlobals.loadBitmapFromAssets(purchaseView.getContext(), "r_android_product_plus.png"));
        }

        // Drops leading zeros, e.g. 07 becomes 7; a lone 0 is left as is.
        if (purchaseView.quantityEdit.getText().toString().startsWith("0")&&Integer.parseInt(purchaseView.quantityEdit.getText().toString())>0) {
            purchaseView.quantityEdit.setText("" + Integer.parseInt(purchaseView.quantityEdit.getText().toString()));
        }
        if (Integer.valueOf(purchaseView.quantityEdit.getText().toString()) == 0) {
            purchaseView.minusButton.setImageBitmap(AppGlobals.loadBitmapFromAssets(purchaseView.getContext(), "r_android_product_reduce_noclick.png"));
        } else {
            purchaseView.minusButton.setImageBitmap(AppGlobals.loadBitmapFromAssets(purchaseView.getContext(), "r_android_product_reduce.png"));
        }

        purchaseView.quantityEdit.setSelection(purchaseView.quantityEdit.length());
        // Payment is the per-unit price times the quantity; a unit_price of 100 and a quantity of
        // 3 give 30.
        purchaseView.paymentText.setText("实付款：" + (purchaseView.productGroup.unit_price / 100 * 10 * Integer.parseInt(purchaseView.quantityEdit.getText().toString())) + "星钻");
    }
}
