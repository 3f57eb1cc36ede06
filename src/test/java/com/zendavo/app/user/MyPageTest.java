/*
 * Checks the "me" screens against StandInServer: MyInfoFragment hosted in a bare FragmentActivity,
 * MyActivity, MyDetailActivity and IntroImageActivity. Expected fans and follows counts come from
 * the server's follows table instead of fixed numbers. Two tests count requests, one counting
 * u_GetNewUserInfo commands in SignedForm.received and the other counting log lines for one image.
 * Each of them waits a fixed time after the first result, so extra requests that arrive late are
 * still counted. The remaining tests cover a user row with no avatar, the works count, and the
 * event bus after a detail page is destroyed.
 */
package com.zendavo.app.user;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.user.fragment.MyInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** J21: the "me" tab asks the server for the signed-in user and shows its name, id, level and counts; its fans count opens the detail page. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    @Test
    public void myPageShowsTheServersUserAndCounts() {
        StandInServer server = StandInServer.start();
        UserSupport.signIn("10010");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be looked up right
        // after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyInfoFragment.newInstance()).commitNow();

        TextView nickname = host.findViewById(R.id.tv_nickname);
        // The other fields are read only after the nickname from the server has appeared.
        UserSupport.waitFor(() -> "张三".equals(nickname.getText().toString()));
        // Fans are follows rows whose followid is the user, and follows are rows whose uid is the
        // user; both are passed through MiscUtils.formatCount before comparing with the shown
        // text.
        int fans = server.store.select("follows", r -> "10010".equals(r.getString("followid"))).size();
        int follows = server.store.select("follows", r -> "10010".equals(r.getString("uid"))).size();
        assertEquals("要播号 10010", ((TextView) host.findViewById(R.id.tv_id)).getText().toString());
        assertEquals("Lv 5", ((TextView) host.findViewById(R.id.tv_grade)).getText().toString());
        assertEquals(MiscUtils.formatCount(fans), ((TextView) host.findViewById(R.id.tv_fans_count)).getText().toString());
        assertEquals(MiscUtils.formatCount(follows), ((TextView) host.findViewById(R.id.tv_follow_count)).getText().toString());

        UserSupport.click(host.findViewById(R.id.linearLay_fans));
        // The fans row starts MyDetailActivity; building it from that intent lets the test check
        // the nickname and that the view pager opens on index 3.
        Intent detail = shadowOf(host).getNextStartedActivity();
        MyDetailActivity page = Robolectric.buildActivity(MyDetailActivity.class, detail).setup().get();
        assertEquals("张三", ((TextView) page.findViewById(R.id.nick)).getText().toString());
        assertEquals(3, ((ViewPager) page.findViewById(R.id.viewpager_content)).getCurrentItem());
    }

    @Test
    public void anOpenMyPageShowsTheFreshInfoWithoutAskingAgain() {
        StandInServer.start();
        UserSupport.signIn("10010").getUser().avatarthumb = "http://images.example/avatar/10010.png";
        // Baseline of user-info requests already sent, so that only those made by the new page are
        // counted.
        int asked = count(standin.SignedForm.received());
        MyActivity page = Robolectric.buildActivity(MyActivity.class).setup().get();

        TextView nickname = page.findViewById(R.id.tv_nickName);
        UserSupport.waitFor(() -> "张三".equals(nickname.getText().toString()));
        // Waits a further 1.5 s after the nickname shows, so a second request would have time to
        // arrive before the count.
        long end = System.currentTimeMillis() + 1500;
        UserSupport.waitFor(() -> System.currentTimeMillis() > end);
        // Opening the page must cause exactly one u_GetNewUserInfo request.
        assertEquals(1, count(standin.SignedForm.received()) - asked);
    }

    @Test
    public void aUserWithoutAnAvatarSeesTheFreshInfo() {
        StandInServer server = StandInServer.start();
        com.alibaba.fastjson.JSONObject row = server.store.first("users", r -> "10010".equals(r.getString("uid")));
        // Removes the avatar key from the row, so the page must still show the nickname from a
        // reply without it; finally puts the removed value back.
        Object avatar = row.remove("avatar");
        try {
            UserSupport.signIn("10010").getUser().avatarthumb = "http://images.example/avatar/10010.png";
            MyActivity page = Robolectric.buildActivity(MyActivity.class).setup().get();
            UserSupport.waitFor(() -> "张三".equals(((TextView) page.findViewById(R.id.tv_nickName)).getText().toString()));
        } finally {
            row.put("avatar", avatar);
        }
    }

    /** The works count counts the works the lives tab lists, a live on air not among them. */
    @Test
    public void theWorksCountLeavesOutALiveOnAir() {
        StandInServer.start();
        UserSupport.signIn("10002").getUser().avatarthumb = "http://images.example/avatar/10002.png";
        MyActivity page = Robolectric.buildActivity(MyActivity.class).setup().get();
        UserSupport.waitFor(() -> "阳光小鱼".equals(((TextView) page.findViewById(R.id.tv_nickName)).getText().toString()));
        // 直播 6, a replay; 直播 2 is on air
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_num_works)).getText().toString());
    }

    /** A closed detail page is off the app's event bus: registering it again is allowed. */
    @Test
    public void aClosedDetailPageLeavesTheEventBus() {
        StandInServer.start();
        UserSupport.signIn("10010");
        org.robolectric.android.controller.ActivityController<MyDetailActivity> opened = Robolectric.buildActivity(MyDetailActivity.class).setup();
        MyDetailActivity page = opened.get();
        // Finishing and then running pause, stop and destroy takes the page through its full
        // teardown before the bus is touched.
        page.finish();
        opened.pause().stop().destroy();
        com.brarario.android.vl.EventBus bus = com.zendavo.app.FLApplication.getInstance().getEventBus();
        // The test passes when this second registration does not throw; unregistering afterwards
        // leaves the bus without the page for later tests.
        bus.register(page, 32771);
        bus.unregister(page);
    }

    /** A photo of the detail page that does not load is asked for once more, not again and again. */
    @Test
    public void aPhotoThatFailsToLoadIsAskedForOnceMore() {
        StandInServer server = StandInServer.start();
        UserSupport.signIn("10010");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opens the image viewer through its start helper with a single URL at index 0, then
        // builds the activity it started.
        IntroImageActivity.start(host, new java.util.ArrayList<>(java.util.Arrays.asList("http://image.app.example/photos/missing.jpg")), 0);
        Robolectric.buildActivity(IntroImageActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Counts server log lines that end in this photo's path, one for each request for it.
        java.util.function.IntSupplier asked = () -> (int) server.log().stream().filter(l -> l.endsWith("image.app.example/photos/missing.jpg")).count();
        UserSupport.waitFor(() -> asked.getAsInt() >= 2);
        // After the second request, a further second of waiting gives any third request time to
        // show before the count must be exactly 2.
        long end = System.currentTimeMillis() + 1000;
        UserSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(2, asked.getAsInt());
    }

    private static int count(java.util.List<String> received) {
        // Only user-info commands are counted; other signed requests sent in the meantime are
        // ignored.
        return (int) received.stream().filter(command -> command.contains("cmd=u_GetNewUserInfo")).count();
    }
}
