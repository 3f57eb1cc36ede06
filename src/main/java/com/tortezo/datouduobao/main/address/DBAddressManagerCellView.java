/*
 * Builds one fixed row of the address list in code. From top to bottom it has the name on the left
 * and the phone on the right, the address under the name, a tiled divider, a 40dp action bar and a
 * gray spacer. The action bar holds the default-address, delete and edit items. initViews builds
 * these once in the constructor. The getters then hand the inner views to whatever binds a record,
 * because this class fills in no text and sets no click handlers itself.
 */
package com.tortezo.datouduobao.main.address;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.plugins.AppGlobals;

public class DBAddressManagerCellView extends RelativeLayout {
    private TextView nameView;
    private TextView phoneView;
    private TextView addrView;
    private RelativeLayout editView;
    private RelativeLayout deleteView;
    private RelativeLayout contentLayout;
    private ImageView defaultIcon;
    /**
     * These ids are hard-coded so sibling views can point at each other in RelativeLayout rules.
     * The address sits below nameId, the divider and bar sit below addrId, and edit sits left of
     * deleteId.
     */
    @android.support.annotation.IdRes
    private int nameId = 0x0ff00001;
    @android.support.annotation.IdRes
    private int addrId = 0x0ff00002;
    @android.support.annotation.IdRes
    private int deleteId = 0x0ff00003;

    public DBAddressManagerCellView(Context context) {
        super(context);
        setBackgroundColor(0xffffffff);
        initViews();
    }

    /**
     * The getters expose child views so the binding code can set texts, the default icon's image
     * and click handlers. This class sets none of these.
     */
    public ImageView getmDefaultIcon() {
        return defaultIcon;
    }

    public RelativeLayout getmUpdateView() {
        return editView;
    }

    public RelativeLayout getmDeleteView() {
        return deleteView;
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

    private void initViews() {
        addNameView();
        addPhoneView();
        addAddrView();
        addBottomBar();
    }

    private void addNameView() {
        nameView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.leftMargin = DensityUtil.dpToPx(10.0f);
        params.topMargin = DensityUtil.dpToPx(17.0f);
        params.bottomMargin = DensityUtil.dpToPx(12.0f);
        nameView.setTextSize(14.0f);
        nameView.setTextColor(0xff333333);
        nameView.setId(nameId);
        addView(nameView, params);
    }

    private void addPhoneView() {
        phoneView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.rightMargin = DensityUtil.dpToPx(10.0f);
        params.topMargin = DensityUtil.dpToPx(17.0f);
        params.bottomMargin = DensityUtil.dpToPx(12.0f);
        phoneView.setTextSize(14.0f);
        phoneView.setTextColor(0xff333333);
        // The phone has no id, and no rule refers to it. It uses the same 17dp top margin as the
        // name, so the two share a row.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(phoneView, params);
    }

    private void addAddrView() {
        addrView = new TextView(getContext());
        RelativeLayout.LayoutParams addrParams = new RelativeLayout.LayoutParams(-1, -2);
        addrParams.rightMargin = DensityUtil.dpToPx(10.0f);
        addrParams.leftMargin = DensityUtil.dpToPx(10.0f);
        addrParams.bottomMargin = DensityUtil.dpToPx(10.0f);
        // Rule 3 is BELOW, which puts the address under the name. It is full width with 10dp
        // margins on each side and is limited to two lines.
        addrParams.addRule(3, nameId);
        addView(addrView, addrParams);

        addrView.setId(addrId);
        addrView.setTextSize(11.0f);
        addrView.setMaxLines(2);
        addrView.setTextColor(0xff999999);

        ImageView line = new ImageView(getContext());
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(0.5f));
        lineParams.addRule(3, addrId);
        // The line bitmap repeats along X, so it fills the full-width, 0.5dp-high divider under
        // the address whatever its width.
        BitmapDrawable bd = new BitmapDrawable(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_address_line.png"));
        bd.setTileModeX(Shader.TileMode.REPEAT);
        bd.setDither(true);
        line.setBackgroundDrawable(bd);
        addView(line, lineParams);
    }

    private void addBottomBar() {
        contentLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(40.0f));
        // The bar is anchored below the address like the divider. Its 0.5dp top margin places it
        // just under that 0.5dp line.
        contentLayoutParams.topMargin = DensityUtil.dpToPx(0.5f);
        contentLayoutParams.addRule(3, addrId);
        addView(contentLayout, contentLayoutParams);

        TextView bottom = new TextView(getContext());
        RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(10.0f));
        tParams.addRule(RelativeLayout.BELOW, addrId);
        // This spacer is also anchored below the address. A top margin of 40.5dp is the 0.5dp
        // divider plus the 40dp bar, so the 10dp gray strip starts exactly where the bar ends.
        tParams.topMargin = DensityUtil.dpToPx(40.5f);
        addView(bottom, tParams);
        bottom.setBackgroundColor(0xfff4f4f4);

