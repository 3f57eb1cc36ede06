/*
 * Starts MainActivity against StandInServer and waits for a new dialog that offers version V2.6.0
 * with its notes and a visible close button. Tapping download must then start an ACTION_VIEW
 * intent for an apk. That intent must carry a content URI with read permission granted, and the
 * URI must open to readable bytes.
 */
package com.zendavo.app.main.upgrade;

import static com.zendavo.app.search.DiscoverSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.mainnew.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** J12: the main screen's upgrade check offers the server's newer version, and its download hands the fetched apk to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeHelperTest {

    @Test
    public void aNewerVersionFromTheServerOffersTheDownload() throws Exception {
        StandInServer.start();
        // Recording the latest dialog first lets the wait tell the dialog this activity shows from
        // one left by an earlier test.
        Dialog before = ShadowDialog.getLatestDialog();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("V2.6.0", ((TextView) offer.findViewById(R.id.txt_version)).getText().toString());
        assertTrue(((TextView) offer.findViewById(R.id.text_info)).getText().toString().contains("搜索更快"));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.btn_close).getVisibility());

        // Clears the intents the activity started during setup. The install intent is then read
        // from the application's queue of started activities.
        shadowOf(main).clearNextStartedActivities();
        offer.findViewById(R.id.btn_download).performClick();
        waitFor(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // handed over through the app's FileProvider, as Android 7 and newer require, readable by the installer
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading one byte proves that the URI resolves through the content resolver; read returns
        // -1 on an empty stream, so the apk must also be non-empty.
        assertTrue(main.getContentResolver().openInputStream(install.getData()).read() >= 0);
    }
}
