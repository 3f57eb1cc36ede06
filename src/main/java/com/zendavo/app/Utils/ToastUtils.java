/*
 * Shows toasts with the app's R.layout.toast view and keeps a soft reference to the last one so
 * that a new toast can cancel it. The show methods all end in showToastSafely, which shows the
 * toast directly on the main thread or posts a ToastRunnable through an Activity.
 */
package com.zendavo.app.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavo.app.R;

import java.lang.ref.SoftReference;

public class ToastUtils {

    /**
     * A null context or empty message shows nothing; other messages use the short duration and
     * replace the previous toast.
     */
    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        showToastReplacing(context, message, false);

    }

    public static void showToastById(Context context, int messageResId) {
        if (context == null) {
            return;
        }

        // The string is resolved first, so a resource that resolves to empty text shows nothing.
        String message = context.getString(messageResId);
        showToast(context, message);
    }


    public static void showToastWithDuration(Context context, String msg, boolean longDuration) {

        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }

        showToastReplacing(context, msg, longDuration);
    }

    public static void showToastReplacing(Context context, String message, boolean longDuration) {
        showToastSafely(context, message, longDuration, true);
    }

    /**
     * Only null is rejected here, so an empty message still shows when this is called directly.
     */
    public static void showToastSafely(Context context, String message, boolean longDuration, boolean replaceLastToast) {
        if (context == null || message == null) {
            return;
        }

        // Off the main thread, only an Activity context can post a ToastRunnable; any other
        // context shows nothing.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            final Toast toast = buildToast(context, message, longDuration);
            if (replaceLastToast) {
                cancelLastToast();
            }
            toast.show();
            lastToast = new SoftReference<Toast>(toast);
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ToastRunnable(context, message, longDuration, replaceLastToast));
        }
    }

    /**
     * cancel last toast
     */
    public static void cancelLastToast() {
        // The garbage collector may have cleared the soft reference, and then nothing is
        // cancelled.
        if (null != lastToast) {
            Toast toast = lastToast.get();
            if (null != toast) {
                toast.cancel();
            }
        }
    }

    static Toast buildToast(Context context, String message, boolean longDuration) {
        // Inflated with no parent; the layout must contain a TextView with id message.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView text = (TextView) layout.findViewById(R.id.message);
        text.setText(message);
        Toast toast = new Toast(context);
        toast.setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setView(layout);
        return toast;
    }

    static SoftReference<Toast> lastToast = null;


}
