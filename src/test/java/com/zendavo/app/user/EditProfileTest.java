/*
 * Edits the nickname and signature of user 10010 and checks both the server's users row and the
 * signed-in user in UserManager. fetchUserInfo runs first so the screen opens with the stored
 * nickname, and finally puts the original values back in the row.
 */
package com.zendavo.app.user;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.brarario.android.vl.ShareListener;
import com.zendavo.app.R;
import com.zendavo.app.user.account.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** J22: the nickname and signature screen saves both on the server; an empty nickname is refused. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void aNewNicknameAndSignatureAreSavedAndAnEmptyNicknameIsRefused() {
        StandInServer server = StandInServer.start();
        JSONObject row = server.store.first("users", r -> "10010".equals(r.getString("uid")));
        // The original values, kept for the finally block.
        Object nick = row.get("nickname");
        Object sign = row.get("individualsign");
        UserManager users = UserSupport.signIn("10010");
        boolean[] loaded = {false};
        // Loads the profile into UserManager and waits for it; the nickname field is filled from
        // this data.
        users.fetchUserInfo(new ShareListener<Object>(null, 0) {
            @Override
            protected void onResult(boolean success) {
                loaded[0] = true;
            }
        });
        UserSupport.waitFor(() -> loaded[0]);
        try {
            UpdateNickActivity screen = Robolectric.buildActivity(UpdateNickActivity.class).setup().get();
            EditText nickEdit = screen.findViewById(R.id.input);
            EditText signEdit = screen.findViewById(R.id.input_sig);
            assertEquals("张三", nickEdit.getText().toString());

            nickEdit.setText("");
            UserSupport.click(UserSupport.withText(screen.getWindow().getDecorView(), "完成"));
            // Read with no wait, so the empty nickname is refused on the screen before any request
            // is sent.
            assertEquals("请输入昵称", UserSupport.latestToast());

            nickEdit.setText("夜行小猫");
            signEdit.setText("今晚八点见");
            UserSupport.click(UserSupport.withText(screen.getWindow().getDecorView(), "完成"));
            // The screen finishes after the save, so the row is checked then. The user object
            // updates later, so it is polled.
            UserSupport.waitFor(screen::isFinishing);
            assertEquals("夜行小猫", row.getString("nickname"));
            assertEquals("今晚八点见", row.getString("individualsign"));
            UserSupport.waitFor(() -> "今晚八点见".equals(users.getUser().individualsign));
            assertEquals("夜行小猫", users.getUser().nickname);
        } finally {
            row.put("nickname", nick);
            row.put("individualsign", sign);
        }
    }
}
