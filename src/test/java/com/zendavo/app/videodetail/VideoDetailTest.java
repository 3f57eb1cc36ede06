/*
 * Exercises the video detail, barrage and full-screen screens through Robolectric against
 * StandInServer and the player that HifPlayerManager holds. Most tests sign in user 10010, build
 * an activity from an intent, wait for the server's data or for playback, and then tap views and
 * read text, drawables or player state. Player state is read from HifPlayerManager's player 0,
 * which the barrage and full-screen screens both drive, so a video can play on across them.
 * Barrage tests end with close, which finishes the activity and drains the main looper so the
 * stopped player's posted work does not carry into the next test. The last test drives
 * TextureVideoView directly, with media registered on ShadowMediaPlayer, and records its listener
 * calls through a proxy.
 */
package com.zendavo.app.videodetail;

import static com.zendavo.app.search.DiscoverSupport.signIn;
import static com.zendavo.app.search.DiscoverSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.dynamic.categoryvideo.bean.CategoryVideoBean;
import com.zendavo.app.main.dynamic.video.FullScreenVideoActivity;
import com.zendavo.app.main.dynamic.video.PlayerView;
import com.zendavo.app.module.danmu.DanMuItemView;
import com.zendavo.app.module.message.Screens;
import com.zendavo.app.module.player.HifPlayerManager;
import com.zendavo.app.videodetail.fullscreen.BarragePlayer;
import com.zendavo.app.videodetail.bean.AuthorBean;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import standin.StandInServer;

