/*
 * Feeds ChatRoomPresenter raw room messages shaped like the link's ChatMessage and checks which
 * lines its message list keeps. The test sets the signed-in user and the room in the shared
 * managers and lets the models start on the main looper. It then sends three batches and reads the
 * list back as uid/type/content strings.
 */
package com.zendavo.app.live.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.FLApplication;
import com.zendavo.app.live.bean.LiveInfoBean;
import com.zendavo.app.live.bean.LiveMessageInOutbean;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import proto.LinkMessages;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomPresenterTest {

    /**
     * Arguments come in triples of uid, msg_type and msg_content. Each triple becomes one entry
     * with nickname "u" plus the uid, and the batch is nested as a JSON string under message in
     * the content. A count that isn't a multiple of three ends in an index error.
     */
    private static LinkMessages.ChatMessage entries(String room, Object... uidTypeText) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < uidTypeText.length; i += 3) {
            list.add(new JSONObject().fluentPut("uid", uidTypeText[i]).fluentPut("nickname", "u" + uidTypeText[i])
                    .fluentPut("msg_type", uidTypeText[i + 1]).fluentPut("msg_content", uidTypeText[i + 2]));
        }
        String message = new JSONObject().fluentPut("roomid", room).fluentPut("live_msgary", list).toJSONString();
        return LinkMessages.ChatMessage.newBuilder().setTargetId(room).setSenderUserId("10005")
                .setContent(new JSONObject().fluentPut("message", message).toJSONString()).build();
    }

    private static List<String> lines(ChatRoomPresenter presenter) {
        List<String> lines = new ArrayList<>();
        for (Object item : presenter.getMessages()) {
            // Every kept item is cast to LiveMsgaryBean, so any other kind in the list fails the
            // test with a cast error.
            LiveMessageInOutbean.LiveMsgaryBean line = (LiveMessageInOutbean.LiveMsgaryBean) item;
            lines.add(line.getUid() + "/" + line.getMsg_type() + "/" + line.getMsg_content());
        }
        return lines;
    }

    @Test
    public void roomEntriesAreFilteredAsTheRoomShowsThem() {
        UserBean me = new UserBean();
        // User 10003 is the viewer whose own echo must be dropped; 10010 is the host.
        me.uid = "10003";
        FLApplication.getInstance().getModelManager().getModel(UserManager.class).setUser(me);
        LiveInfoBean room = new LiveInfoBean();
        room.setRoom_id("R9");
        room.setUid(10010);
        LiveRoomManager.getInstance().setLiveInfo(room);
        // the models finish their start on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        ChatRoomPresenter presenter = FLApplication.getInstance().getModelManager().getModel(ChatRoomPresenter.class);
        // Clears whatever the start left, so only the three batches below count.
        presenter.clearMessages();

        // A batch for room R8 must be ignored, because the room set above is R9.
        presenter.onMessage(entries("R8", 10002, 1, "other room"));
        presenter.onMessage(entries("R9", 10002, 2, "", 10004, 2, "", 10010, 2, ""));
        presenter.onMessage(entries("R9", 10002, 3, "", 10002, 1, "hi", 10003, 1, "my echo", 10004, 1, "after"));

        // one join line is kept (the latest), the host's join and any leave are not shown;
        // only the own echo is skipped, the line after it still shows
        assertEquals("[10004/2/, 10002/1/hi, 10004/1/after]", lines(presenter).toString());
        assertEquals(2, presenter.getFlyCount());
        // Releases the room so later tests don't start inside R9.
        LiveRoomManager.getInstance().release();
    }
}
