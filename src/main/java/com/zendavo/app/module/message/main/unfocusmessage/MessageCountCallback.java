/*
 * Receives the unread message count and adds the title bar's left button, wiring that button to
 * the listener passed in.
 */
package com.zendavo.app.module.message.main.unfocusmessage;

import android.view.View;

import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.module.message.UnreadBadgeFormatter;
import com.zendavo.app.module.message.IntResultCallback;

class MessageCountCallback implements IntResultCallback {
    final UnFocusMessageDetailActivity activity;
    final View.OnClickListener listener;

    MessageCountCallback(UnFocusMessageDetailActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Does nothing once the activity is finishing. A count above zero gets a styled text button
     * labelled with UnreadBadgeFormatter's formatting of the count. A count of zero or below gets
     * the plain back icon instead.
     */
    @Override
    public void onResult(int result) {
        if (!activity.isFinishing()) {
            if (result > 0) {
                String str = UnreadBadgeFormatter.formatUnreadBadge(result);
                TitleBarHelper.addLeftStyledTextButton(activity.titleBar, str, 15, -10461088, R.mipmap.r_andriod_message_back, 42.0F, 16.0F, listener);
            } else {
                TitleBarHelper.addLeftIconButton(activity.titleBar, R.mipmap.back, listener);
            }
        }
    }

}
