/*
 * Checks the gift panel and the gift views under Robolectric. The panel tests sign a seeded user
 * in, wait for the three-gift catalogue, enter the first live room the server lists and open the
 * panel through openPanel. They then tap gift cells found by name and compare the panel's balance
 * with the store. The view tests build single gift views in a bare activity and reach their
 * private fields by reflection, feeding them frames, holders and listeners made with dynamic
 * proxies.
 */
package com.zendavo.app.live.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.live.LiveHostTest;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.LiveLookerActivityTest;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.zendavo.app.live.bean.LiveMessageGiftInfoBean;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.live.gift.bean.GiftBean;
import com.zendavo.app.live.room.ChatRoomPresenter;
import com.zendavo.app.live.room.GiftManager;
import com.zendavo.app.live.view.GiftImageView;
import com.zendavo.app.live.view.LiveGiftGridView;
import com.zendavo.app.live.view.gift.GiftSurfaceView;
import com.zendavo.app.user.level.LevelUpActivity;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.zendavo.app.live.ShadowMediaNative.class)
public class GiftPanelTest {

    /**
     * Finds the first TextView showing name under view and climbs from it to the GiftItemView that
     * holds it, so the tap lands on the whole cell. It returns null when no text matches.
     */
    private static View cell(View view, String name) {
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
            while (!(view instanceof GiftItemView)) view = (View) view.getParent();
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cell(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Signs uid in, enters a live room from the server's list and opens its gift panel. */
    private static LiveLookerActivity openPanel(Store store, String uid) throws Exception {
        LiveHostTest.signIn(uid);
        // the app's start (SplashActivity) loads the room's gift catalogue
        GiftManager.getInstance().cancelGiftListListener();
        // All three gifts from the server must be loaded before the room is entered.
        LiveHostTest.waitFor(() -> GiftManager.getInstance().getGiftList().size() == 3);
        // The first home_lives row with status 1 is the room entered.
        JSONObject room = store.first("home_lives", r -> r.getIntValue("status") == 1);
        Application app = RuntimeEnvironment.getApplication();
        LiveLookerActivity.start(app, new LiveReadyBean(room.getString("rtmp_url"), room.getString("room_id"), room.getString("cover")));
        LiveLookerActivity looker = Robolectric.buildActivity(LiveLookerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // the join clears the room's messages: a gift sent before it would lose its line
        LiveLookerActivityTest.waitForJoin(looker);
        looker.findViewById(R.id.btn_gift).performClick();
        return looker;
    }

    @Test
    public void thePanelListsTheServersGiftsSendingChargesTheBalanceAndADearerGiftIsRefused() throws Exception {
        Store store = StandInServer.start().store;
        JSONObject me = store.first("users", r -> "10002".equals(r.getString("uid")));
        // A fixed balance of 500 makes the charges below exact.
        me.put("balance", 500);
        LiveLookerActivity looker = openPanel(store, "10002");
        LiveGiftListView panel = looker.findViewById(R.id.live_gift_view);
        // The panel is ready once both gifts and the balance 500 show.
        LiveHostTest.waitFor(() -> cell(panel, "玫瑰") != null && cell(panel, "城堡") != null && "500".equals(panel.accountView.getText().toString()));

        cell(panel, "跑车").performClick();
        panel.findViewById(R.id.tv_send).performClick();
        // 跑车 costs 300 here: the balance falls from 500 to 200 in the store and on the panel.
        LiveHostTest.waitFor(() -> me.getIntValue("balance") == 200 && "200".equals(panel.accountView.getText().toString()));
        // the sent gift shows in the room
        LiveHostTest.waitFor(() -> {
            // The messages are read from the shared chat presenter, where a gift line with giftid
            // 2 must appear.
            for (Object item : FLApplication.getInstance().getModelManager().getModel(ChatRoomPresenter.class).getMessages()) {
                if (item instanceof LiveMessageGiftInfoBean.LiveGiftaryBean && "2".equals(((LiveMessageGiftInfoBean.LiveGiftaryBean) item).getGiftid())) return true;
            }
            return false;
        });

        // The panel is opened again before the dearer gift is chosen.
        looker.findViewById(R.id.btn_gift).performClick();
        cell(panel, "城堡").performClick();
        panel.findViewById(R.id.tv_send).performClick();
        // 城堡 costs more than the 200 left, so the refusal toast is checked at once, without a
        // wait.
        assertEquals("哎呀，余额不足啦，来充值呗", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.vl_toast_text)).getText().toString());
        assertEquals(200, me.getIntValue("balance"));
        // The balance stays at 200 and no send row with gid 3 is stored.
        assertNull(store.first("gift_sends", r -> "3".equals(r.getString("gid"))));
    }

    /** Once the panel has shown, a later room still opens, and its panel shows the last balance first. */
    @Test
    public void aRoomEnteredAfterThePanelOpensAndShowsTheLastBalanceFirst() throws Exception {
        Store store = StandInServer.start().store;
        JSONObject me = store.first("users", r -> "10002".equals(r.getString("uid")));
        me.put("balance", 500);
        LiveLookerActivity first = openPanel(store, "10002");
        // The first panel must have fetched 500 into its balance before that room is left.
        LiveHostTest.waitFor(() -> ((LiveGiftListView) first.findViewById(R.id.live_gift_view)).balance.get() == 500);
        first.finish();

        // The server's balance changes while no panel is open.
        me.put("balance", 300);
        LiveGiftListView panel = openPanel(store, "10002").findViewById(R.id.live_gift_view);
        // Read without a wait, the new panel shows the last known 500 first, and the fresh 300
        // only follows the fetch.
        assertEquals("500", panel.accountView.getText().toString());
        LiveHostTest.waitFor(() -> "300".equals(panel.accountView.getText().toString()));
    }

    @Test
    public void aGiftThatRaisesTheLevelOpensTheLevelUpScreen() throws Exception {
        Store store = StandInServer.start().store;
        JSONObject me = store.first("users", r -> "10010".equals(r.getString("uid")));
        me.fluentPut("balance", 500).fluentPut("level", 5).put("experience", 990);
        RongIMClient.connect("im-10010-1", null);
        LiveGiftListView panel = openPanel(store, "10010").findViewById(R.id.live_gift_view);
        LiveHostTest.waitFor(() -> panel.balance.get() == 500);

        // the first gift (玫瑰, 10) lifts 990 experience to 1000: level 6
        panel.findViewById(R.id.tv_send).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] opened = new Intent[1];
        // Each poll takes the next started activity, so other screens started along the way are
        // passed over until the level-up screen shows.
        LiveHostTest.waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                && LevelUpActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        // The new level must show both in the intent's level extra and in the store.
        assertEquals(6, opened[0].getIntExtra("level", 0));
        assertEquals(6, me.getIntValue("level"));
    }

