/*
 * Tests the video upload screen and the cover picker with a clip that setUp makes. setUp writes
 * random bytes to a cache file and registers that path's duration, size, bitrate and frames with
 * ShadowMediaMetadataRetriever, so reading frames returns bitmaps without decoding any video.
 * openWithCovers starts VideoUpLoadActivity as the recorder does, fires the video view's prepared
 * callback and waits for ten covers. The tests then pick a cover, publish, and check the rows and
 * uploads that StandInServer stored. setUp records the video ids already in the store and tearDown
 * deletes every other row, so published videos do not leak into other tests.
 */
package com.zendavo.app.smallive;

import static com.zendavo.app.search.DiscoverSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.module.player.HifPlayer;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.app.smallive.view.UpLoadVideoView;
import com.zendavo.app.videodetail.VideoApi;
import com.zendavo.app.videodetail.bean.VideoInfoBean;
import com.zendavo.app.videocreate.CoverPickerActivity;
import com.zendavo.app.videocreate.VideoPublishActivity;
import com.zendavo.basemodule.network.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import standin.StandInServer;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoPlayer;

/** J17: the upload screen that the recorder opens and the cover picker, with a clip the test makes (the host gives its frames). */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {

    private StandInServer server;
    private File clip;

    /**
     * The video ids present before each test; setUp rebuilds the set every time.
     */
    private java.util.Set<String> seeded;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        seeded = new java.util.HashSet<>();
        // select is used here only for its predicate, which adds each existing vid to the set.
        server.store.select("videos", row -> seeded.add(row.getString("vid")));
        // System.nanoTime gives each test its own path, so the metadata and frames registered for
        // one clip never mix with another test's.
        clip = new File(FLApplication.getInstance().getCacheDir(), "hifun_" + System.nanoTime() + ".mp4");
        byte[] bytes = new byte[60 * 1024];
        // The fixed seed gives the same 60 KB content on every run; the bytes are not real video,
        // only data to upload and then compare.
        new Random(7).nextBytes(bytes);
        Files.write(clip.toPath(), bytes);
        String path = clip.getPath();
        // The retriever will report these values for this path: a duration of 3000 ms and a size
        // of 480 by 640.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "1024000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "480");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640");
        // Frame times are in microseconds, as getFrameAtTime takes them; they step by 0.3 s across
        // the clip, with two extra frames at 0 and 100 near the start.
        for (long t : new long[]{0, 100, 300000, 600000, 900000, 1200000, 1500000, 1800000, 2100000, 2400000, 2700000}) {
            Bitmap frame = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
            // Each frame's colour comes from its time in milliseconds. For example, t=300000 gives
            // 300, so the colour is 0xFF00012C. Times 0 and 100 both give 0, so those two frames
            // are identical.
            frame.eraseColor(0xFF000000 | (int) (t / 1000));
            ShadowMediaMetadataRetriever.addFrame(path, t, frame);
        }
    }

    /** The videos published here are dated now: they leave the store, so other tests' lists start as seeded. */
    @After
    public void tearDown() {
        // Deletes only the rows whose vid was not recorded in setUp, so the videos the store
        // started with stay in place.
        server.store.delete("videos", row -> !seeded.contains(row.getString("vid")));
    }

    /** Opens the screen as the recorder does, has its player report the clip ready (the host's part), and waits for the ten cover frames. */
    private VideoUpLoadActivity openWithCovers() {
        // The path extra carries the clip; the test for a missing clip shows the screen finishing
        // when that extra is absent.
        Intent intent = new Intent(FLApplication.getInstance(), VideoUpLoadActivity.class)
                .putExtra("path", clip.getPath()).putExtra("from", 200);
        VideoUpLoadActivity screen = Robolectric.buildActivity(VideoUpLoadActivity.class, intent).setup().get();
        UpLoadVideoView video = screen.findViewById(R.id.vv_video);
        // The shadow confirms that the video view received the clip path before the prepared
        // callback is fired.
        assertEquals(clip.getPath(), shadowOf(video).getVideoURIString());
        // Robolectric never prepares the video itself, so the test calls the registered listener
        // with a bare MediaPlayer.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        // The covers arrive asynchronously, and the wait ends when the adapter holds ten of them.
        waitFor(() -> screen.coverAdapter.getItemCount() == 10);
        return screen;
    }

    @Test
    public void theNewUploadScreensStartHelperOpensItWithTheClip() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NewVideoUpLoadActivity.start(caller, clip.getPath(), 100, "话题");
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(NewVideoUpLoadActivity.class.getName(), next.getComponent().getClassName());
        // The helper must pass the clip path under EXTRA_PATH in the intent it starts.
        assertEquals(clip.getPath(), next.getStringExtra(NewVideoUpLoadActivity.EXTRA_PATH));
    }

    @Test
    public void aClipGivesTenCoversAndPublishingUploadsBothFilesAndPostsTheVideo() throws Exception {
        VideoUpLoadActivity screen = openWithCovers();
        clickCover(screen, 2);
        // Selecting position 2 must give a file named 2.jpg, which ties the cover file names to
        // their positions.
        String cover = screen.coverAdapter.getSelectedPath();
        assertTrue(cover.endsWith(File.separator + "2.jpg") && new File(cover).isFile());

        ((EditText) screen.findViewById(R.id.edit_content)).setText("海边的日落");
        screen.findViewById(R.id.iv_upload_start).performClick();
        // The wait needs three things: a stored row, a created upload view, and that view's hint
        // reading 上传成功. The checks below therefore run only after the screen reports success.
        waitFor(() -> server.store.table("videos").size() > 0 && screen.uploadView != null
                && "上传成功".contentEquals(((TextView) screen.uploadView.findViewById(R.id.tv_upload_hint)).getText()));

        // The newest video row is the last one in the table.
        JSONObject video = server.store.table("videos").get(server.store.table("videos").size() - 1);
        assertEquals("海边的日落", video.getString("describe"));
        assertEquals("480", video.getString("width"));
        // The clip and the chosen cover must both arrive byte for byte; upload finds each file by
        // the key stored in the video row.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), upload(video.getString("videokey")).getBytes("bytes"));
        assertArrayEquals(Files.readAllBytes(new File(cover).toPath()), upload(video.getString("coverkey")).getBytes("bytes"));
    }

    @Test
    public void aPublishedVideoIsAnsweredWithItsDescriptionAndTimeAndItsAddressPlays() {
        VideoUpLoadActivity screen = openWithCovers();
        ((EditText) screen.findViewById(R.id.edit_content)).setText("山间的晨雾");
        // Recording the size first lets the new row be read at index before, the first row added
        // after it.
        int before = server.store.table("videos").size();
        screen.findViewById(R.id.iv_upload_start).performClick();
        waitFor(() -> server.store.table("videos").size() > before);
        String vid = server.store.table("videos").get(before).getString("vid");

        // A one-element array lets the anonymous listener hand its result to the waiting lambda,
        // which may capture only effectively final locals.
        VideoInfoBean[] answer = new VideoInfoBean[1];
        VideoApi.getVideoDetail(vid, new SimpleResponseListener<VideoInfoBean>() {
            @Override
            public void onSuccess(VideoInfoBean data) {
                answer[0] = data;
            }

            @Override
            public void onError(ApiException exception, int status, String msg, VideoInfoBean bean) {
            }
        });
        waitFor(() -> answer[0] != null);
        assertEquals("山间的晨雾", answer[0].video.description);
        // create_time is in seconds and must fall within a minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - answer[0].video.create_time) < 60);

        HifPlayer player = new HifPlayer();
        player.setDataSource(answer[0].video.play_url, vid);
        player.start();
        waitFor(() -> player.getCurrentState() == HifPlayer.STATE_PLAYING);
        // The duration reported for the play URL must equal IjkVideoPlayer.DURATION_MS.
        assertEquals(IjkVideoPlayer.DURATION_MS, player.getPlayer().getDuration());
        player.release();
    }

    @Test
    public void anEmptyDescriptionIsPostedAsIsAndAMissingCoverOrClipIsRefused() {
        VideoUpLoadActivity screen = openWithCovers();
        // Deleting the selected cover file leaves the selection pointing at a missing file, which
        // the publish below must refuse.
        new File(screen.coverAdapter.getSelectedPath()).delete();
        screen.findViewById(R.id.iv_upload_start).performClick();
        // Idling the main looper runs the posted toast before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedCustomToast("封面无效，请重新选择！", R.id.vl_toast_text));

        // A different cover, whose file still exists, lets the second publish go through with no
        // description typed.
        clickCover(screen, 1);
        int before = server.store.table("videos").size();
        screen.findViewById(R.id.iv_upload_start).performClick();
        waitFor(() -> server.store.table("videos").size() > before);
        // Because nothing was typed, describe is stored as an empty string.
        assertEquals("", server.store.table("videos").get(before).getString("describe"));

        VideoUpLoadActivity noClip = Robolectric.buildActivity(VideoUpLoadActivity.class,
                new Intent(FLApplication.getInstance(), VideoUpLoadActivity.class)).setup().get();
        // An intent without a path makes the screen finish during setup.
        assertTrue(noClip.isFinishing());
    }

    @Test
    public void theCoverPickerShowsTenFramesAndReturnsThePathOfTheChosenOne() {
        VideoPublishActivity publish = Robolectric.buildActivity(VideoPublishActivity.class,
                new Intent().putExtra("video_path", clip.getPath())).setup().get();
        publish.findViewById(R.id.img_cover).performClick();
        // The picker is opened with startActivityForResult; the test takes that intent and builds
        // the picker from it.
        Intent open = shadowOf(publish).getNextStartedActivityForResult().intent;
        ActivityController<CoverPickerActivity> controller = Robolectric.buildActivity(CoverPickerActivity.class, open).setup();
        // The picker gets window focus and the looper is idled before its frame views are looked
        // up.
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        CoverPickerActivity picker = controller.get();
        // Ids 1001 to 1010 are the ten frame views the picker adds; id 1004 is the fourth of them.
        for (int id = 1001; id <= 1010; id++) {
            assertTrue(picker.findViewById(id) != null);
        }
        picker.findViewById(1004).performClick();
        picker.findViewById(R.id.finish).performClick();

        // The chosen frame comes back in the result intent as cover_path, a cover.jpg file inside
        // a video folder.
        String cover = shadowOf(picker).getResultIntent().getStringExtra("cover_path");
        assertTrue(cover.endsWith("video" + File.separator + "cover.jpg") && new File(cover).isFile());
        assertTrue(picker.isFinishing());
    }

    private static void clickCover(VideoUpLoadActivity screen, int position) {
        RecyclerView covers = screen.findViewById(R.id.rcv_video_cover);
        // Measuring and laying out at 1000 by 200 gives the RecyclerView a size, so it binds a
        // holder for the requested position before findViewHolderForAdapterPosition is called.
        covers.measure(0, 0);
        covers.layout(0, 0, 1000, 200);
        covers.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.fresco_cover).performClick();
    }

    private JSONObject upload(String key) {
        // Exactly one upload must carry the key, so either a missing upload or a duplicate one
        // fails here.
        List<JSONObject> rows = server.store.select("uploads", row -> key.equals(row.getString("key")));
        assertEquals(1, rows.size());
        return rows.get(0);
    }
}
