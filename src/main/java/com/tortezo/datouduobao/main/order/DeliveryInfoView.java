/*
 * Builds, in code, a panel that shows an order's delivery details. It has a grey titled header,
 * then a white block with the courier company, tracking number and shipping time, and a right-hand
 * column of buttons. The confirm-receipt button appears only when the order's record status is 5,
 * and a consult button is always added. Both buttons pass this view to their click listeners,
 * which read its order and listener fields. Children are placed with RelativeLayout rules that
 * point at fixed view ids, so each anchor needs its id before layout.
 */
package com.tortezo.datouduobao.main.order;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.main.bean.DBOrderDetail;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeliveryInfoView extends RelativeLayout {
    /**
     * Gets onSubmitted after a successful confirm and showHotline from the consult button; may be
     * null, and the click handlers check for that.
     */
    OrderActionListener listener;
    @IdRes
    private final int headerId;
    private RelativeLayout headerLayout;
    @IdRes
    private final int companyViewId;
    @IdRes
    private final int expressNoViewId;
    @IdRes
    private final int confirmButtonId;
    /**
     * Read while building the text and again on confirm, so order.express and order.basic_info
     * must be filled in.
     */
    DBOrderDetail order;

    public DeliveryInfoView(Context context, DBOrderDetail order, OrderActionListener listener) {
        super(context);
        // Fixed ids let the express block sit below the header and the lower text and buttons sit
        // below their siblings through BELOW rules.
        headerId = 0x1f0004;
        companyViewId = 0x1f0001;
        expressNoViewId = 0x1f0002;
        confirmButtonId = 0x1f0003;
        this.order = order;
        this.listener = listener;
        // buildHeader sets headerId, and buildExpressInfo lays its block out below that id.
        buildHeader();
        buildExpressInfo();
        TextView line = new TextView(getContext());
        LayoutParams line_param = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
        // 128dp is the 39dp header plus the 89dp express block, so this divider lines up under the
        // express block.
        line_param.topMargin = DensityUtil.dpToPx(128.0f);
        line.setLayoutParams(line_param);
        line.setBackgroundColor(0xffe5e5e5);
        addView(line);
    }

    public void buildHeader() {
        headerLayout = new RelativeLayout(getContext());
        headerLayout.setBackgroundColor(0xfff4f4f4);
        // Header is full width and 39dp high; its id is set right after so the express block can
        // anchor below it.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(39.0f)));
        headerLayout.setId(headerId);

        TextView text = new TextView(getContext());
        text.setText("配送信息");
        text.setTextColor(0xff333333);
        text.setTextSize(13);
        // -2 is WRAP_CONTENT for both width and height.
        LayoutParams l = new LayoutParams(-2, -2);
        l.addRule(RelativeLayout.CENTER_VERTICAL);
        l.leftMargin = DensityUtil.dpToPx(10f);
        headerLayout.addView(text, l);

        TextView header_line = new TextView(getContext());
        LayoutParams line_param = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
        // The header's bottom divider is pinned to the header's bottom edge, 0.5dp thick.
        line_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        header_line.setLayoutParams(line_param);
        header_line.setBackgroundColor(0xffe5e5e5);
        headerLayout.addView(header_line);
    }

    private void buildExpressInfo() {
        RelativeLayout layout = new RelativeLayout(getContext());
        // The express block is 89dp high and anchored below the header.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(89.0f));
        lp.addRule(RelativeLayout.BELOW, headerId);
        layout.setBackgroundColor(0xffffffff);
        // Padding is 10dp left, 17dp top, 15dp right and 15dp bottom, which insets the three text
        // lines and the button column.
        layout.setPadding(DensityUtil.dpToPx(10), DensityUtil.dpToPx(17), DensityUtil.dpToPx(15), DensityUtil.dpToPx(15));
        addView(layout, lp);
        TextView deliveryCompany = new TextView(getContext());
        deliveryCompany.setTextColor(0xff333333);
        deliveryCompany.setTextSize(12f);
        deliveryCompany.setId(companyViewId);
        layout.addView(deliveryCompany);
        // The company line has no layout params, so it sits at the top-left of the padded block
        // and anchors the lines below it.
        deliveryCompany.setText("快递公司：" + order.express.company);

        TextView deliveryId = new TextView(getContext());
        LayoutParams lp2 = new LayoutParams(-2, -2);
        lp2.addRule(RelativeLayout.BELOW, companyViewId);
        layout.addView(deliveryId, lp2);
        // This id lets the shipping time line sit below the tracking number.
        deliveryId.setId(expressNoViewId);
        deliveryId.setTextColor(0xff333333);
        deliveryId.setTextSize(12f);
        deliveryId.setText("快递单号：" + order.express.express_sn);
        TextView time = new TextView(getContext());
        LayoutParams lp3 = new LayoutParams(-2, -2);
        lp3.addRule(RelativeLayout.BELOW, expressNoViewId);
        layout.addView(time, lp3);
        time.setTextColor(0xff333333);
        time.setTextSize(12f);
        // dilivery_time is read as milliseconds since the epoch and shown in the device's default
        // time zone as year.month.day hour:minute:second on a 24-hour clock.
        time.setText("发货时间：" + new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(order.express.dilivery_time)));
        RelativeLayout right1 = new RelativeLayout(getContext());
        // The button column is 77dp wide, pinned to the block's right edge and centred vertically.
        LayoutParams lp_right1 = new LayoutParams(DensityUtil.dpToPx(77), -2);
        lp_right1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_right1.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(right1, lp_right1);

        // the confirm button is only offered for record status 5
        if (order.basic_info.record_status == 5) {
            TextView confirmButton = new TextView(getContext());
            // The confirm button fills the column's width and is 29dp high.
            right1.addView(confirmButton, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(29.0f)));
            confirmButton.setGravity(Gravity.CENTER);
            confirmButton.setText("确认收货");
            confirmButton.setId(confirmButtonId);
            confirmButton.setTextColor(0xffffffff);
            // Both gradient stops are the same colour, which gives a solid fill with 5dp rounded
            // corners.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xfff61d48, 0xfff61d48});
            drawable.setCornerRadius(DensityUtil.dpToPx(5.0f));
            confirmButton.setBackgroundDrawable(drawable);
            // The listener keeps this view so that, when clicked, it can read
            // order.basic_info.record_id and, later, listener.
            confirmButton.setOnClickListener(new ConfirmReceiptListener(this));
        }

        TextView chatButton = new TextView(getContext());
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Placed by the confirm button's id with a 9dp top margin, so the consult link falls under
        // the confirm button when status 5 adds it.
        params.addRule(RelativeLayout.BELOW, confirmButtonId);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = DensityUtil.dpToPx(9.0f);
        right1.addView(chatButton, params);
        chatButton.setText("咨询");
        chatButton.setTextSize(11f);
        chatButton.setGravity(Gravity.CENTER);
        chatButton.setTextColor(0xff217aff);
        // Always attached; the tap is forwarded to listener.showHotline when a listener exists.
        chatButton.setOnClickListener(new ContactServiceListener(this));
    }
}
