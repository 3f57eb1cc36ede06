/*
 * Builds and shows the app's dialogs: stock AlertDialogs for single, multi and list choices, text
 * input, button sets, confirm and message prompts, ProgressDialogs, and dialogs inflated from the
 * app's own layouts. Each show method wires small listener objects that hold the caller's
 * callback, and the listeners defined alongside turn taps and cancels into setResult, onSucceed or
 * onFailed(-1, "") calls that arrive after the method has returned. Where a choice must survive
 * between taps, one small array is shared by the listeners of a single dialog. Apart from
 * createLoadingDialog, a Throwable from the display call is printed and dropped, so a dialog that
 * fails to appear produces no callback from here. Spinner binding keeps the current selection in
 * the spinner's tag.
 */
package com.brarario.android.vl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zendavo.app.R;

import java.util.Arrays;

public class Dialogs {

    /**
     * Passes -1 for colour and gravity, which SpinnerSelectListener takes as leaving the row
     * layout's own values.
     */
    public static final void bindSpinner(Context context, Spinner spinner, String[] items) {
        bindSpinner(context, spinner, items, -1, -1);
    }

    public static final void bindSpinner(Context context, Spinner spinner, String[] items, int textcolor, int gravity) {
        // The spinner's tag carries the selected index across rebinds, and SpinnerSelectListener
        // rewrites it on every selection.
        int curSel = 0;
        if (spinner.getTag() != null && spinner.getTag() instanceof Integer) {
            curSel = (Integer) spinner.getTag();
        }
        // A missing, non-Integer or out-of-range tag falls back to 0: a tag of 5 with three items
        // selects the first item.
        if (curSel < 0 || curSel >= items.length) {
            curSel = 0;
        }
        // Writing the tag back normalises it, so later reads find an Integer in range even when it
        // started absent.
        spinner.setTag(curSel);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(curSel);
        spinner.setOnItemSelectedListener(new SpinnerSelectListener(spinner, textcolor, gravity));
    }