/** J20: a video's detail shows the server's counts and its praise/forward/reply tabs; a praise reaches the server; the comment row shows above the keyboard; the barrage screen's video goes full screen and back, playing; 播放/暂停 pauses and resumes it on both, and plays an ended video again; an unliked video shows the unliked heart; the detail's player is told prepared only once its video is. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    @Test
    public void theDetailShowsTheServersCountsAndTabsAPraiseReachesTheServerAndTheCommentRowShowsAboveTheKeyboard() {
        StandInServer server = StandInServer.start();
        signIn("10010");
        CategoryVideoBean video = new CategoryVideoBean();
        video.vid = "9001";
        video.uid = "10020";
        // Only vid and uid are set on the CategoryVideoBean extra, so the counts and lists shown
        // must come from the server.
        Intent intent = new Intent(FLApplication.getInstance(), VideoDetailActivity.class).putExtra("video", video);
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        VideoDetailHeaderView header = detail.headerView;
        ListView rows = detail.findViewById(R.id.listview);
        // The expected reply count is taken from the store's rows for video 9001, so it follows
        // whatever the server holds; the praise and share counts are the fixed 2 and 1.
        String replies = String.valueOf(server.store.select("replies", row -> "9001".equals(row.getString("vid"))).size());
        // Waits for all three counts and for a row containing "拍得真好", so the replies list has
        // loaded before the tabs are switched.
        waitFor(() -> "2".equals(text(header, R.id.tv_praise)) && "1".equals(text(header, R.id.tv_share))
                && replies.equals(text(header, R.id.tv_comment)) && Screens.rows(rows).toString().contains("拍得真好"));

        // the praise and forward lists load alongside the replies and may come after them
        header.findViewById(R.id.layout_menu_praise).performClick();
        waitFor(() -> !Screens.rows(rows).isEmpty());
        // The praisers must appear as 粉丝02 and then 粉丝01, in that order.
        assertEquals(Arrays.asList("粉丝02", "粉丝01"), Screens.rows(rows));
        header.findViewById(R.id.layout_menu_share).performClick();
        waitFor(() -> !Screens.rows(rows).isEmpty());
        assertEquals(Arrays.asList("粉丝03"), Screens.rows(rows));

        // Praising from the bottom bar must raise the shown count from 2 to 3, add a praises row
        // for this user and video, and mark the bean as praised.
        detail.findViewById(R.id.layout_bottom_praise).performClick();
        waitFor(() -> "3".equals(text(header, R.id.tv_praise)));
        assertNotNull(server.store.first("praises", row -> "10010".equals(row.getString("uid")) && "9001".equals(row.getString("vid"))));
        assertTrue(detail.video.isPraise());

        // the comment icon opens the keyboard, which takes the lower part of the window: the input row shows above it
        detail.findViewById(R.id.layout_bottom_comment).performClick();
        View decor = detail.getWindow().getDecorView();
        // Bottom padding of two fifths of the decor height shrinks the room left for content, for
        // example 320 px of padding on an 800 px window; idling the looper then lays the window
        // out again.
        decor.setPadding(0, 0, 0, decor.getHeight() * 2 / 5);
        shadowOf(Looper.getMainLooper()).idle();
        View send = detail.findViewById(R.id.btn_comment);
        // The send button must be both shown and laid out with a height, not squeezed to zero by
        // that padding.
        assertTrue(send.isShown() && send.getHeight() > 0);
    }

    @Test
    public void fullScreenPlaysTheBarragesVideoOnAndBackHandsItBackPlayingAndBothPlayButtonsPauseAndResume() {
        StandInServer.start();
        signIn("10010");
        ActivityController<VideoBarrageActivity> barrage = Robolectric.buildActivity(VideoBarrageActivity.class,
                VideoBarrageActivity.createIntent(FLApplication.getInstance(), "503", 0)).setup();
        PlayerView barrageView = ((BarragePlayer) barrage.get().findViewById(R.id.barrage_player)).getPlayerView();
        // Playback of video 503 must start before the control bar is tested.
        waitFor(barrageView::isPlaying);
        pausesThenResumes(barrage.get().findViewById(R.id.barrage_player_controlbar));

        // Going full screen starts FullScreenVideoActivity; the barrage is paused and stopped
        // first, as when it is covered, and the full screen is built from the intent it started.
        barrage.get().findViewById(R.id.img_player_full_screen).performClick();
        barrage.pause().stop();
        ActivityController<FullScreenVideoActivity> full = Robolectric.buildActivity(FullScreenVideoActivity.class,
                shadowOf(barrage.get()).getNextStartedActivity()).setup();
        // it plays on from the shared player: its controls get the video's progress and length
        VideoPlayProgressView fullBar = full.get().findViewById(R.id.video_progress);
        // A seek bar max of 60000 shows that the full screen's controls have the video's length
        // from the player.
        waitFor(() -> fullBar.getSeekBar().getMax() == 60000);
        pausesThenResumes(fullBar);

        // Closing the full screen and restarting the barrage must find the video still playing,
        // with player 0 in state 3.
        full.pause().stop().destroy();
        barrage.restart().resume();
        assertTrue(barrageView.isPlaying());
        assertEquals(3, HifPlayerManager.getInstance().getPlayer(0).getCurrentState());
        close(barrage.get());
    }

    @Test
    public void anUnlikedVideoShowsTheUnlikedHeartAndItsEndedVideosPlayButtonPlaysItAgain() {
        StandInServer.start();
        signIn("10010");
        VideoBarrageActivity barrage = Robolectric.buildActivity(VideoBarrageActivity.class,
                VideoBarrageActivity.createIntent(FLApplication.getInstance(), "503", 0)).setup().get();
        PlayerView barrageView = ((BarragePlayer) barrage.findViewById(R.id.barrage_player)).getPlayerView();
        waitFor(barrageView::isPlaying);
        // The praise icon's drawable must be created from the unliked heart resource, checked by
        // its source resource id.
        assertEquals(R.mipmap.r_android_video_like, shadowOf(((ImageView) barrage.findViewById(R.id.img_praise)).getDrawable()).getCreatedFromResId());

        // Seeking to 59900 ms puts the video close to its end; the test waits for player state 0
        // before tapping play.
        barrageView.getMediaPlayer().seekTo(59900);
        waitFor(() -> HifPlayerManager.getInstance().getPlayer(0).getCurrentState() == 0);
        ((VideoPlayProgressView) barrage.findViewById(R.id.barrage_player_controlbar)).playStateView.performClick();
        // A tap on the ended video's play button must start it playing again.
        waitFor(barrageView::isPlaying);
        close(barrage);
    }

    @Test
    public void theHeadersPlayerIsToldPreparedOnlyOnceItsVideoIs() {
        String url = "http://cdn.example/video/503.mp4";
        // Registers 60000 ms of media with a 1000 ms preparation delay for this URL, so preparing
        // completes only once the looper's clock has moved on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 1000));
        List<String> told = new ArrayList<>();
        TextureVideoView video = new TextureVideoView(FLApplication.getInstance(), null);
        // The dynamic proxy records the name of every listener method called, in call order.
        video.setOnStateChangeListener((TextureVideoView.StateChangeListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TextureVideoView.StateChangeListener.class}, (proxy, method, args) -> told.add(method.getName())));
        video.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        video.setVideoUrl(url);
        video.play();
        // Right after play, the 1000 ms delay has not elapsed, so onPrepared must not have been
        // reported yet.
        assertFalse(told.contains("onPrepared"));
        // Advancing the main looper by one second covers the preparation delay; the calls must
        // then have come in exactly this order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("onSurfaceAvailable", "onPrepareStart", "onPrepared", "onPlay"), told);
        video.stop();
    }

    @Test
    public void aBeanWithItsPlayUrlAndAuthorPlaysOnTheBarrageScreenByItself() {
        StandInServer.start();
        signIn("10010");
        VideoBean bean = new VideoBean();
        bean.setVideoId("CV1");
        bean.play_url = "http://live.app.example/v/1.mp4";
        bean.user_info = new AuthorBean();
        // The bean is passed under EXTRA_VIDEO_BEAN with a play URL and an author object set, and
        // playback must start from it.
        Intent intent = new Intent(FLApplication.getInstance(), VideoBarrageActivity.class).putExtra(VideoBarrageActivity.EXTRA_VIDEO_BEAN, bean);
        VideoBarrageActivity barrage = Robolectric.buildActivity(VideoBarrageActivity.class, intent).setup().get();
        waitFor(((BarragePlayer) barrage.findViewById(R.id.barrage_player)).getPlayerView()::isPlaying);
        close(barrage);
    }

    @Test
    public void aLinkedVideoPlaysOnTheBarrageScreen() {
        StandInServer.start();
        signIn("10010");
        // Opens video 9001 with 11 as the second createIntent argument, where the other barrage
        // tests pass 503 and 0.
        VideoBarrageActivity barrage = Robolectric.buildActivity(VideoBarrageActivity.class,
                VideoBarrageActivity.createIntent(FLApplication.getInstance(), "9001", 11)).setup().get();
        waitFor(((BarragePlayer) barrage.findViewById(R.id.barrage_player)).getPlayerView()::isPlaying);
        close(barrage);
    }

    @Test
    public void thePauseIconOverTheBarragesVideoPausesIt() {
        StandInServer.start();
        signIn("10010");
        ActivityController<VideoBarrageActivity> barrage = Robolectric.buildActivity(VideoBarrageActivity.class,
                VideoBarrageActivity.createIntent(FLApplication.getInstance(), "503", 0)).setup();
        BarragePlayer player = barrage.get().findViewById(R.id.barrage_player);
        waitFor(player.getPlayerView()::isPlaying);
        // The video is tapped first and then its pause icon; player 0 must end in state 4, the
        // value pausesThenResumes expects after a pause.
        player.getPlayerView().performClick();
        player.findViewById(R.id.imv_video_pause).performClick();
        assertEquals(4, HifPlayerManager.getInstance().getPlayer(0).getCurrentState());
        close(barrage.get());
    }

    @Test
    public void tappingAnotherUsersBulletSendsTheTextAsAReplyToThem() {
        StandInServer server = StandInServer.start();
        signIn("10010");
        VideoBarrageActivity barrage = Robolectric.buildActivity(VideoBarrageActivity.class,
                VideoBarrageActivity.createIntent(FLApplication.getInstance(), "9001", 11)).setup().get();
        DanMuItemView[] bullet = new DanMuItemView[1];
        // Bullets appear over time, so the view tree is searched again on each wait check until
        // one from another user shows; the array carries it out of the lambda.
        waitFor(() -> (bullet[0] = bullet(barrage.findViewById(R.id.danmu))) != null);
        // The bullet's author uid is kept to compare with the reply's to_uid.
        String author = bullet[0].getDanMuBean().commentBean.UserSimple.uid;
        bullet[0].performClick();
        ((EditText) barrage.findViewById(R.id.edit_content)).append("谢谢");
        barrage.findViewById(R.id.img_send).performClick();
        Predicate<JSONObject> sent = row -> "10010".equals(row.getString("uid")) && row.getString("content").endsWith("谢谢");
        waitFor(() -> server.store.first("replies", sent) != null);
        JSONObject reply = server.store.first("replies", sent);
        // The reply row is deleted before the assertions, so the store is back as it was even if
        // one of them fails.
        server.store.delete("replies", sent);
        assertEquals("谢谢", reply.getString("content"));
        assertEquals(author, reply.getString("to_uid"));
        close(barrage);
    }

    /**
     * Leaves the screen as back does, which stops its video, and runs what that posts: the host drops
     * the main looper's pending messages between tests, and the shared player's progress timer waits
     * for its pending one before it posts again.
     */
    private static void close(VideoBarrageActivity barrage) {
        barrage.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A flying bullet of another user's comment, if one is shown. */
    private static DanMuItemView bullet(View view) {
        // A match is a DanMuItemView that has a bean whose comment author is not 10010, the
        // signed-in user.
        if (view instanceof DanMuItemView && ((DanMuItemView) view).getDanMuBean() != null
                && !"10010".equals(((DanMuItemView) view).getDanMuBean().commentBean.UserSimple.uid)) {
            return (DanMuItemView) view;
        }
        // Otherwise searches the children depth first and returns the first match, or null when
        // the tree holds none.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DanMuItemView found = bullet(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The bar's 播放/暂停 pauses the playing video on its first tap; the next tap resumes it. */
    private static void pausesThenResumes(VideoPlayProgressView bar) {
        bar.playStateView.performClick();
        // The test expects state 4 after the first tap and state 3 after the second, both read
        // from player 0.
        assertEquals(4, HifPlayerManager.getInstance().getPlayer(0).getCurrentState());
        bar.playStateView.performClick();
        assertEquals(3, HifPlayerManager.getInstance().getPlayer(0).getCurrentState());
    }

    private static String text(VideoDetailHeaderView header, int id) {
        // Reads a header TextView's text as a String, so it can be compared with the expected
        // value.
        return ((TextView) header.findViewById(id)).getText().toString();
    }
}
