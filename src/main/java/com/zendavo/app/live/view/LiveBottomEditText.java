/*
 * A chat input bar, inflated from a layout, whose send button checks the trimmed text and the
 * current live room state before passing the message to ChatRoomPresenter. Blank text is cleared
 * with a toast. With no live info nothing happens. Being defriended or gagged blocks sending with
 * a toast, and sends less than 1500 ms apart are refused. The room id stored by setRoom_id is not
 * used for sending; the id comes from the live info.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.room.ChatRoomPresenter;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.user.account.UserManager;

public class LiveBottomEditText extends LinearLayout implements View.OnClickListener {

    private TextView sendButton;
    private EditText inputEdit;
    private Context context;
    private String roomId;
    private UserManager userManager;
    private LiveRoomManager liveRoom;
    private long lastSendTime;

    public void setHintText(String text) {
        inputEdit.setHint(text);
    }

    public LiveBottomEditText(Context context) {
        this(context, null);
    }

    public LiveBottomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBottomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate(this.context, R.layout.view_live_bottom_edittext, this);
        liveRoom = LiveRoomManager.getInstance();
        userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        sendButton = (TextView) findViewById(R.id.tv_send);
        sendButton.setOnClickListener(this);
        inputEdit = (EditText) findViewById(R.id.et_content);
    }

    public void setRoom_id(String room_id) {
        this.roomId = room_id;
    }

    @Override
    public void onClick(View v) {
        // Clicks that MiscUtils.isFastClick flags for this view are dropped before any check runs.
        if (MiscUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_send:
                // Whitespace-only input counts as empty; clearing the field removes the stray
                // spaces.
                if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                    inputEdit.setText("");
                    ((FLActivity)context).showToast("不能发送空白消息");
                } else {
                    // Without live info, non-empty text stays in the field and nothing is sent or
                    // shown.
                    if (liveRoom.getLiveInfo() != null) {
                        // Any nonzero is_defriend or is_gag value blocks sending, and the defriend
                        // check wins when both are set.
                        if (liveRoom.getLiveInfo().getIs_defriend() != 0) {
                            ((FLActivity)context).showToast("您已被播主拉黑，暂时无法发言。");
                        } else if (liveRoom.getLiveInfo().getIs_gag() != 0) {
                            ((FLActivity)context).showToast("你已经被禁言了");
                        } else {
                            // Example: last send at 10,000 ms, a click at 11,200 gives 1,200, not
                            // above 1500, so a toast; a click at 11,600 gives 1,600, sends and
                            // stores 11,600. lastSendTime starts at 0, so the first send passes.
                            if (System.currentTimeMillis() - lastSendTime > 1500) {
                                lastSendTime = System.currentTimeMillis();
                                ChatRoomPresenter chatRoomPresenter = FLApplication.getInstance().getModelManager().getModel(ChatRoomPresenter.class);
                                // The third argument is false, and the callback receives this
                                // view.
                                chatRoomPresenter.sendMessage(liveRoom.getLiveInfo().getRoom_id(), inputEdit.getText().toString().trim(),false,new LiveBottomEditTextCallback(this));
                                 // Cleared as soon as the text is handed off, without waiting for
                                 // the callback.
                                 inputEdit.setText("");
                            } else {
                                ((FLActivity)context).showToast("你发的太快了");
                            }
                        }
                    }
                }
                break;
        }
    }
}
