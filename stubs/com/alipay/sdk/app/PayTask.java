// Stand-in for the Alipay SDK's PayTask (not served by any registry). Nothing is paid here: the
// answer is "user cancelled" (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Both arguments are ignored, whereas the Alipay SDK's pay runs the actual payment.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={};result={}";
    }
}
