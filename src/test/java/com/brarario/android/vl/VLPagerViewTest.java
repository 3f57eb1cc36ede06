/*
 * Checks that a VLPagerView with fragment pages shows its provider's two pages in three cases: at
 * first setup, after a configuration-change recreate, and after a fresh activity is built from a
 * saved bundle. For the last case, the test sets VLScrollableViewPager's static nextViewId by
 * reflection so the new pager takes the saved pager's id. pageTexts reads the pager's children for
 * each comparison.
 */
package com.brarario.android.vl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = VLApplication.class)
public class VLPagerViewTest {

    /** A screen whose pager builds its pages as fragments from a provider. */
    public static class PagerActivity extends FragmentActivity {
        /**
         * Kept as a field so the test can reach the pager and its inner ViewPager.
         */
        VLPagerView pagerView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pagerView = new VLPagerView(this);
            setContentView(pagerView);
            // The provider reports two pages. Each page is a TextView reading 页 plus its position,
            // and destroyPage does nothing.
            pagerView.setFragmentPages(getSupportFragmentManager(), new VLPagerView.PageProvider() {
                @Override
                public int getCount2() {
                    return 2;
                }

                @Override
                public View createPage(ViewGroup parent, int position) {
                    TextView page = new TextView(parent.getContext());
                    page.setText("页 " + position);
                    return page;
                }

                @Override
                public void destroyPage(ViewGroup parent, int position, View pageView) {
                }
            });
        }
    }

    @Test
    public void restoredPagesShowTheirProvidersPages() throws Exception {
        ActivityController<PagerActivity> controller = Robolectric.buildActivity(PagerActivity.class).setup();
        // Draining the main looper lets the fragment pages be added before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("页 0 页 1", pageTexts(controller.get()));

        // A configuration change gives the new pager another id.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("页 0 页 1", pageTexts(controller.get()));

        // After the process ended, the new pager gets the first id again.
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        int pagerId = controller.get().pagerView.getViewPager().getId();
        Field nextViewId = VLPagerView.VLScrollableViewPager.class.getDeclaredField("nextViewId");
        nextViewId.setAccessible(true);
        // The field is static, so the receiver is null. The next pager built takes pagerId, which
        // the assert below checks.
        nextViewId.setInt(null, pagerId);
        PagerActivity restored = Robolectric.buildActivity(PagerActivity.class).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pagerId, restored.pagerView.getViewPager().getId());
        assertEquals("页 0 页 1", pageTexts(restored));
    }

    private static String pageTexts(PagerActivity activity) {
        ViewGroup pager = activity.pagerView.getViewPager();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Joins the children's texts with single spaces; for example, two pages give 页 0 页 1.
            // Every child must be a TextView for the cast to hold.
            texts.append(i == 0 ? "" : " ").append(((TextView) pager.getChildAt(i)).getText());
        }
        return texts.toString();
    }
}
