/*
 * Checks that logging out through UserManager clears the stored login flag and launches
 * LoginActivity, whose three social sign-in buttons then respond to clicks.
 */
package com.zendavo.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.PrefsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logoutClearsTheLoginAndOpensTheLoginScreen() {
        FLApplication app = FLApplication.getInstance();
        // The flag is set first so that its clearing by logout can be seen.
        PrefsProvider.putBoolean(app, ApiConfig.KEY_IS_LOGIN, true);

        app.getModelManager().getModel(UserManager.class).logout();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(PrefsProvider.getBoolean(app, ApiConfig.KEY_IS_LOGIN));
        // The login screen is built from the very intent that logout started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        assertTrue(login.findViewById(R.id.img_login_wechat).isClickable());
        assertTrue(login.findViewById(R.id.img_login_qq).isClickable());
        assertTrue(login.findViewById(R.id.img_login_weibo).isClickable());
    }
}
