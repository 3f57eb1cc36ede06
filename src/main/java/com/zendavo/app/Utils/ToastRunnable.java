/*
 * Shows a toast on the UI thread for ToastUtils.showToastSafely when that method is called from
 * another thread. It repeats the main-thread steps in the same order: build, optionally cancel the
 * previous toast, show, and store the new toast in ToastUtils.lastToast.
 */
package com.zendavo.app.Utils;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.SoftReference;

final
class ToastRunnable implements Runnable {
    ToastRunnable(Context context, String message, boolean longDuration, boolean replaceLastToast) {
        this.context = context;
        this.message = message;
        this.longDuration = longDuration;
        this.replaceLastToast = replaceLastToast;
    }

    final Context context;
    final String message;
    final boolean longDuration;

    final boolean replaceLastToast;

    @Override
    public void run() {
        final Toast toast = ToastUtils.buildToast(context, message, longDuration);
        if (replaceLastToast) {
            ToastUtils.cancelLastToast();
        }
        toast.show();
        ToastUtils.lastToast=new SoftReference<Toast>(toast);
    }
}