    /**
     * Day counts by zero-based month index; February holds 29, so buildDayNames always offers a
     * 29th day.
     */
    private static int[] DAYS_IN_MONTH = new int[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    // Parses a yyyyMMdd number; month and day are returned zero-based
    private static int[] parseDate(final String dstr) {
        int[] result = new int[3];
        result[0] = 1980;
        result[1] = 0;
        result[2] = 0;
        // Used when the string does not parse as an int; it splits into 1980, month 1, day 1.
        int dn = 19800101;
        try {
            dn = Integer.parseInt(dstr);
        } catch (Exception e) {
        }
        // Digits are split arithmetically: 20240315 gives year 2024, month 3, day 15, which is
        // returned as {2024, 2, 14}.
        int year = dn / 10000;
        int month = (dn % 10000) / 100;
        int day = dn % 100;
        // Years outside 1000..2050 and months outside 1..12 reset to 1980 and the first month
        // instead of failing, so "abc" yields {1980, 0, 0}.
        if (year < 1000 || year > 2050) {
            year = 1980;
        }
        if (month < 1 || month > 12) {
            month = 1;
        }
        // The day is checked only against 1..31, not against the month's length, so 20240231
        // yields day index 30.
        if (day < 1 || day > 31) {
            day = 1;
        }
        result[0] = year;
        result[1] = month - 1;
        result[2] = day - 1;
        return result;
    }

    // Builds a yyyyMMdd string from a zero-based month and day
    private static String formatDate(int year, int month, int day) {
        // Out-of-range inputs reset to 1980, month 0 and day 0, so the year stays four digits and
        // the result is always eight digits long.
        if (year < 1000 || year > 2150) {
            year = 1980;
        }
        if (month < 0 || month > 11) {
            month = 0;
        }
        if (day < 0 || day > 30) {
            day = 0;
        }
        String yearText = String.valueOf(year);
        if (year < 1000) {
            yearText = "0" + yearText;
        }
        if (year < 100) {
            yearText = "0" + yearText;
        }
        if (year < 10) {
            yearText = "0" + yearText;
        }
        // Month and day are shifted to one-based and padded to two digits: (2024, 2, 14) becomes
        // "20240315".
        String monthText = String.valueOf(month + 1);
        if (month + 1 < 10) {
            monthText = "0" + monthText;
        }
        String dayText = String.valueOf(day + 1);
        if (day + 1 < 10) {
            dayText = "0" + dayText;
        }
        return yearText + monthText + dayText;
    }

    private static String[] buildDayNames(int month) {
        // month is zero-based and must be 0..11 or the lookup throws; month 1 yields 29 labels,
        // "01日" through "29日".
        int daywas = DAYS_IN_MONTH[month];
        String[] days = new String[daywas];
        for (int i = 0; i < daywas; i++) {
            // Days below 10 get a leading zero so every label has the same two-digit width.
            if (i + 1 < 10) {
                days[i] = "0" + (i + 1) + "日";
            } else {
                days[i] = (i + 1) + "日";
            }
        }
        return days;
    }

    /**
     * Two-digit month labels in calendar order; index 0 is the first month, matching the
     * zero-based months parseDate returns.
     */
    private static String[] MONTH_NAMES = new String[]{"01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"};

    public static final void showSingleChoiceDialog(Context context, String header, String[] items, int current, boolean cancelable, ResponseCallback callback) {
        Checks.check(items != null && items.length > 0);
        // An out-of-range initial index falls back to the first item, so the checked row and
        // result[0] start out the same.
        if (current < 0 || current >= items.length) {
            current = 0;
        }
        // One-element array: SingleChoiceListener overwrites slot 0 on each tap, and the confirm
        // listener built with the same array sees the latest tap, not the initial value.
        int[] result = new int[1];
        result[0] = current;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setSingleChoiceItems(items, current, new SingleChoiceListener(result));
        builder.setPositiveButton("确定", new SingleChoiceConfirmListener(callback, result));
        builder.setNegativeButton("取消", new CancelUserListener(callback));
        AlertDialog dialog = builder.create();
        if (header != null && header.length() > 0) {
            dialog.setTitle(header);
        }
        dialog.setCancelable(cancelable);
        // Touch-outside cancel is switched off throughout this class, so a cancel comes only from
        // back press when cancelable is true, or from code.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new CancelDialogListener(callback));
        // A Throwable from show(), such as when the context's window is gone, is printed and
        // dropped, and this method then reports nothing to the callback.
        try {
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static final void showMultiChoiceDialog(Context context, String header, String[] items, boolean[] current, boolean cancelable, ResponseCallback callback) {
        Checks.check(items != null && items.length > 0);
        // A current array longer than items is refused and nothing is shown; a shorter one is
        // padded with false, so two flags for four items become {a, b, false, false}.
        if (current.length > items.length) {
            Checks.check(false);
            Log.e("Dialog Call", "Illegality parameters, return!!");
            return;
        }
        // One shared flag slot, starting false, handed to both the item listener and the confirm
        // listener.
        boolean[] checks = new boolean[1];
        checks[0] = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // When the lengths match, the caller's own array is passed through and the dialog writes
        // checked states into it; a padded copy leaves the caller's array unchanged.
        builder.setMultiChoiceItems(items, current.length < items.length ? Arrays.copyOf(current, items.length) : current, new MultiChoiceListener(checks));
        builder.setPositiveButton("确定", new MultiChoiceConfirmListener(callback, checks));
        builder.setNegativeButton("取消", new AbortUserListener(callback));
        AlertDialog dialog = builder.create();
        if (header != null && header.length() > 0) {
            dialog.setTitle(header);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new MultiChoiceCancelListener(callback));
        try {
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * No buttons, cancelable setting or cancel listener are set; tapping a row closes the dialog
     * through ItemClickListener and reports that row's index.
     */
    public static final void showListDialog(Context context, String header, String[] items, ResponseCallback callback) {
        Checks.check(items != null && items.length > 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new ItemClickListener(callback));
        AlertDialog dialog = builder.create();
        if (header != null && header.length() > 0) {
            dialog.setTitle(header);
        }
        try {
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static final void showInputDialog(Context context, String header, String defValue, int maxLength, boolean cancelable, ResponseCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (header != null && header.length() > 0) {
            dialog.setTitle(header);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DismissCancelListener(callback));
        EditText edit = new EditText(context);
        // The text is set before the LengthFilter is installed, so the default is cut by hand:
        // "abcdef" with maxLength 4 starts as "abcd". defValue must not be null, because its
        // length is read.
        edit.setText((defValue.length() > maxLength ? defValue.substring(0, maxLength) : defValue));
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        dialog.setView(edit);
        // The confirm listener gets the EditText itself, so it reads the text at click time, and
        // the context it needs to hide the keyboard.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new InputConfirmListener(callback, edit, context));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new InputCancelListener(callback));
        try {
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static final void showButtonsDialog(Context context, String title, String message, String[] buttonMsgs, boolean cancelable, ResponseCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (title != null && title.length() > 0) {
            dialog.setTitle(title);
        }
        if (message != null && message.length() > 0) {
            dialog.setMessage(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // A cancel reports onFailed(-1, ""), while each button reports onSucceed with an index, so
        // the caller can tell a back-out from a choice.
        dialog.setOnCancelListener(new DialogCancelListener(callback));
        // The first label is the positive button, reporting 0. With two labels the second is the
        // negative, reporting 1; with three or more the second is the neutral (1) and the third the
        // negative (2), and labels past the third are ignored. An empty array adds no buttons.
        int count = buttonMsgs.length;
        if (count > 0) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonMsgs[0], new FirstButtonListener(callback));
        }
        if (count == 2) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonMsgs[1], new SecondButtonListener(callback));
        } else if (count > 2) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, buttonMsgs[1], new ThirdButtonListener(callback));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonMsgs[2], new FourthButtonListener(callback));
        }
        try {
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showConfirmDialog(Context context, String title, CharSequence message, String btn1msg, String btn2msg, boolean cancelable, ResponseCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (title != null && title.length() > 0) {
            dialog.setTitle(title);
        }
        if (message != null && message.length() > 0) {
            dialog.setMessage(message);
        }
        // Null or empty labels fall back to the default texts. The positive button reports
        // onSucceed; the negative button and a cancel both report onFailed(-1, "").
        String strbtn1 = (btn1msg == null || btn1msg.length() == 0) ? "确定" : btn1msg;
        String strbnt2 = (btn2msg == null || btn2msg.length() == 0) ? "取消" : btn2msg;
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new SilentCancelListener(callback));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, strbtn1, new OkButtonListener(callback));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, strbnt2, new CancelButtonListener(callback));
        try {
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showMessageDialog(Context context, String title, CharSequence message, boolean cancelable, ResponseCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (title != null && title.length() > 0) {
            dialog.setTitle(title);
        }
        if (message != null && message.length() > 0) {
            dialog.setMessage(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // A cancel of this message dialog is reported as onSucceed, so the caller sees a dismissal
        // by back press as success, not failure.
        dialog.setOnCancelListener(new DoneCancelListener(callback));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new ConfirmOkListener(callback));
        try {
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the dialog so the caller can change its text with updateProgressDialog and close it
     * with dismissProgressDialog.
     */
    public static final ProgressDialog showProgressDialog(Context context, String title, CharSequence message, String okmsg, String cancelmsg, boolean cancelable, ResponseCallback callback) {
        ProgressDialog dialog = new ProgressDialog(context);
        if (title != null && title.length() > 0) {
            dialog.setTitle(title);
        }
        if (message != null && message.length() > 0) {
            dialog.setMessage(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new CancelCallbackListener(callback));
        // A button is added only for a non-null label, and an empty string still adds a blank one.
        // With both labels null, the dialog closes only by cancel or from code.
        if (okmsg != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, okmsg, new ConfirmDoneListener(callback));
        }
        if (cancelmsg != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelmsg, new FailOkListener(callback));
        }
        try {
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The dialog is returned even if show() threw, so callers can still update or dismiss it.
        return dialog;
    }

    @SuppressLint("InflateParams")
    public static final ProgressDialog createLoadingDialog(Context context, String title, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_process, null);
        ImageView scroll = (ImageView) view.findViewById(R.id.scroll);
        RotateUtils.spin(scroll, 1000);
        // show() must come first: the progress dialog installs its stock content while it is first
        // shown, and setContentView afterwards replaces it with the inflated layout. Unlike the
        // other methods, a failing show() here throws to the caller.
        dialog.show();
        dialog.setContentView(view);
        return dialog;
    }

    public static final void updateProgressDialog(ProgressDialog dialog, String title, String message) {
        // Null or empty values keep the current title or message, so either one can be changed
        // alone.
        if (title != null && title.length() > 0) {
            dialog.setTitle(title);
        }
        if (message != null && message.length() > 0) {
            dialog.setMessage(message);
        }
    }

    public static final void dismissProgressDialog(ProgressDialog dialog) {
        // Null is ignored; hide() runs first, and any Exception from dismiss() is swallowed.
        if (dialog != null) {
            dialog.hide();
            try {
                dialog.dismiss();
            } catch (Exception ex) {
            }
        }
    }

    public static void showUpdateDialog(Context context, String title, String desc, int force, final ShareListener<Object> shareListener) {
        Dialog versionDialog = new Dialog(context, R.style.Dialog_Standard);
        versionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_version_update, null);
        versionDialog.setContentView(contentView);
        // Never cancelable, so the dialog closes only through the views below; each of their
        // listeners is given the dialog and the ShareListener.
        versionDialog.setCancelable(false);
        versionDialog.setCanceledOnTouchOutside(false);
        TextView tv_desc_title = (TextView) contentView.findViewById(R.id.desc);
        tv_desc_title.setText(desc);
        View view_later = contentView.findViewById(R.id.later);//取消
        View view_ignore = contentView.findViewById(R.id.ignore);//忽略此版本
        // force == 1 hides the later and ignore views, leaving update as the only control; any
        // other value shows all three.
        if (force == 1) {
            view_later.setVisibility(View.GONE);
            view_ignore.setVisibility(View.GONE);
        }
        View view_update = contentView.findViewById(R.id.update);//去更新
        //关闭稍后更新
        view_later.setOnClickListener(new DismissLaterListener(versionDialog, shareListener));
        view_ignore.setOnClickListener(new DismissIgnoreListener(versionDialog, shareListener));
        view_update.setOnClickListener(new DismissCompleteListener(versionDialog, shareListener));
        try {
            versionDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showVersionDialog(Context context, String title, String desc, String okText, String cancelText, boolean cancel, ResponseCallback callback) {
        Dialog versionDialog = new Dialog(context, R.style.Dialog_Standard);
        versionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        versionDialog.setCancelable(cancel);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_version_update, null);
        versionDialog.setContentView(contentView);
        versionDialog.setCancelable(false);
        versionDialog.setCanceledOnTouchOutside(false);
        View view_later = contentView.findViewById(R.id.later);//取消
        View view_ignore = contentView.findViewById(R.id.ignore);//忽略此版本
        View view_update = contentView.findViewById(R.id.update);//去更新
        TextView tv_desc_title = (TextView) contentView.findViewById(R.id.title);
        tv_desc_title.setText(title);
        TextView tv_desc = (TextView) contentView.findViewById(R.id.desc);
        tv_desc.setText(desc);
        TextView tv_later = (TextView) contentView.findViewById(R.id.later_text);
        TextView tv_ignore = (TextView) contentView.findViewById(R.id.ignore_text);
        TextView tv_update = (TextView) contentView.findViewById(R.id.update_text);
        // The update view is always hidden here. The later text shows okText, or the default label
        // when okText is null or empty; the ignore view is hidden only when cancelText is null, so
        // an empty string shows it with a blank label.
        view_update.setVisibility(View.GONE);
        if (TextUtils.isEmpty(okText)) {
            tv_later.setText("确定");
        } else {
            tv_later.setText(okText);
        }
        if (cancelText == null) {
            view_ignore.setVisibility(View.GONE);
        } else {
            tv_ignore.setText(cancelText);
        }
        // The listeners sit on the inner text views, not on the containers found above, so a tap
        // has to land on a text view to reach them.
        tv_ignore.setOnClickListener(new DismissRetryLaterListener(versionDialog, callback));
        tv_later.setOnClickListener(new DismissSucceedListener(versionDialog, callback));
        try {
            versionDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as showVersionDialog, but it uses the horizontal layout, sets an explicit width
     * and hides an empty title.
     */
    public static void showOkCancelDialog(Context context, String title, String desc, String okText, String cancelText, boolean cancel, ResponseCallback callback) {
        Dialog versionDialog = new Dialog(context, R.style.Dialog_Standard);
        versionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        versionDialog.setCancelable(cancel);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_horizontal_ok_cancle_view, null);
        versionDialog.setContentView(contentView);
        versionDialog.setCancelable(false);
        WindowManager.LayoutParams lp = versionDialog.getWindow().getAttributes();
        int screenWidth = DensityUtils.getScreenWidth(context);
        // The width is the screen width minus twice dpToPx(50): with a 1080 px screen and 150 px
        // for 50 dp, the dialog is 780 px wide.
        lp.width = screenWidth - DensityUtils.dpToPx(50.0F) * 2;
        versionDialog.getWindow().setAttributes(lp);
        versionDialog.setCanceledOnTouchOutside(false);
        View view_later = contentView.findViewById(R.id.later);//取消
        View view_ignore = contentView.findViewById(R.id.ignore);//忽略此版本
        View view_update = contentView.findViewById(R.id.update);//去更新
        TextView tv_desc_title = (TextView) contentView.findViewById(R.id.title);
        tv_desc_title.setText(title);
        // A null or empty title hides the title view, so the description sits at the top.
        if (TextUtils.isEmpty(title)) {
            tv_desc_title.setVisibility(View.GONE);
        }
        TextView tv_desc = (TextView) contentView.findViewById(R.id.desc);
        tv_desc.setText(desc);
        TextView tv_later = (TextView) contentView.findViewById(R.id.later_text);
        TextView tv_ignore = (TextView) contentView.findViewById(R.id.ignore_text);
        TextView tv_update = (TextView) contentView.findViewById(R.id.update_text);
        view_update.setVisibility(View.GONE);
        if (TextUtils.isEmpty(okText)) {
            tv_later.setText("确定");
        } else {
            tv_later.setText(okText);
        }
        if (cancelText == null) {
            view_ignore.setVisibility(View.GONE);
        } else {
            tv_ignore.setText(cancelText);
        }
        tv_ignore.setOnClickListener(new DismissDeferListener(versionDialog, callback));
        tv_later.setOnClickListener(new DismissCloseListener(versionDialog, callback));
        try {
            versionDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showThreeButtonDialog(Context context, String title, String desc, String okText, String cancelText, String updateText, boolean cancel, final ShareListener<Integer> callback) {
        Dialog versionDialog = new Dialog(context, R.style.Dialog_Standard);
        versionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        versionDialog.setCancelable(cancel);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_horizontal_ok_cancle_view, null);
        versionDialog.setContentView(contentView);
        versionDialog.setCancelable(false);
        WindowManager.LayoutParams lp = versionDialog.getWindow().getAttributes();
        int screenWidth = DensityUtils.getScreenWidth(context);
        lp.width = screenWidth - DensityUtils.dpToPx(50.0F) * 2;
        versionDialog.getWindow().setAttributes(lp);
        versionDialog.setCanceledOnTouchOutside(false);
        View view_later = contentView.findViewById(R.id.later);//取消
        View view_ignore = contentView.findViewById(R.id.ignore);//忽略此版本
        View view_update = contentView.findViewById(R.id.update);//去更新
        TextView tv_desc_title = (TextView) contentView.findViewById(R.id.title);
        tv_desc_title.setText(title);
        if (TextUtils.isEmpty(title)) {
            tv_desc_title.setVisibility(View.GONE);
        }
        TextView tv_desc = (TextView) contentView.findViewById(R.id.desc);
        tv_desc.setText(desc);
        TextView tv_later = (TextView) contentView.findViewById(R.id.later_text);
        TextView tv_ignore = (TextView) contentView.findViewById(R.id.ignore_text);
        TextView tv_update = (TextView) contentView.findViewById(R.id.update_text);
        if (TextUtils.isEmpty(okText)) {
            tv_later.setText("确定");
        } else {
            tv_later.setText(okText);
        }
        if (cancelText == null) {
            view_ignore.setVisibility(View.GONE);
        } else {
            tv_ignore.setText(cancelText);
        }
        // The ignore and update views each show only when their label is non-null, while the later
        // view always shows, with okText or the default label.
        if (updateText == null) {
            view_update.setVisibility(View.GONE);
        } else {
            tv_update.setText(updateText);
        }
        // Each text view gets its own listener carrying the dialog and the ShareListener; which
        // integer each one reports is set inside those listener classes.
        tv_ignore.setOnClickListener(new DismissOneListener(versionDialog, callback));
        tv_later.setOnClickListener(new DismissTwoListener(versionDialog, callback));
        tv_update.setOnClickListener(new DismissZeroListener(versionDialog, callback));
        try {
            versionDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public interface ResultCallback {

        void onResult(boolean success, String result);
    }

}
