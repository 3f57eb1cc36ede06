package com.zendavo.app.live.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.R;
import com.zendavo.app.live.LiveHostTest;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.live.room.GiftManager;
import com.zendavo.app.user.level.LevelUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.rong.imlib.RongIMClient;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.zendavo.app.live.ShadowMediaNative.class)
public class GiftLevelUpTest {

    @Test
    public void aGiftThatRaisesTheLevelOpensTheLevelUpScreen() throws Exception {
        Store store = StandInServer.start().store;
        JSONObject me = store.first("users", r -> "10001".equals(r.getString("uid")));
        me.fluentPut("balance", 500).fluentPut("level", 5).put("experience", 990);
        LiveHostTest.signIn("10001");
        RongIMClient.connect("im-10001-1", null);
        // the app's start (SplashActivity) loads the room's gift catalogue
        GiftManager.getInstance().cancelGiftListListener();
        LiveHostTest.waitFor(() -> GiftManager.getInstance().getGiftList().size() == 3);
        JSONObject room = store.first("home_lives", r -> r.getIntValue("status") == 1);
        Application app = RuntimeEnvironment.getApplication();
        LiveLookerActivity.start(app, new LiveReadyBean(room.getString("rtmp_url"), room.getString("room_id"), room.getString("cover")));
        LiveLookerActivity looker = Robolectric.buildActivity(LiveLookerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        LiveGiftListView panel = looker.findViewById(R.id.live_gift_view);
        looker.findViewById(R.id.btn_gift).performClick();
        LiveHostTest.waitFor(() -> panel.balance.get() == 500);

        // the first gift (玫瑰, 10) lifts 990 experience to 1000: level 6
        panel.findViewById(R.id.tv_send).performClick();
        Intent[] opened = new Intent[1];
        LiveHostTest.waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                && LevelUpActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        assertEquals(6, opened[0].getIntExtra("level", 0));
        assertEquals(6, me.getIntValue("level"));
    }
}
