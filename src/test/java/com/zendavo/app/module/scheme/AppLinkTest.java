/*
 * Checks link and web entry points under Robolectric. ActivityH5Dispatch, given a VIEW intent with
 * a goto/main link, starts SplashActivity and finishes itself. FLWebActivity.start builds an
 * intent from a host activity, and the screen built from that intent loads the given page in its
 * VLWebView. Its WebViewClient also claims a share link that names no platform.
 */
package com.zendavo.app.module.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.brarario.android.vl.VLWebView;
import com.zendavo.app.FLWebActivity;
import com.zendavo.app.R;
import com.zendavo.app.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLinkTest {

    @Test
    public void anAppLinkOpensItsScreen() {
        // The path goto/main is what the dispatcher maps to the splash screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://com.hifun/goto/main"));
        ActivityH5Dispatch dispatch = Robolectric.buildActivity(ActivityH5Dispatch.class, link).setup().get();

        assertEquals(SplashActivity.class.getName(), shadowOf(dispatch).getNextStartedActivity().getComponent().getClassName());
        // The dispatcher finishes itself once it has started the target.
        assertTrue(dispatch.isFinishing());
    }

    @Test
    public void aWebPageLoadsInFlWebActivity() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://www.app.example/views/app/agreement.html";
        FLWebActivity.start(host, "用户服务协议", url, false);
        // start only sends the intent from the host, so the web screen is built separately from
        // the captured intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        FLWebActivity web = Robolectric.buildActivity(FLWebActivity.class, started).setup().get();

        WebView view = ((VLWebView) web.findViewById(R.id.welfareMainWeb)).getWebView();
        // The shadow records the last URL the WebView loaded, which must be the one passed to
        // start.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aWebPagesShareLinkWithoutAPlatformIsHandled() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FLWebActivity.start(host, "活动", "http://www.app.example/views/app/agreement.html", false);
        FLWebActivity web = Robolectric.buildActivity(FLWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        WebView view = ((VLWebView) web.findViewById(R.id.welfareMainWeb)).getWebView();
        // A true return means the client handles the share link itself instead of letting the
        // WebView load it, and it does so without throwing.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "http://com.hifun/share?url=http://www.app.example/&title=t"));
    }
}
