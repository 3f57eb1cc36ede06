// Stand-in for the Alipay SDK's PayTask (not served by any registry). Nothing is paid here: the
// answer is "user cancelled" (6001) unless the system property standin.pay.result names another
// resultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + System.getProperty("standin.pay.result", "6001") + "};memo={};result={}";
    }
}