        // These three calls add children to contentLayout, so they must run after it is created
        // above.
        addDefaultButton();
        addDeleteButton();
        addEditButton();
    }

    private void addDefaultButton() {
        RelativeLayout mDefaultLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams mRalayoutParams= new RelativeLayout.LayoutParams(-2, -2);
        mRalayoutParams.leftMargin = DensityUtil.dpToPx(10.0f);
        mRalayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(mDefaultLayout, mRalayoutParams);

        defaultIcon = new ImageView(getContext());
        // The icon is 20dp and the label has a 25dp left margin, which leaves a 5dp gap. No image
        // is set here; the caller supplies one through getmDefaultIcon.
        RelativeLayout.LayoutParams mIlayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(20.0f), DensityUtil.dpToPx(20.0f));
        mDefaultLayout.addView(defaultIcon, mIlayoutParams);

        TextView mDefaultText = new TextView(getContext());
        RelativeLayout.LayoutParams mTlayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        mTlayoutParams.leftMargin = DensityUtil.dpToPx(25.0f);
        mTlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mDefaultText.setText("设为默认地址");
        mDefaultText.setTextSize(12.0f);
        mDefaultText.setTextColor(0xff333333);
        mDefaultLayout.addView(mDefaultText, mTlayoutParams);
    }

    private void addDeleteButton() {
        deleteView = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams mDelLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        mDelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mDelLayoutParams.rightMargin = DensityUtil.dpToPx(10.0f);
        mDelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // deleteView gets deleteId so the edit item's LEFT_OF rule can find it. The rule only
        // works because both views are in contentLayout.
        deleteView.setId(deleteId);
        contentLayout.addView(deleteView, mDelLayoutParams);

        ImageView deleteIcon = new ImageView(getContext());
        Bitmap icon = AppGlobals.loadBitmapFromAssets(getContext(), "r_android_address_delete.png");
        deleteIcon.setImageBitmap(icon);
        RelativeLayout.LayoutParams mDlayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(20.0f), DensityUtil.dpToPx(20.0f));
        deleteView.addView(deleteIcon, mDlayoutParams);

        TextView mDeleteText = new TextView(getContext());
        RelativeLayout.LayoutParams mDTlayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        mDTlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mDTlayoutParams.leftMargin = DensityUtil.dpToPx(25.0f);
        mDeleteText.setText("删除");
        mDeleteText.setTextSize(12.0f);
        mDeleteText.setTextColor(0xff666666);
        deleteView.addView(mDeleteText, mDTlayoutParams);
    }

    private void addEditButton() {
        editView = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams mEditLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        mEditLayoutParams.addRule(RelativeLayout.LEFT_OF, deleteId);
        // The 40dp right margin sets the gap between the edit item and the delete item, whatever
        // width their labels take.
        mEditLayoutParams.rightMargin = DensityUtil.dpToPx(40.0f);
        mEditLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(editView, mEditLayoutParams);

        ImageView editIcon = new ImageView(getContext());
        Bitmap icon = AppGlobals.loadBitmapFromAssets(getContext(), "r_android_address_edit.png");
        editIcon.setImageBitmap(icon);
        RelativeLayout.LayoutParams mElayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(20.0f), DensityUtil.dpToPx(20.0f));
        editView.addView(editIcon, mElayoutParams);

        TextView mEditText = new TextView(getContext());
        RelativeLayout.LayoutParams mETlayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        mETlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mETlayoutParams.leftMargin = DensityUtil.dpToPx(25.0f);
        mEditText.setText("编辑");
        mEditText.setTextSize(12.0f);
        mEditText.setTextColor(0xff666666);
        editView.addView(mEditText, mETlayoutParams);
    }
}
