/*
 * Robolectric test of Dialogs.showButtonsDialog with three labels. It checks that the labels land
 * on the positive, neutral and negative buttons in that order. It then checks that clicking the
 * positive button reports 0 to the callback once the main looper has run.
 */
package com.brarario.android.vl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = VLApplication.class)
public class DialogsTest {

    @Test
    public void threeLabelsGiveThreeButtonsReportingTheirIndexes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            protected void onResult(boolean success) {
            }
        };
        Dialogs.showButtonsDialog(activity, "头像", null, new String[]{"拍照", "相册", "取消"}, true, callback);
        // Robolectric's shadow keeps the most recently shown dialog, which here is the one just
        // opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("拍照", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("相册", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before the callback's result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, callback.getResult());
    }
}
