/*
 * Drives the profile editing screens through Robolectric against StandInServer and checks both the
 * server's users row and the in-app UserManager copy. Each test signs in user 10010, looks up that
 * user's row in the server store, keeps the fields it will change, and puts them back in a finally
 * block so a failed assertion does not leave the row changed. The nickname test waits for
 * fetchUserInfo to report back before opening the screen, so the field starts from the fetched
 * user. The avatar test hands a generated PNG to the pick listener, runs the photo editor that
 * this starts, and feeds the editor's result back to the profile screen.
 */
package com.zendavo.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.brarario.android.vl.ShareListener;
import com.zendavo.app.R;
import com.zendavo.app.user.account.UserManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Objects;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** J22: the nickname and signature screen saves both on the server; an empty nickname is refused; an edited photo becomes the avatar. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void aNewNicknameAndSignatureAreSavedAndAnEmptyNicknameIsRefused() {
        StandInServer server = StandInServer.start();
        // The store row is the object the server answers from, so the later reads of it see what
        // the screen saved, and the puts in finally undo those changes.
        JSONObject row = server.store.first("users", r -> "10010".equals(r.getString("uid")));
        Object nick = row.get("nickname");
        Object sign = row.get("individualsign");
        UserManager users = UserSupport.signIn("10010");
        // A one-element array lets the anonymous listener set a flag that the waiting lambda can
        // read, since captured locals must be effectively final.
        boolean[] loaded = {false};
        users.fetchUserInfo(new ShareListener<Object>(null, 0) {
            @Override
            protected void onResult(boolean success) {
                loaded[0] = true;
            }
        });
        // The screen is built only after the fetch has reported back, so the prefilled-nickname
        // assertion below reads the fetched user.
        UserSupport.waitFor(() -> loaded[0]);
        try {
            UpdateNickActivity screen = Robolectric.buildActivity(UpdateNickActivity.class).setup().get();
            EditText nickEdit = screen.findViewById(R.id.input);
            EditText signEdit = screen.findViewById(R.id.input_sig);
            assertEquals("张三", nickEdit.getText().toString());

            // An empty nickname must be refused with a toast before any save; latestToast returns
            // the most recent toast text.
            nickEdit.setText("");
            UserSupport.click(UserSupport.withText(screen.getWindow().getDecorView(), "完成"));
            assertEquals("请输入昵称", UserSupport.latestToast());

            nickEdit.setText("夜行小猫");
            signEdit.setText("今晚八点见");
            UserSupport.click(UserSupport.withText(screen.getWindow().getDecorView(), "完成"));
            // The screen finishing marks the save as done, so the row checks run only after it.
            UserSupport.waitFor(screen::isFinishing);
            assertEquals("夜行小猫", row.getString("nickname"));
            assertEquals("今晚八点见", row.getString("individualsign"));
            // kept at once, not only when the refetch of the user comes back
            assertEquals("今晚八点见", users.getUser().individualsign);
            UserSupport.waitFor(() -> "今晚八点见".equals(users.getUser().individualsign));
            // The nickname in the local user is expected to have changed as well.
            assertEquals("夜行小猫", users.getUser().nickname);
        } finally {
            // Restores the kept values even when an assertion above failed, since the other tests
            // here use the same 10010 row.
            row.put("nickname", nick);
            row.put("individualsign", sign);
        }
    }

    @Test
    public void aChosenSexIsSavedAndItsProgressDialogCloses() {
        StandInServer server = StandInServer.start();
        JSONObject row = server.store.first("users", r -> "10010".equals(r.getString("uid")));
        Object sex = row.get("sex");
        UserSupport.signIn("10010");
        try {
            UpdateUserInfoActivity screen = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
            UserSupport.click(screen.findViewById(R.id.update_sex_view));
            // Tapping the sex row starts a chooser activity; the test answers that intent directly
            // with RESULT_OK and position 1 instead of running the chooser.
            Intent choose = shadowOf(screen).getNextStartedActivity();
            shadowOf(screen).receiveResult(choose, android.app.Activity.RESULT_OK, new Intent().putExtra("position", 1));
            // Position 1 is expected to store sex "0" on the server; the wait also requires the
            // toast, so the dialog check runs only after the save has answered.
            UserSupport.waitFor(() -> "0".equals(String.valueOf(row.get("sex"))) && "完成".equals(UserSupport.latestToast()));
            // The progress dialog shown while saving must no longer be showing once the save has
            // succeeded.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            row.put("sex", sex);
        }
    }

    @Test
    public void anAvatarPhotoEditedOnTheProfileScreenBecomesTheAvatar() throws Exception {
        StandInServer server = StandInServer.start();
        JSONObject row = server.store.first("users", r -> "10010".equals(r.getString("uid")));
        Object avatar = row.get("avatar");
        UserSupport.signIn("10010").getUser().avatarthumb = "http://images.example/avatar/10010.png";
        try {
            UpdateUserInfoActivity screen = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
            File photo = new File(screen.getCacheDir(), "picked.png");
            // A blank 640 by 480 RGB PNG in the app's cache dir is used as the picked photo.
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", photo);
            // as the picker's callback does with the picked photo
            new UpdateUserInfoPickListener(screen).onPhotoSelected(photo.getPath());

            Intent edit = shadowOf(screen).getNextStartedActivity();
            // The editor is built from the exact intent the profile screen started, so it gets the
            // photo path that screen passed on.
            PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, edit).setup().get();
            // Waits for the photo to appear in photoView before tapping the "使用照片" button.
            UserSupport.waitFor(() -> editor.photoView.getDrawable() != null);
            UserSupport.click(UserSupport.withText(editor.getWindow().getDecorView(), "使用照片"));
            UserSupport.waitFor(editor::isFinishing);
            // The editor and the profile screen run under separate controllers, so the editor's
            // result code and intent are handed to the profile screen by hand.
            shadowOf(screen).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

            // A changed avatar field shows that the save went through; the new value must be the
            // image host prefix plus the key of some row in uploads.
            UserSupport.waitFor(() -> !Objects.equals(avatar, row.get("avatar")));
            assertNotNull(server.store.first("uploads", u -> ("http://images.example/" + u.getString("key")).equals(row.getString("avatar"))));
        } finally {
            row.put("avatar", avatar);
        }
    }
}
