/*
 * Builds one address list cell entirely in code: a select image on the left, then a row holding a
 * default tag, name, phone, a two-line address and an edit icon column, plus a thin divider under
 * the row. The constructor runs the builders once, and the getters hand the subviews to
 * AddressCellAdapter, which fills them per address. Sibling placement relies on fixed view ids, so
 * the builders must run in their set order: each view that an id rule or findViewById refers to is
 * created and given its id first.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.plugins.AppGlobals;

public class DBMyOrderChooseAddrCellView extends RelativeLayout {
    /**
     * Fixed ids let RelativeLayout rules point at siblings; every cell reuses the same values, and
     * findViewById searches only this cell's own tree.
     */
    @android.support.annotation.IdRes
    private int nameViewId = 0x0FF00001;
    @android.support.annotation.IdRes
    private int addressViewId = 0x0FF00002;
    @android.support.annotation.IdRes
    private int selectViewId = 0x0FF00003;
    @android.support.annotation.IdRes
    private int defaultViewId = 0x0FF00004;
    @android.support.annotation.IdRes
    private int rowId = 0x0FF00005;

    public DBMyOrderChooseAddrCellView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        buildViews();
    }

    private ImageView selectView;
    private ImageView modifyView;
    private TextView defaultView;
    private TextView nameView;
    private TextView phoneView;
    private TextView addrView;
    private RelativeLayout contentView;

    public ImageView getmSelectView() {
        return selectView;
    }

    public ImageView getmModifyImg() {
        return modifyView;
    }

    public TextView getmDefaultView() {
        return defaultView;
    }

    public TextView getmName() {
        return nameView;
    }

    public TextView getmPhone() {
        return phoneView;
    }

    public TextView getmAddr() {
        return addrView;
    }


    private void buildViews() {
        buildSelectView();
        buildContent();
    }

    private void buildSelectView() {
        selectView = new ImageView(getContext());
        // The left column is 20dp plus 11.5dp on each side, 43dp in all, and the content row is
        // placed right of it through selectViewId.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (DensityUtil.dpToPx(20), DensityUtil.dpToPx(20));
        params.leftMargin = DensityUtil.dpToPx(11.5f);
        params.rightMargin = DensityUtil.dpToPx(11.5f);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(selectView, params);
        selectView.setId(selectViewId);
    }

    public RelativeLayout getmContentView() {
        return contentView;
    }

    /**
     * Nests contentLayout (right of the select image, id rowId) holding a right-aligned edit icon
     * column and contentView for the text; the text builders then add into contentView.
     */
    private void buildContent() {
        RelativeLayout contentLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, selectViewId);
        addView(contentLayout, params);
        RelativeLayout modifyLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                        .MATCH_PARENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(modifyLayout, params1);
        modifyLayout.setGravity(Gravity.CENTER);
        modifyView = new ImageView(getContext());
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams
                (DensityUtil.dpToPx(20), DensityUtil.dpToPx(20));
        // The edit column is 20dp of icon plus 16dp margins on each side, 52dp wide.
        params2.leftMargin = DensityUtil.dpToPx(16f);
        params2.rightMargin = DensityUtil.dpToPx(16f);
        params2.topMargin = DensityUtil.dpToPx(15f);
        params2.bottomMargin = DensityUtil.dpToPx(15f);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        modifyLayout.addView(modifyView, params2);
        modifyView.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(),
                "r_android_address_edit.png"));
        contentView = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams
                        .WRAP_CONTENT);
        // The 53dp right margin keeps the text clear of the 52dp edit column that shares
        // contentLayout.
        params3.rightMargin = DensityUtil.dpToPx(53f);
        contentLayout.addView(contentView, params3);
        contentLayout.setId(rowId);
        // buildDefaultView must run before buildNameView, which looks the tag up by id, and
        // buildNameView before buildAddrView, which is placed below the name.
        buildDefaultView();
        buildNameView();
        buildPhoneView();
        buildAddrView();
    }

    private void buildDefaultView() {
        defaultView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtil.dpToPx(5);
        params.topMargin = DensityUtil.dpToPx(17);
        params.bottomMargin = DensityUtil.dpToPx(12);
        params.rightMargin = DensityUtil.dpToPx(5);
        contentView.addView(defaultView, params);
        defaultView.setId(defaultViewId);
        defaultView.setText("默认");
        defaultView.setPadding(DensityUtil.dpToPx(5), 0, DensityUtil.dpToPx(5), 0);
        defaultView.setTextSize(12);
        // Both gradient stops are the same color, so this draws a solid fill with 2dp rounded
        // corners.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xfff51e4e, 0xfff51e4e});
        gd.setCornerRadius(DensityUtil.dpToPx(2));
        defaultView.setBackgroundDrawable(gd);
        defaultView.setTextColor(Color.WHITE);
        // This later call sets the final horizontal padding to 3dp, replacing the 5dp set above.
        defaultView.setPadding(DensityUtil.dpToPx(3), 0, DensityUtil.dpToPx(3), 0);
    }

    private void buildNameView() {
        nameView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dpToPx(17f);
        params.bottomMargin = DensityUtil.dpToPx(12f);
        params.leftMargin = DensityUtil.dpToPx(5f);
        // The 100dp right margin reserves room for the phone number at the right edge; long names
        // end in an ellipsis on one line.
        params.rightMargin = DensityUtil.dpToPx(100f);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setSingleLine();
        // A new TextView starts visible, so the name is always placed right of the tag here; this
        // rule is fixed at construction, and bindView later only toggles the tag's visibility.
        View v = findViewById(defaultViewId);
        if (v.getVisibility() == View.VISIBLE) {
            params.addRule(RelativeLayout.RIGHT_OF, defaultViewId);
        }
        nameView.setId(nameViewId);
        nameView.setTextColor(0xff333333);
        nameView.setTextSize(14f);
        contentView.addView(nameView, params);

    }

    private void buildPhoneView() {
        phoneView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtil.dpToPx(5);
        params.topMargin = DensityUtil.dpToPx(17);
        params.bottomMargin = DensityUtil.dpToPx(12);
        // Phone gets no id and no other view refers to it; it sits at the right of contentView
        // with the same top margin as the name.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        phoneView.setTextColor(0xff333333);
        phoneView.setTextSize(14);
        contentView.addView(phoneView, params);
    }

    private void buildAddrView() {
        addrView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtil.dpToPx(5);
        params.leftMargin = DensityUtil.dpToPx(5);
        params.bottomMargin = DensityUtil.dpToPx(17);
        params.addRule(RelativeLayout.BELOW, nameViewId);
        contentView.addView(addrView, params);
        // Long addresses wrap to at most two lines.
        addrView.setMaxLines(2);
        addrView.setTextSize(11f);
        addrView.setId(addressViewId);
        TextView lineView = new TextView(getContext());
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
        // The divider is added to the cell root rather than contentView and placed below the whole
        // row through rowId, so it also spans under the select column.
        lineParams.addRule(RelativeLayout.BELOW, rowId);
        lineView.setBackgroundColor(0xffe5e5e5);
        addView(lineView, lineParams);
    }
}
