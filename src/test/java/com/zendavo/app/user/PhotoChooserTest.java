/*
 * Walks a new user's avatar through NewUserEditActivity, ChooseActivity, the gallery pick and
 * PhotoEditActivity, then saves the profile and checks the server's users row and uploads.
 * Robolectric starts no activity by itself, so each step takes the intent the screen started and
 * builds the next activity from it. That activity's result is then handed back with receiveResult,
 * in the order the app expects. The users row is cloned first and restored in finally, so the
 * saved nickname and avatar do not leak into other tests.
 */
package com.zendavo.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.R;
import com.zendavo.app.login.NewUserEditActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/** A new user's avatar is picked through the chooser's 相册, cropped, uploaded and saved with the profile. */
@RunWith(RobolectricTestRunner.class)
public class PhotoChooserTest {

    @Test
    public void anAvatarPickedFromTheGalleryIsCroppedAndSaved() throws Exception {
        StandInServer server = StandInServer.start();
        JSONObject row = server.store.first("users", r -> "10010".equals(r.getString("uid")));
        JSONObject before = (JSONObject) row.clone();
        UserSupport.signIn("10010");
        NewUserEditActivity screen = Robolectric.buildActivity(NewUserEditActivity.class).setup().get();
        try {
            UserSupport.click(screen.findViewById(R.id.img_avatar));
            Intent asked = shadowOf(screen).getNextStartedActivity();
            ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, asked).setup().get();
            UserSupport.click(UserSupport.withText(chooser.getWindow().getDecorView(), "相册"));
            // The chooser's result code and intent reach the edit screen as if the chooser had
            // finished for it.
            shadowOf(screen).receiveResult(asked, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

            // the gallery answers with a photo of the media store
            UserSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult().intent.getComponent() == null);
            // The gallery request is an intent with no component, unlike the app's own screens;
            // this is how the wait above tells it apart.
            ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // The photo is inserted in the media store, and its DATA path is then given a real 640
            // by 480 PNG, so the editor has an image to decode.
            Uri photo = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (Cursor cursor = screen.getContentResolver().query(photo, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                cursor.moveToFirst();
                File file = new File(cursor.getString(0));
                // mkdirs creates the directories above the returned path, which may not exist yet
                // in the test's file system.
                file.getParentFile().mkdirs();
                ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", file);
            }
            shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));

            Intent edit = shadowOf(screen).getNextStartedActivity();
            PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, edit).setup().get();
            // The test waits until the editor's photo view has a drawable before it taps 使用照片, and
            // then waits for the editor to finish with RESULT_OK.
            UserSupport.waitFor(() -> editor.photoView.getDrawable() != null);
            UserSupport.click(UserSupport.withText(editor.getWindow().getDecorView(), "使用照片"));
            UserSupport.waitFor(editor::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
            shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

            ((EditText) screen.findViewById(R.id.et_nickname)).setText("新朋友");
            UserSupport.click(screen.findViewById(R.id.img_woman));
            UserSupport.click(screen.findViewById(R.id.btn_done));
            UserSupport.waitFor(screen::isFinishing);
            assertEquals("新朋友", row.getString("nickname"));
            // The saved avatar must equal an uploads row's key under the image host prefix, which
            // ties the profile to the file this flow uploaded.
            assertNotNull(server.store.first("uploads", u -> ("http://images.example/" + u.getString("key")).equals(row.getString("avatar"))));
        } finally {
            row.clear();
            row.putAll(before);
        }
    }
}
