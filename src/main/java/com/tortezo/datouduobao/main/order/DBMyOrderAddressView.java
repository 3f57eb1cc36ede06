/*
 * Builds the order's shipping-address block in code. It has a grey header row reading 送至 and 免邮费,
 * then either a centered red 新建收货地址 button when there is no address, or an address card with a
 * default tag, name, phone and full address, then an optional right-hand arrow column and a bottom
 * divider. The constructor builds the layout with no address. setAddress stores the address and
 * arrow flag, clears every child and rebuilds everything from scratch, so one instance can show a
 * different address. Children are placed with fixed ids: rows sit below headerId, and the address
 * row sits left of arrowId.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.main.bean.DBAddress;
import com.tortezo.datouduobao.plugins.AppGlobals;

public class DBMyOrderAddressView extends RelativeLayout {
    /**
     * Address being shown; while it is null, the create-address button is drawn instead of the
     * card.
     */
    private DBAddress address;
    /**
     * When true, an arrow column is added to the right of the address row; it stays false for the
     * build done by the constructor.
     */
    private boolean showArrow;


    /**
     * Builds the 40dp grey header row and gives it headerId, which buildAddressRow needs to place
     * its rows below. It must run before buildAddressRow in every rebuild.
     */
    public void initHeader() {
        headerLayout= new RelativeLayout(getContext());
        final  int bg_ture = 0xfff4f4f4;
        headerLayout.setBackgroundColor(bg_ture);
        addView(headerLayout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DensityUtil.dpToPx(40)));
        // Without this id, the later BELOW headerId rules on the arrow and address rows would have
        // no anchor.
        headerLayout.setId(headerId);

        TextView sendTo = new TextView(getContext());
        sendTo.setText("送至");
        RelativeLayout.LayoutParams sendToParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        sendToParams.addRule(RelativeLayout.CENTER_VERTICAL);
        sendTo.setId(sendToId);
        sendToParams.leftMargin = DensityUtil.dpToPx(10);
        sendTo.setTextColor(0xff333333);
        sendTo.setTextSize(13);
        headerLayout.addView(sendTo,sendToParams);

        TextView noFee = new TextView(getContext());
        noFee.setText("免邮费");
        RelativeLayout.LayoutParams noFeeParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        noFeeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Puts the free-shipping note just right of the label through sendToId, which is why the
        // label received its id.
        noFeeParams.addRule(RelativeLayout.RIGHT_OF,sendToId);
        noFeeParams.leftMargin = DensityUtil.dpToPx(10);

        noFee.setTextColor(0xff999999);
        noFee.setTextSize(11);
        headerLayout.addView(noFee,noFeeParams);

        TextView divider = new TextView(getContext());
        // Half-dp line pinned to the header's bottom edge.
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DensityUtil.dpToPx(0.5f));
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(0xffe5e5e5);
        headerLayout.addView(divider);

    }

    private RelativeLayout headerLayout;

    /**
     * Builds the layout immediately, while address is still null and showArrow is false, so the
     * create button shows and no arrow is added.
     */
    public DBMyOrderAddressView(Context context)
    {
        super(context);
        initViews();
    }

    /**
     * removeAllViews drops the old header and rows before initViews adds new ones; without it,
     * each call would stack another copy. A null address brings back the create button. Returns
     * this so calls can be chained.
     */
    public DBMyOrderAddressView setAddress(DBAddress address, boolean showArrow) {
        this.address = address;
        this.removeAllViews();
        this.showArrow = showArrow;
        initViews();
        return this;
    }

    /**
     * Returns the address last passed to setAddress, or null if none has been set.
     */
    public DBAddress getmAddress() {
        return address;
    }

    /**
     * The header is built first because the address row refers to headerId.
     */
    private void initViews(){
        initHeader();
        buildAddressRow();
        TextView divider = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
        // 129dp puts the line under the 40dp header plus the 89dp address row: 40 + 89 = 129.
        params.topMargin = DensityUtil.dpToPx(129);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(0xffe5e5e5);
        addView(divider);
    }

    private void buildAddressRow() {
        // Base height in dp; both the arrow column and the address row use headerHeight - 1, which
        // is 89dp.
        final int headerHeight = 90;
        // The arrow column is added before the address row, so arrowId already exists when the row
        // uses LEFT_OF arrowId.
        if (showArrow) {
            RelativeLayout arrow = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(headerHeight - 1));
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrowParams.addRule(RelativeLayout.BELOW, headerId);
            addView(arrow, arrowParams);
            arrow.setId(arrowId);
            arrow.setBackgroundColor(0xffffffff);

            ImageView arrowImage = new ImageView(getContext());
            RelativeLayout.LayoutParams arrowImageParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(6), DensityUtil.dpToPx(15));
            arrowImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
            arrowImageParams.leftMargin = DensityUtil.dpToPx(10);
            arrowImageParams.rightMargin = DensityUtil.dpToPx(10);
            arrow.addView(arrowImage, arrowImageParams);
            arrowImage.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_product_jump.png"));
        }
        RelativeLayout addressLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams addressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(headerHeight -1));
        addressParams.addRule(RelativeLayout.BELOW, headerId);
        // When showArrow is false, no child has arrowId; RelativeLayout ignores a rule whose
        // anchor is missing, so the row then spans the full width.
        addressParams.addRule(RelativeLayout.LEFT_OF, arrowId);
        addressLayout.setBackgroundColor(0xffffffff);
        addView(addressLayout, addressParams);
        addressLayout.removeAllViews();
        // With no address, the row holds only a centered, rounded red button labelled 新建收货地址,
        // padded 30dp on each side.
        if (address == null) {
            TextView addView = new TextView(getContext());
            // Two equal colours give a solid fill; GradientDrawable is used here to get the
            // rounded corners.
            GradientDrawable gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xfff51e4e,0xfff51e4e});
            gradientDrawable1.setCornerRadius(DensityUtil.dpToPx(5f));
            addView.setBackgroundDrawable(gradientDrawable1);
            addView.setText("新建收货地址");
            addView.setTextColor(0xffffffff);
            addView.setTextSize(14);
            addView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams addViewParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(34));
            addViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView.setPadding(DensityUtil.dpToPx(30), 0, DensityUtil.dpToPx(30), 0);
            addressLayout.addView(addView, addViewParams);
        } else {
            { // default tag
                // The tag is always added, even when hidden, so the name row below can find it by
                // defaultTagId.
                TextView defaultTag = new TextView(getContext());
                RelativeLayout.LayoutParams defaultTagParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                defaultTagParams.leftMargin = DensityUtil.dpToPx(10f);
                defaultTagParams.topMargin = DensityUtil.dpToPx(20f);
                defaultTag.setText("默认");
                defaultTag.setTextSize(11);
                defaultTag.setTextColor(0xffffffff);
                GradientDrawable gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xfff51e4e,0xfff51e4e});
                gradientDrawable1.setCornerRadius(DensityUtil.dpToPx(2));
                defaultTag.setBackgroundDrawable(gradientDrawable1);
                defaultTag.setPadding(DensityUtil.dpToPx(3), 0, DensityUtil.dpToPx(3), 0);
                addressLayout.addView(defaultTag, defaultTagParams);
                defaultTag.setId(defaultTagId);

                // GONE, not INVISIBLE, so a non-default address leaves no gap before the name.
                if (address.is_default_addr) {
                    defaultTag.setVisibility(VISIBLE);
                }else {
                    defaultTag.setVisibility(GONE);
                }
            }
            { // user name
                TextView userName = new TextView(getContext());
                RelativeLayout.LayoutParams userNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                userNameParams.leftMargin =  DensityUtil.dpToPx(10f);
                userNameParams.topMargin = DensityUtil.dpToPx(18f);
                // findViewById searches this view's descendants and finds the tag just added. The
                // name is anchored right of the tag only when the tag is shown; otherwise it
                // starts at the 10dp left margin.
                if (findViewById(defaultTagId).getVisibility() == View.VISIBLE) {
                    userNameParams.addRule(RelativeLayout.RIGHT_OF, defaultTagId);
                }
                userName.setText(address.name);
                // nameId lets the address text below anchor itself under the name.
                userName.setId(nameId);
                userName.setTextColor(0xff333333);
                userName.setTextSize(15);
                addressLayout.addView(userName, userNameParams);
            }
            { // phone number
                TextView userPhone = new TextView(getContext());
                RelativeLayout.LayoutParams userPhoneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                userPhoneParams.rightMargin = DensityUtil.dpToPx(10);
                userPhoneParams.topMargin = DensityUtil.dpToPx(18);
                // The phone is pinned to the row's right edge, opposite the name.
                userPhoneParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                userPhone.setText(address.mobile);
                userPhone.setTextSize(15);
                userPhone.setTextColor(0xff333333);
                addressLayout.addView(userPhone, userPhoneParams);
            }
            { // address
                TextView addressView = new TextView(getContext());
                RelativeLayout.LayoutParams addressParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                addressParams1.addRule(RelativeLayout.BELOW, nameId);
                addressParams1.leftMargin =  DensityUtil.dpToPx(10f);
                addressParams1.topMargin = DensityUtil.dpToPx(12f);
                addressParams1.rightMargin = DensityUtil.dpToPx(10f);
                addressView.setTextSize(12);
                addressView.setTextColor(0xff999999);
                // Concatenates province, city, area and detail with no separators, so address.addr
                // must be non-null here.
                addressView.setText(address.addr.province+address.addr.city+address.addr.area+address.addr.detail);
                // Long addresses are cut to two lines to stay within the fixed 89dp row.
                addressView.setMaxLines(2);
                addressLayout.addView(addressView, addressParams1);
            }
        }
    }

    /**
     * Fixed ids used only as RelativeLayout anchors and lookups among this view's own children.
     */
    @IdRes
    private final int headerId = 0x1A0001;

    @IdRes
    private final int sendToId = 0x1A0002;

    @IdRes
    private final int nameId = 0x1A0003;

    /**
     * defaultTagId is also used by findViewById when the name row decides where to sit.
     */
    @IdRes
    private final int defaultTagId = 0x1A0005;

    @IdRes
    private final int arrowId = 0x1A0004;
}