    /** An empty gift list that reaches a pager before its callback is set clears the pager. */
    @Test
    public void aPagerWithoutItsCallbackTakesAnEmptyGiftList() {
        StandInServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GiftPagerView pager = new GiftPagerView(host);
        // An empty list with true reaches a pager that never got its callback, and listFetched
        // must stay false.
        new GiftPagerDataCallback(pager).onRefreshed(new ArrayList<GiftBean>(), true);
        assertFalse(pager.listFetched);
    }

    /** A new grid page takes its height from its own page: an empty one keeps 170dp. */
    @Test
    public void aNewEmptyGridPageIs170dpHigh() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveGiftGridView grid = new LiveGiftGridView(host);
        // Two empty gift lists and 0 give an empty page, which must still get layout params with a
        // height of 170dp.
        grid.setGifts(new ArrayList<LiveGiftInfoBean>(), new ArrayList<LiveGiftInfoBean>(), 0);
        assertNotNull(grid.getLayoutParams());
        assertEquals(DensityUtils.dpToPx(170.0F), grid.getLayoutParams().height);
    }

    /**
     * Returns the declared field made accessible, used to read and write the private state of
     * views and the event bus.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @SuppressWarnings("unchecked")
    private static boolean listensFor(EventBus.EventListener listener, int event) throws Exception {
        List<?> listeners = ((SparseArray<List<?>>) field(EventBus.class, "listeners").get(FLApplication.getInstance().getEventBus())).get(event);
        return listeners != null && listeners.contains(listener);
    }

    /** A gift image listens for finished gift downloads only while it is on a window. */
    @Test
    public void aGiftImageLeavesTheEventBusWhenDetachedAndJoinsAgainWhenAttached() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = host.findViewById(android.R.id.content);
        GiftImageView image = new GiftImageView(host);
        content.addView(image);
        // Once attached to a window, the image listens for event 32787.
        assertTrue(listensFor(image, 32787));
        content.removeView(image);
        // Detached, it is off the list again, and attaching it again adds it back.
        assertFalse(listensFor(image, 32787));
        content.addView(image);
        assertTrue(listensFor(image, 32787));
    }

    /** The full-screen gift's listener hears of its start on the main thread, as it shows views. */
    @Test
    @SuppressWarnings("unchecked")
    public void theBigGiftTellsItsListenerOfTheStartOnTheMainThread() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.zendavo.app.live.view.GiftBigImageView view = new com.zendavo.app.live.view.GiftBigImageView(host);
        Class<?> type = Class.forName("com.zendavo.app.live.view.GiftBigImageView$AnimationListener");
        Thread[] heard = new Thread[1];
        // A dynamic proxy for the listener type is set into the private listener field; every call
        // on it keeps the thread of the first call.
        field(view.getClass(), "listener").set(view, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> heard[0] = heard[0] == null ? Thread.currentThread() : heard[0]));
        view.startPlayback();
        List<Bitmap> frames = (List<Bitmap>) field(view.getClass(), "frameBitmaps").get(view);
        // One 4x4 frame is added to the private frame list after playback starts, synchronized on
        // the list itself.
        synchronized (frames) {
            frames.add(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        }
        try {
            LiveHostTest.waitFor(() -> heard[0] != null);
        } finally {
            // stop runs in finally, so playback is stopped even when the wait times out.
            view.stop();
        }
        // The listener must have first been called on the main looper's thread.
        assertEquals(android.os.Looper.getMainLooper().getThread(), heard[0]);
    }

    /** The surface gift's player draws a buffered frame on its surface. */
    @Test
    @SuppressWarnings("unchecked")
    public void theSurfaceGiftDrawsABufferedFrameOnItsSurface() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GiftSurfaceView view = new GiftSurfaceView(host);
        Bitmap surface = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The holder is swapped for a proxy whose lockCanvas returns a canvas over the 4x4 surface
        // bitmap; every other holder call returns null.
        field(GiftSurfaceView.class, "holder").set(view, Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> "lockCanvas".equals(method.getName()) ? new Canvas(surface) : null));
        // frameFiles gets a one-element array to match the one buffered frame added below.
        field(GiftSurfaceView.class, "frameFiles").set(view, new File[1]);
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        ((List<Bitmap>) field(GiftSurfaceView.class, "frameBitmapsList").get(view)).add(frame);
        try {
            view.resumeLoop();
            // Pixel (1,1) turning red shows that the buffered frame was drawn onto the locked
            // canvas.
            LiveHostTest.waitFor(() -> surface.getPixel(1, 1) == Color.RED);
        } finally {
            // stop runs in finally, so the loop is stopped even when the wait times out.
            view.stop();
        }
    }
}
