/*
 * Runs RedPackApi's calls against the StandInServer as uid 10010, whose token is put into both the
 * server's user row and the app's session. Each call reports to a listener that stores either the
 * data or "code msg" in an AtomicReference, and waitFor polls until that slot is set. The claims
 * are made in order: the initial envelope, the live task info, then the same packet twice, where
 * only the first may succeed. The dialog part shows a RedPackLayout in a Dialog, opens the pack
 * and follows its button to FLWebActivity.
 */
package com.zendavo.app.main.redpack;

import static com.zendavo.app.search.DiscoverSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zendavo.app.FLWebActivity;
import com.zendavo.app.R;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.network.SimpleResponseListener;
import com.zendavo.basemodule.network.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/** J12: the red pack's claims go to the server for the signed-in user, and its dialog opens the pack and then the hot-package page. */
@RunWith(RobolectricTestRunner.class)
public class RedPackTest {

    /**
     * One listener per call, so each wait has its own slot; if an error arrives, the slot holds a
     * string, and the cast in the assertions then fails the test.
     */
    static class PackResult extends SimpleResponseListener<RedPackModels.RedPackResult> {
        /**
         * An AtomicReference makes the value set in the callback visible to the polling loop,
         * whichever thread runs the callback.
         */
        final AtomicReference<Object> got = new AtomicReference<>();

        @Override
        public void onSuccess(RedPackModels.RedPackResult data) {
            got.set(data);
        }

        @Override
        public void onError(ApiException e, int code, String msg, RedPackModels.RedPackResult data) {
            // Errors become "code msg", so the slot is set and the wait ends instead of timing
            // out.
            got.set(code + " " + msg);
        }
    }

    static class InfoResult extends SimpleResponseListener<RedPackModels.RedPackInfo> {
        final AtomicReference<Object> got = new AtomicReference<>();

        @Override
        public void onSuccess(RedPackModels.RedPackInfo data) {
            got.set(data);
        }

        @Override
        public void onError(ApiException e, int code, String msg, RedPackModels.RedPackInfo data) {
            got.set(code + " " + msg);
        }
    }

    @Test
    public void theClaimsReachTheServerAndTheDialogOpensThePack() {
        StandInServer server = StandInServer.start();
        // The same token goes into the server's user row and the app's session, so requests that
        // carry it resolve to uid 10010.
        server.store.first("users", u -> "10010".equals(u.getString("uid"))).put("token", "token-10010");
        UserSession.saveToken("token-10010");

        PackResult envelope = new PackResult();
        RedPackApi.requestInitInfo(envelope);
        waitFor(() -> envelope.got.get() != null);
        assertTrue(((RedPackModels.RedPackResult) envelope.got.get()).result);
        // Checks the claim in the server's state as well: the user's privilege row must have its
        // flag set.
        assertTrue(server.store.first("redpack_privileges", p -> "10010".equals(p.getString("uid"))).getBooleanValue("is_receive_init_envelop"));

        InfoResult info = new InfoResult();
        RedPackApi.requestLiveTaskInfo(info);
        waitFor(() -> info.got.get() != null);
        assertTrue(((RedPackModels.RedPackInfo) info.got.get()).isGetRedPack());
        PackResult first = new PackResult();
        RedPackApi.requestRedPacket("502", first);
        waitFor(() -> first.got.get() != null);
        PackResult again = new PackResult();
        RedPackApi.requestRedPacket("502", again);
        waitFor(() -> again.got.get() != null);
        assertTrue(((RedPackModels.RedPackResult) first.got.get()).result);
        // The repeated claim of packet 502 must still arrive through onSuccess, otherwise the cast
        // fails, and it must carry result false.
        assertFalse(((RedPackModels.RedPackResult) again.got.get()).result);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(host);
        RedPackLayout layout = new RedPackLayout(host);
        // Gives the layout the dialog so it can dismiss it, which the last assertion checks after
        // btn_go.
        layout.setDialog(dialog);
        dialog.show();
        // not put on screen: once attached, the grab icon's endless pulse would keep the test's clock busy
        layout.findViewById(R.id.img_pack).performClick();
        waitFor(() -> layout.findViewById(R.id.rl_get).getVisibility() == View.VISIBLE);
        // After the pack opens, rl_get is shown and rl_ready must be gone.
        assertEquals(View.GONE, layout.findViewById(R.id.rl_ready).getVisibility());
        layout.findViewById(R.id.btn_go).performClick();
        assertEquals(FLWebActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }
}
