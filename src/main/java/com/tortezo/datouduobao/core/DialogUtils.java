/*
 * Builds and shows an alert dialog with an optional title and message and one positive button. The
 * same callback is finished whether the user confirms or cancels.
 */
package com.tortezo.datouduobao.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

	/**
	 * 系统闰年的月历
	 */
	private static int[] daysInMonth = new int[] { 31, 29, 31, 30, 31, 30, 31,
			31, 30, 31, 30, 31 };

	private static String[] monthNames = new String[] { "01月", "02月", "03月",
			"04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月" };

	/**
	 * 自定义的确认对话框
	 * 
	 * @param message
	 * @Param callback
	 */
	public static void showDialog(Context context, String title,
			CharSequence message, boolean cancelable,
			OneShotCallback callback) {

		AlertDialog dialog = new AlertDialog.Builder(context).create();
		// A null or empty title or message is skipped, not set as blank text.
		if (title != null && title.length() > 0) {
			dialog.setTitle(title);
		}
		if (message != null && message.length() > 0) {
			dialog.setMessage(message);
		}
		// The back key cancels only when cancelable is true, and an outside touch never dismisses,
		// so taps outside never finish the callback.
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new CancelListener(callback));
		// 设置按钮
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
				new ConfirmListener(callback));
		dialog.show();
	}

}
