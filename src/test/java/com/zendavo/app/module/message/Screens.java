/*
 * Reads screen text for assertions. rows renders every data position of a ListView's adapter into
 * a fresh view and joins its texts with a bar. texts collects the non-empty texts of visible
 * TextViews under a view, depth first, parents before children.
 */
package com.zendavo.app.module.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Reads what a list screen shows: the texts of each row its adapter renders. */
public final class Screens {

    private Screens() {
    }

    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // The range skips header positions at the front and footer positions at the end. Positions
        // come from the adapter, so rows scrolled off screen are included; an adapter with only
        // headers and footers gives an empty list.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add(String.join("|", texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only the TextView's own visibility is checked, so text inside a hidden parent is still
        // collected. EditTexts count as TextViews too.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // A view that is not a ViewGroup skips the loop, which ends the recursion at leaves.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
