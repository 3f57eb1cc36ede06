/*
 * Drives a viewer's side of a live room under Robolectric against the same test server and
 * LinkServer that the host tests use. Most tests sign in as 10003 and enter room R1 through
 * enterRoomR1, which starts the looker the way the app does and waits in waitForJoin until the
 * data is loaded and the live plays. They then act through views, dialogs or LinkServer, and poll
 * the store, the chat list or the latest toast with LiveHostTest.waitFor. Switching the signed-in
 * user, as hostTapsGag does, needs a sign-out first.
 */
package com.zendavo.app.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.R;
import com.zendavo.app.live.bean.LiveMessageInOutbean;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.network.BaseResponseHandler;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.basemodule.network.ApiException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.LinkServer;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaNative.class)
public class LiveLookerActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Collects the room's talk lines as "nickname: content" in list order, skipping every other
     * kind of item.
     */
    private static List<String> chatLines(LiveLookerActivity activity) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < activity.chatList.getItemCount(); i++) {
            Object item = activity.chatList.getItem(i);
            if (item instanceof LiveMessageInOutbean.LiveMsgaryBean) {
                LiveMessageInOutbean.LiveMsgaryBean line = (LiveMessageInOutbean.LiveMsgaryBean) item;
                lines.add(line.getNickname() + ": " + line.getMsg_content());
            }
        }
        return lines;
    }

    @Test
    public void aViewerEntersARoomFromTheListChatsOverTheLinkAndLeaves() throws Exception {
        Store store = StandInServer.start().store;
        JSONObject me = store.first("users", row -> "10003".equals(row.getString("uid")));
        LiveHostTest.signIn("10003");

        // the server's room list, as the home's hot list asks for it
        List<String> list = new CopyOnWriteArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "vc_HotVideoOrLiveList");
        params.put("offset", "");
        RequestHelper.newCall(new StringRequest(1, false, params, new BaseResponseHandler() {
            @Override
            public void onSuccess(String data) {
                list.add(data);
            }

            @Override
            public void onError(ApiException e, int status, String message, String data) {
                // A failed call still ends the wait, and the parse below then fails on the error
                // text.
                list.add("error " + status);
            }
        }));
        LiveHostTest.waitFor(() -> !list.isEmpty());
        // The first room in the server's list is the one entered.
        JSONObject room = JSON.parseObject(list.get(0)).getJSONArray("list").getJSONObject(0);
        String roomId = room.getString("room_id");

        Application app = RuntimeEnvironment.getApplication();
        LiveLookerActivity.start(app, new LiveReadyBean(room.getString("rtmp_url"), roomId, room.getString("cover")));
        // start records an intent on the application, and the activity is built from that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        LiveLookerActivity activity = Robolectric.buildActivity(LiveLookerActivity.class, intent).setup().get();
        LiveHostTest.waitFor(() -> activity.dataLoaded && activity.liveStarted);
        // Entering must leave a live_viewers row for this viewer in this room.
        assertNotNull(store.first("live_viewers", row -> roomId.equals(row.getString("room_id")) && "10003".equals(row.getString("uid"))));

        activity.contentEdit.setText("hello room");
        activity.findViewById(R.id.img_send).performClick();
        LiveHostTest.waitFor(() -> store.first("live_talks", row -> "hello room".equals(row.getString("content"))) != null);
        // The stored line must also be marked delivered at least once.
        assertTrue(store.first("live_talks", row -> "hello room".equals(row.getString("content"))).getIntValue("delivered") >= 1);
        // another viewer's line reaches this room's list over the long link
        LinkServer.roomEntry(roomId, "10002", 1, "hi from the sofa");
        String other = store.first("users", row -> "10002".equals(row.getString("uid"))).getString("nickname");
        // The other viewer's line is matched by that user's stored nickname.
        LiveHostTest.waitFor(() -> chatLines(activity).contains(other + ": hi from the sofa"));
        // This viewer's own line must be in the list too.
        assertTrue(chatLines(activity).contains(me.getString("nickname") + ": hello room"));

        activity.finish();
        // Finishing the screen must remove the viewer's row for this room.
        LiveHostTest.waitFor(() -> store.first("live_viewers", row -> roomId.equals(row.getString("room_id")) && "10003".equals(row.getString("uid"))) == null);
    }

    @Test
    public void theFirstRoomEntryAfterAFreshInstallLoadsTheGifts() throws Exception {
        // no gift version is stored yet and no gifts are loaded
        com.zendavo.app.live.room.GiftManager.getInstance().setGiftList(null);
        LiveLookerActivity activity = enterRoomR1();
        // The entry must fetch the catalogue, which on the seeded server holds three gifts.
        LiveHostTest.waitFor(() -> com.zendavo.app.live.room.GiftManager.getInstance().getGiftList().size() == 3);
        activity.finish();
    }

    @Test
    public void aDanmuSentInTheRoomFlies() throws Exception {
        LiveLookerActivity activity = enterRoomR1();

        com.zendavo.app.live.view.danmu.DanMuBean danMu = new com.zendavo.app.live.view.danmu.DanMuBean();
        danMu.content = "飘一个";
        // The states are checked right after showDanMu, without a wait, so the queue must start
        // and hand the danmu on at once.
        activity.showDanMu(danMu);
        // the queue runs and hands the danmu to its row, which flies it
        assertTrue(activity.danMuManager.getState() == com.zendavo.app.live.view.danmu.DanMuQueue.STATE_RUNNING);
        assertTrue(activity.danMuContainer.getDanMuViewList().get(0).getState() == com.zendavo.app.live.view.danmu.LiveDanMuRowView.STATE_BUSY);
        activity.finish();
    }

    @Test
    public void theReportButtonOnAHostsCardOpensTheReportChoicesAndReports() throws Exception {
        LiveLookerActivity activity = enterRoomR1();

        // taps further apart than the app's fast-click guard (300 ms), as a finger's
        Thread.sleep(350);
        activity.topPersonView.findViewById(R.id.rl_author).performClick();
        // The card counts as open once it shows with a user name filled in.
        LiveHostTest.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.zendavo.app.live.view.dialog.LivePersonInfoDialog
                && ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_name)).length() > 0);
        Thread.sleep(350);
        // The card's report icon opens the report choices.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.iv_report).performClick();
        LiveHostTest.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.zendavo.app.live.view.dialog.ReportUserDialog);
        // 举报 sends the report, which the server keeps
        String host = String.valueOf(activity.liveManager.getLiveInfo().getUid());
        Thread.sleep(350);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_report).performClick();
        // The report row must have uid 10003 and the host's uid as reportuid.
        LiveHostTest.waitFor(() -> StandInServer.start().store.first("live_reports", r -> "10003".equals(r.getString("uid")) && host.equals(r.getString("reportuid"))) != null);
        activity.finish();
    }

    @Test
    public void theGiftStripShowsWholeAboveTheOpenGiftPanel() throws Exception {
        LiveLookerActivity activity = enterRoomR1();
        // a viewer's entry line has come and gone: the strip sits on the chat list
        activity.findViewById(R.id.vv_user_vip).setVisibility(android.view.View.GONE);
        activity.findViewById(R.id.btn_gift).performClick();
        android.view.View list = activity.findViewById(R.id.live_gift_view);
        // The wait lasts until the strip's bottom meets the chat list's top.
        LiveHostTest.waitFor(() -> activity.giftParent.getBottom() == activity.chatList.getTop());
        // With its translation added, the strip's drawn bottom must not pass the top of the
        // panel's first child, so no gift cell is covered.
        assertTrue(activity.giftParent.getBottom() + activity.giftParent.getTranslationY() <= list.getTop() + ((android.view.ViewGroup) list).getChildAt(0).getTop());
        activity.finish();
    }

    @Test
    public void aViewerInAnUnfollowedHostsRoomIsToldToFollowAfterFiveSeconds() throws Exception {
        // R1's host (10010) is not followed by 10003 (another test may have followed him): the tip slides in 5 s after the room is bound
        StandInServer.start().store.delete("follows", row -> "10003".equals(row.getString("uid")) && "10010".equals(row.getString("followid")));
        LiveLookerActivity activity = enterRoomR1();
        android.view.View tip = activity.topPersonView.findViewById(R.id.ll_follow);
        // waitFor advances looper time by 500 ms a round, so the five-second delay runs well
        // inside its limit.
        LiveHostTest.waitFor(() -> tip.getVisibility() == android.view.View.VISIBLE);
        activity.finish();
    }

    @Test
    public void aViewerTheHostGagsIsRefusedAndTalksAgainAfterTheUngag() throws Exception {
        LiveLookerActivity activity = enterRoomR1();
        Store store = StandInServer.start().store;

        // The host gags this viewer, and the toast waited for carries the reply text.
        hostTapsGag(activity, "禁言成功");
        LiveHostTest.waitFor(() -> activity.liveManager.getLiveInfo().getIs_gag() == 1);
        activity.contentEdit.setText("muted line");
        activity.findViewById(R.id.img_send).performClick();
        // A gagged send is refused with this toast, and neither the chat list nor the store gets
        // the line.
        LiveHostTest.waitFor(() -> "你已经被禁言了".equals(toast(R.id.vl_toast_text)));
        assertTrue(chatLines(activity).stream().noneMatch(line -> line.endsWith(": muted line")));
        assertNull(store.first("live_talks", row -> "muted line".equals(row.getString("content"))));

        hostTapsGag(activity, "取消禁言成功");
        // After the ungag, the live info's gag flag must return to 0 before the next send.
        LiveHostTest.waitFor(() -> activity.liveManager.getLiveInfo().getIs_gag() == 0);
        activity.contentEdit.setText("free again");
        activity.findViewById(R.id.img_send).performClick();
        LiveHostTest.waitFor(() -> store.first("live_talks", row -> "free again".equals(row.getString("content"))) != null);
        activity.finish();
    }

    @Test
    public void aPlayerErrorOnThePlayersThreadClosesTheRoomOnTheMainThread() throws Exception {
        LiveLookerActivity activity = enterRoomR1();
        // the open gift panel hides as the room closes
        activity.findViewById(R.id.btn_gift).performClick();
        Throwable[] failed = new Throwable[1];
        // The error state is reported from a new thread, as the player's own thread would report
        // it.
        Thread player = new Thread(() -> activity.onStateChanged("rtmp://live.example/room/R1", 0, 0,
                com.me.relex.api.PlayerEnums.ErrorCode.Error_Abort.getValue()));
        // Any exception thrown on that thread is kept so that it can fail the test.
        player.setUncaughtExceptionHandler((thread, e) -> failed[0] = e);
        player.start();
        player.join();
        // The room closing shows as the activity finishing.
        LiveHostTest.waitFor(activity::isFinishing);
        assertNull(failed[0]);
    }

    @Test
    public void theLivingLookViewCanBeBuilt() {
        // Building the view with only the application context must not throw.
        assertNotNull(new com.zendavo.app.live.view.LivingLookView(RuntimeEnvironment.getApplication()));
    }

    /** R1's host (10010) taps 禁言 (or 取消禁言) on 10003 in the report choices; the viewer stays signed in. */
    private static void hostTapsGag(LiveLookerActivity activity, String answer) throws Exception {
        // a sign-in keeps the signed-in user's session: sign out first
        com.zendavo.app.user.account.UserManager users = com.zendavo.app.FLApplication.getInstance().getModelManager().getModel(com.zendavo.app.user.account.UserManager.class);
        // Clearing the user lets signIn replace it with the host's session.
        users.setUser(null);
        LiveHostTest.signIn("10010");
        com.zendavo.app.live.bean.UserInfoBean viewer = new com.zendavo.app.live.bean.UserInfoBean();
        viewer.setUid(10003);
        Thread.sleep(350); // the dialog ignores a tap within 300 ms of the last one (MiscUtils.isFastClick)
        // The dialog is built for viewer 10003 with false as its last argument, and its gag action
        // is tapped while the host is signed in.
        new com.zendavo.app.live.view.dialog.ReportUserDialog(activity, viewer, false).findViewById(R.id.tv_gag).performClick();
        // The viewer is signed back in before the reply toast is awaited, so the rest of the test
        // acts as 10003.
        users.setUser(null);
        LiveHostTest.signIn("10003");
        // The reply toast's text is read from view id message, unlike the refusal toast's
        // vl_toast_text.
        LiveHostTest.waitFor(() -> answer.equals(toast(R.id.message)));
    }

    /** The latest toast's text in its view textId. */
    private static String toast(int textId) {
        // Returns null while no toast has shown or the toast's view has no textId.
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        android.view.View text = toast == null ? null : toast.getView().findViewById(textId);
        return text == null ? null : ((android.widget.TextView) text).getText().toString();
    }

    /** Waits until the looker has joined its room's chat (and its live plays). */
    public static void waitForJoin(LiveLookerActivity activity) throws Exception {
        LiveHostTest.waitFor(() -> activity.dataLoaded && activity.liveStarted);
    }

    /** Signed in as 10003, enters room R1 as the app's start does, once it is loaded and live. */
    private static LiveLookerActivity enterRoomR1() throws Exception {
        LiveHostTest.signIn("10003");
        Application app = RuntimeEnvironment.getApplication();
        // Room R1 is entered with a fixed stream address and no cover.
        LiveLookerActivity.start(app, new LiveReadyBean("rtmp://live.example/room/R1", "R1", null));
        LiveLookerActivity activity = Robolectric.buildActivity(LiveLookerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitForJoin(activity);
        return activity;
    }
}
