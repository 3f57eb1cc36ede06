/*
 * Builds a toast whose view is inflated from a layout, showing the text and an optional icon, and
 * then shows it through the platform Toast at its default place or at a chosen gravity. The
 * factory methods differ only in which icon and duration they pass on; the constructor does all
 * the work.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavo.app.R;

/**
 * 自定义样式的Toast：深色圆角背景上的文字，可带一个图标。
 * duration：0短、1长，大于1时按毫秒计（超过2000毫秒显示为长）。
 */
public class VLToast {

    private final Toast toast;

    private VLToast(Context context, int iconRes, CharSequence text, int duration) {
        // Falls back to the given context when it has no application context, so the view and the
        // toast are otherwise not tied to the caller's activity.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        View view = LayoutInflater.from(appContext).inflate(R.layout.vl_toast, null);
        TextView textView = (TextView) view.findViewById(R.id.vl_toast_text);
        textView.setText(text);
        ImageView iconView = (ImageView) view.findViewById(R.id.vl_toast_icon);
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        toast = new Toast(appContext);
        toast.setView(view);
        // Example: 0 and 1500 give short, while 1 and 2500 give long; 2000 itself is short,
        // because only values above 2000 count as long.
        toast.setDuration(duration == 1 || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static VLToast makeText(Context context, CharSequence text) {
        return new VLToast(context, 0, text, 0);
    }

    public static VLToast makeText(Context context, CharSequence text, int duration) {
        return new VLToast(context, 0, text, duration);
    }

    /**
     * iconRes：文字上方显示的图标
     */
    public static VLToast makeText(Context context, int iconRes, CharSequence text) {
        return new VLToast(context, iconRes, text, 0);
    }

    public void show() {
        toast.show();
    }

    public void show(int gravity) {
        // Gravity.CENTER uses no offset; any other gravity gets a 64 dp y offset from that
        // position.
        toast.setGravity(gravity, 0, gravity == Gravity.CENTER ? 0 : DensityUtils.dpToPx(64.0F));
        toast.show();
    }
}
