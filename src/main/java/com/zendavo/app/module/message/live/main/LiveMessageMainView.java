/*
 * Builds a column of tappable text rows in code, each tagged with the event code it posts on the
 * event bus. The host is supplied through setAuthorUserBean and sent with every event. refresh
 * asks MessageTaskLauncher for the unread count with this view as the callback, and onResult
 * writes that count into the stranger row's label.
 */
package com.zendavo.app.module.message.live.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.message.IntResultCallback;
import com.zendavo.app.module.message.MessageTaskLauncher;
import com.zendavo.app.module.message.UnreadBadgeFormatter;
import com.zendavo.basemodule.EventBusManager;

/**
 * The first panel of the live room's message sheet: chat with the host, and the entries that open
 * the official, stranger and dynamic panels (events 32870, 32866, 32868, 32867; 32865 closes).
 */
public class LiveMessageMainView extends LinearLayout implements View.OnClickListener, IntResultCallback {

    private final TextView authorRow;
    private final TextView unfocusRow;
    private UserInfoBean author;

    public LiveMessageMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        row("关闭", 32865).setGravity(Gravity.END);
        authorRow = row("私信主播", 32870);
        row("官方消息", 32866);
        unfocusRow = row("未关注人消息", 32868);
        row("动态", 32867);
    }

    private TextView row(String text, int event) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(16);
        row.setPadding(40, 10, 40, 10);
        row.setTag(event);
        row.setOnClickListener(this);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void setAuthorUserBean(UserInfoBean author) {
        this.author = author;
        // A null host leaves the label as only the prefix followed by a trailing space.
        authorRow.setText("私信主播 " + (author == null ? "" : author.getNickname()));
    }

    /** Shows the unread count of the chats again. */
    public void refresh() {
        MessageTaskLauncher.loadUnreadCount(this);
    }

    @Override
    public void onResult(int result) {
        String badge = UnreadBadgeFormatter.formatUnreadBadge(result);
        // Uses the shared badge text: 0 leaves the plain label, 5 appends "(5)" and 250 appends
        // "(99+)".
        unfocusRow.setText(badge.isEmpty() ? "未关注人消息" : "未关注人消息 (" + badge + ")");
    }

    @Override
    public void onClick(View v) {
        int code = (Integer) v.getTag();
        // The host chat event is dropped while no host is set. Every other code is posted,
        // carrying the host in obj whether or not it is null.
        if (code == 32870 && author == null) {
            return;
        }
        EventMessage event = new EventMessage(code);
        event.obj = author;
        EventBusManager.getInstance().post(event);
    }
}
