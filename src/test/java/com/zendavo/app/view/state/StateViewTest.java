/*
 * Checks StateView paired with a real ListView under Robolectric. It reads the overlay's children
 * by index and follows visibility as it moves between the error view, the loading view and the
 * list.
 */
package com.zendavo.app.view.state;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.zendavo.app.view.state.usages.StateErrorCommon;
import com.zendavo.app.view.state.usages.StateLoadingCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list's state overlay: error hides the list; tapping the error shows loading, then asks for a reload. */
@RunWith(RobolectricTestRunner.class)
public class StateViewTest {

    @Test
    public void tappingTheErrorShowsLoadingAndReloads() {
        Context context = RuntimeEnvironment.getApplication();
        StateView stateView = new StateView(context);
        ListView listView = new ListView(context);
        stateView.setListView(listView);
        // Counts reload callbacks; it is an array because the lambda may capture only effectively
        // final locals.
        final int[] reloads = {0};
        stateView.setReloadCallBack(() -> reloads[0]++);

        stateView.showError();
        // Children are read by position, so this relies on the error view being the first child
        // added and the loading view the second.
        View error = stateView.getChildAt(0);
        assertEquals(StateErrorCommon.class, error.getClass());
        assertEquals(View.GONE, listView.getVisibility());

        // A single click must hide the error, show loading and fire the reload callback exactly
        // once.
        error.performClick();
        View loading = stateView.getChildAt(1);
        assertEquals(StateLoadingCommon.class, loading.getClass());
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(1, reloads[0]);

        // Empty shows over the list, which stays visible.
        stateView.showEmpty();
        assertEquals(View.VISIBLE, listView.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
    }
}
