/*
 * Shows a bottom-style menu built from a list of names passed in the intent, with optional text
 * colors. Each row's tag holds its name, and onClick finds the tapped row's index by matching that
 * tag. The index is returned in the result intent under "position". Tapping the background, the
 * cancel button, or pressing back clears the menu and closes the activity without a result.
 */
package com.zendavo.app.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;
import com.brarario.android.vl.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseActivity extends FLActivity implements View.OnClickListener {
    private List<String> names;
    private List<Integer> colors;
    private View rootView;

    public static Intent createIntent(Context context, List<String> list) {
        Intent intent = new Intent(context, ChooseActivity.class);
        // The cast needs an ArrayList; any other List type throws ClassCastException here.
        intent.putStringArrayListExtra("names", (ArrayList) list);
        return intent;
    }

    public static Intent createIntent(Context context, List<String> list, List<Integer> list2) {
        Intent intent = new Intent(context, ChooseActivity.class);
        intent.putStringArrayListExtra("names", (ArrayList) list);
        // colors is read by row index in initMenu, so it must have at least as many entries as
        // names.
        intent.putIntegerArrayListExtra("colors", (ArrayList) list2);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.rootView = getLayoutInflater().inflate(R.layout.activity_choose, null);
        setContentView(this.rootView);
        this.rootView.setOnClickListener(new ChooseFinishClickListener(this));
        initMenu();
    }

    public void initMenu() {
        ((TextView) findViewById(R.id.cancle)).setOnClickListener(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.menu_list);
        Intent intent = getIntent();
        this.names = new ArrayList();
        // Replaces the empty list just made. If the extra is absent this yields null, and no rows
        // are built.
        this.names = intent.getStringArrayListExtra("names");
        if (intent.hasExtra("colors")) {
            this.colors = intent.getIntegerArrayListExtra("colors");
        }
        if (this.names != null) {
            for (int i = 0; i < this.names.size(); i++) {
                TextView textView = new TextView(this);
                // Each row is full width (-1 is MATCH_PARENT), 53 dp tall and centered (gravity 17
                // is CENTER). A one-pixel divider view follows each row.
                textView.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dpToPx(53.0f)));
                textView.setText(this.names.get(i));
                textView.setTag(this.names.get(i));
                textView.setOnClickListener(this);
                textView.setGravity(17);
                textView.setTextColor(this.colors != null ? this.colors.get(i).intValue() : -9671572);
                textView.setBackgroundColor(-1);
                linearLayout.addView(textView);
                TextView textView2 = new TextView(this);
                textView2.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                textView2.setBackgroundColor(-2105377);
                linearLayout.addView(textView2);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (!MiscUtils.isFastClick(view)) {
            if (view.getId() != R.id.cancle) {
                for (int i = 0; i < this.names.size(); i++) {
                    // The index is found by comparing each row's tag with the names, so if two
                    // names are equal, either row returns the first index.
                    if (view.getTag() != null && view.getTag().equals(this.names.get(i))) {
                        Intent intent = new Intent();
                        intent.putExtra("position", i);
                        // The result code is 0, the value of RESULT_CANCELED, so a caller must
                        // read "position" from the data intent rather than rely on the code.
                        setResult(0, intent);
                        closeMenu();
                        finish();
                        return;
                    }
                }
                return;
            }
            closeMenu();
            finish();
        }
    }

    /**
     * Clears the background to transparent and removes all children. The root view must be a
     * RelativeLayout, or this cast fails.
     */
    public void closeMenu() {
        RelativeLayout relativeLayout = (RelativeLayout) this.rootView;
        relativeLayout.setBackgroundColor(0);
        relativeLayout.removeAllViews();
    }

    @Override
    public void onBackPressed() {
        // The default back handling then finishes the activity without setting a result.
        closeMenu();
        super.onBackPressed();
    }
}
