/*
 * Builds, entirely in code, a bottom purchase sheet over a dimmed full-screen overlay. The sheet
 * holds the product image, name, total and remaining head counts, a minus/field/plus quantity row,
 * and a payment row with price, balance, a recharge link and a confirm button. One click handler
 * serves every interactive view by switching on fixed view ids. QuantityWatcher keeps the typed
 * quantity in range and the price text current, and BalanceObserver refreshes the balance after
 * the user sync started on each attach. Confirming hands the quantity to the QuantityListener,
 * hides the sheet and requests another user sync.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.IdRes;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.core.DTImageView;
import com.tortezo.datouduobao.core.ToastHelper;
import com.tortezo.datouduobao.main.account.UserInfoManager;
import com.tortezo.datouduobao.main.bean.DBProductGroup;
import com.tortezo.datouduobao.plugins.AppGlobals;

public class ProductPurchaseView extends RelativeLayout implements View.OnClickListener {

    /**
     * Read by QuantityWatcher for the remaining count and unit price, so it must be set before the
     * quantity row is built.
     */
    DBProductGroup productGroup;

    /**
     * Fixed ids shared by the RelativeLayout rules and the onClick switch; being constant
     * expressions they can serve as case labels, so they must stay compile-time constants and
     * distinct from one another.
     */
    @IdRes
    private final int productImageId = 1114113;
    @IdRes
    private final int productNameId = 1114114;
    @IdRes
    private final int totalCountId = 1114115;
    @IdRes
    private final int joinCountLabelId = 1114116;
    @IdRes
    private final int reduceButtonId = 1114117;
    @IdRes
    private final int plusButtonId = 1114118;
    @IdRes
    private final int quantityRowId = 1114119;
    @IdRes
    private final int paymentTextId = 1114120;
    @IdRes
    private final int rootId = 1114121;
    @IdRes
    private final int contentId = 1114128;
    @IdRes
    private final int confirmButtonId = 1114129;
    @IdRes
    private final int infoLayoutId = 1114130;
    @IdRes
    private final int rechargeId = 1114131;
    @IdRes
    private final int balanceId = 1114132;
    /**
     * May be null; onClick only calls it after a null check.
     */
    private QuantityListener quantityListener;
    private RelativeLayout contentLayout;
    /**
     * Package-private so QuantityWatcher and BalanceObserver can update them; each rebuild in
     * setData replaces them with fresh views.
     */
    ImageView plusButton;
    ImageView minusButton;
    EditText quantityEdit;
    TextView paymentText;
    TextView balanceText;

    public ProductPurchaseView(Context context, DBProductGroup productGroup, QuantityListener listener) {
        super(context);
        this.quantityListener = listener;
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Semi-transparent black dims the screen behind the sheet.
        setBackgroundColor(0x99000000);
        this.productGroup = productGroup;
        // Taps on the dimmed area reach the rootId case in onClick and hide the sheet.
        setOnClickListener(this);
        setId(rootId);
        // The white sheet is a fixed 200dp tall and pinned to the bottom; the payment row fills
        // whatever the image and quantity rows leave.
        RelativeLayout.LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(200));
        contentParams.addRule(ALIGN_PARENT_BOTTOM);

        contentLayout = new RelativeLayout(getContext());
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setBackgroundColor(Color.WHITE);
        addView(contentLayout);
        contentLayout.setId(contentId);
        // Making the sheet clickable consumes taps on its empty parts; contentId has no case in
        // onClick, so those taps do nothing instead of falling through to the root and closing the
        // sheet.
        contentLayout.setOnClickListener(this);

        // Later blocks place themselves by ids that earlier blocks assign, such as RIGHT_OF the
        // image or BELOW the name, so any id a later rule refers to must keep being set.
        addProductImage();
        addProductName();
        addTotalCountText();
        addRemainingCountText();
        addQuantityRow();
        addPaymentRow();
    }

    /**
     * Swaps in another group by discarding every child of the sheet and rebuilding it, which also
     * resets the quantity to 1 and creates new quantity, price and balance views.
     */
    public void setData(DBProductGroup productGroup) {
        this.productGroup = productGroup;
        contentLayout.removeAllViews();

        addProductImage();
        addProductName();
        addTotalCountText();
        addRemainingCountText();
        addQuantityRow();
        addPaymentRow();
    }

    private void addProductImage() {
        DTImageView productImage = new DTImageView(getContext());

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(72), DensityUtil.dpToPx(72));
        imageParams.leftMargin = DensityUtil.dpToPx(19);
        imageParams.topMargin = DensityUtil.dpToPx(12);
        imageParams.bottomMargin = DensityUtil.dpToPx(12);

        contentLayout.addView(productImage, imageParams);
        productImage.setId(productImageId);
        productImage.setURL(productGroup.product_info.product_img);
    }

    private void addProductName() {
        TextView productName = new TextView(getContext());
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(35));
        nameParams.addRule(RelativeLayout.RIGHT_OF, productImageId);
        nameParams.leftMargin = DensityUtil.dpToPx(10);
        nameParams.topMargin = DensityUtil.dpToPx(12);
        nameParams.bottomMargin = DensityUtil.dpToPx(9);
        nameParams.rightMargin = DensityUtil.dpToPx(19);
        contentLayout.addView(productName, nameParams);
        productName.setId(productNameId);
        productName.setMaxLines(2);
        productName.setTextColor(0xFF333333);
        productName.setTextSize(13);
        productName.setText(productGroup.product_info.product_name);
    }

    private void addTotalCountText() {
        TextView totalCount = new TextView(getContext());
        RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        countParams.addRule(RelativeLayout.BELOW, productNameId);
        countParams.addRule(RelativeLayout.RIGHT_OF, productImageId);
        countParams.leftMargin = DensityUtil.dpToPx(10);
        contentLayout.addView(totalCount, countParams);
        totalCount.setId(totalCountId);
        totalCount.setTextSize(11);
        totalCount.setTextColor(0xFF999999);
        totalCount.setText("总需" + productGroup.total_count + "人");
    }

    private void addRemainingCountText() {
        TextView remainingCount = new TextView(getContext());
        RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        countParams.addRule(RelativeLayout.BELOW, totalCountId);
        countParams.addRule(RelativeLayout.RIGHT_OF, productImageId);
        countParams.leftMargin = DensityUtil.dpToPx(10);
        contentLayout.addView(remainingCount, countParams);
        remainingCount.setTextSize(11);
        remainingCount.setTextColor(0xFF999999);

        // Remaining seats are total_count minus current_count; with 100 total and 37 taken the
        // text is 剩余63人.
        SpannableString spannableString = new SpannableString("剩余" + (productGroup.total_count - productGroup.current_count) + "人");
        // The span runs from index 2 to length - 1, past the two-character prefix and before the
        // final character, so only the number is colored; for 剩余63人 that is indices 2 to 4, the
        // digits 63.
        spannableString.setSpan(new ForegroundColorSpan(0xFF217AFF), 2, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        remainingCount.setText(spannableString);
    }

    private void addQuantityRow() {
        RelativeLayout quantityLayout = new RelativeLayout(getContext());
        // A 48dp row directly under the image, framed by the two hairlines added at the end.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(48));
        layoutParams.addRule(RelativeLayout.BELOW, productImageId);
        contentLayout.addView(quantityLayout, layoutParams);
        quantityLayout.setId(quantityRowId);

        TextView joinCountLabel = new TextView(getContext());
        RelativeLayout.LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.leftMargin = DensityUtil.dpToPx(19);
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        joinCountLabel.setText("参与人次");
        joinCountLabel.setTextSize(11);
        joinCountLabel.setTextColor(0xFF666666);
        joinCountLabel.setId(joinCountLabelId);
        quantityLayout.addView(joinCountLabel, labelParams);

        LinearLayout quantityButtonGroup = new LinearLayout(getContext());
        RelativeLayout.LayoutParams groupParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(30));
        // The stepper is placed by a fixed 100dp left margin, not by a rule relative to the label.
        groupParams.leftMargin = DensityUtil.dpToPx(100);
        groupParams.addRule(RelativeLayout.CENTER_VERTICAL);
        quantityLayout.addView(quantityButtonGroup, groupParams);
        quantityButtonGroup.setGravity(Gravity.CENTER_VERTICAL);

        minusButton = new ImageView(getContext());
        minusButton.setPadding(DensityUtil.dpToPx(5),DensityUtil.dpToPx(5),DensityUtil.dpToPx(5),DensityUtil.dpToPx(5));
        RelativeLayout.LayoutParams decreaseParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(30), DensityUtil.dpToPx(30));
        quantityButtonGroup.addView(minusButton, decreaseParams);
        minusButton.setId(reduceButtonId);
        minusButton.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_product_reduce.png"));
        minusButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        GradientDrawable decreaseDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFEFEFEF, 0xFFEFEFEF});

        // The eight radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the minus button's left corners are rounded; the plus button mirrors
        // this on the right, and the three controls read as one bar.
        decreaseDrawable.setCornerRadii(new float[]{DensityUtil.dpToPx(2), DensityUtil.dpToPx(2), DensityUtil.dpToPx(0), DensityUtil.dpToPx(0), DensityUtil.dpToPx(0), DensityUtil.dpToPx(0), DensityUtil.dpToPx(2), DensityUtil.dpToPx(2)});
        minusButton.setBackgroundDrawable(decreaseDrawable);
        minusButton.setOnClickListener(this);

        quantityEdit = new EditText(getContext());

        // The initial 1 is set before the watcher is attached, so the watcher does not run for it;
        // the payment text built later shows one unit's price to match.
        quantityEdit.setText("1");
        quantityEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        //noinspection deprecation
        quantityEdit.setBackgroundDrawable(null);
        quantityEdit.setBackgroundColor(0xFFEFEFEF);
        quantityEdit.setPadding(0, 0, 0, 0);
        quantityEdit.setGravity(Gravity.CENTER);
        quantityEdit.setCursorVisible(false);
        quantityEdit.setTextSize(13);
        LinearLayout.LayoutParams quantityParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(58), DensityUtil.dpToPx(30));
        // Half-dp side margins leave thin white seams between the field and the two buttons.
        quantityParams.leftMargin = DensityUtil.dpToPx(0.5f);
        quantityParams.rightMargin = DensityUtil.dpToPx(0.5f);
        quantityButtonGroup.addView(quantityEdit, quantityParams);
        // From here on every change to the text, typed or set by the buttons, is checked and
        // priced by QuantityWatcher.
        quantityEdit.addTextChangedListener(new QuantityWatcher(this));
        quantityEdit.setSelection(quantityEdit.length());

        plusButton = new ImageView(getContext());
        RelativeLayout.LayoutParams increaseParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(30), DensityUtil.dpToPx(30));
        quantityButtonGroup.addView(plusButton, increaseParams);
        plusButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        plusButton.setId(plusButtonId);
        plusButton.setPadding(DensityUtil.dpToPx(5),DensityUtil.dpToPx(5),DensityUtil.dpToPx(5),DensityUtil.dpToPx(5));
        plusButton.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_product_plus.png"));
        GradientDrawable increaseDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFEFEFEF, 0xFFEFEFEF});
        increaseDrawable.setCornerRadii(new float[]{DensityUtil.dpToPx(0), DensityUtil.dpToPx(0), DensityUtil.dpToPx(2), DensityUtil.dpToPx(2), DensityUtil.dpToPx(2), DensityUtil.dpToPx(2), DensityUtil.dpToPx(0), DensityUtil.dpToPx(0)});
        plusButton.setBackgroundDrawable(increaseDrawable);
        plusButton.setOnClickListener(this);

        // Top and bottom hairline dividers of the quantity row; the second is pinned to the
        // bottom.
        TextView line1 = new TextView(getContext());
        line1.setBackgroundColor(0xFFE5E5E5);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
        quantityLayout.addView(line1, lineParams);

        TextView line2 = new TextView(getContext());
        line2.setBackgroundColor(0xFFE5E5E5);
        RelativeLayout.LayoutParams line2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5f));
        line2Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        quantityLayout.addView(line2, line2Params);
    }

    private void addPaymentRow() {
        RelativeLayout paymentLayout = new RelativeLayout(getContext());
        // MATCH_PARENT height below the quantity row lets this row take the rest of the
        // fixed-height sheet.
        RelativeLayout.LayoutParams paymentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        paymentParams.addRule(RelativeLayout.BELOW, quantityRowId);
        contentLayout.addView(paymentLayout, paymentParams);

        LinearLayout info = new LinearLayout(getContext());
        info.setId(infoLayoutId);
        info.setOrientation(LinearLayout.VERTICAL);

        paymentText = new TextView(getContext());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paymentText.setLayoutParams(textParams);
        paymentText.setId(paymentTextId);
        paymentText.setTextColor(0xFF666666);
        // Per-unit price is unit_price / 100 * 10, the same formula QuantityWatcher multiplies by
        // the quantity; a unit_price of 100 gives 10 per unit.
        paymentText.setText("实付款：" + productGroup.unit_price / 100 * 10 + "星钻");
        paymentText.setTextSize(13);
        info.addView(paymentText);

        RelativeLayout balanceLayout = new RelativeLayout(getContext());
        info.addView(balanceLayout,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        balanceText = new TextView(getContext());
        // Shows the balance already held by UserInfoManager; BalanceObserver replaces it once the
        // sync started in onAttachedToWindow succeeds.
        balanceText.setText("当前星钻：" + AppGlobals.getService(UserInfoManager.class).getUser().balance);
        balanceText.setTextColor(0xFF999999);
        balanceText.setTextSize(10);
        balanceLayout.addView(balanceText);
        balanceText.setId(balanceId);

        RelativeLayout.LayoutParams infoParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        infoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        infoParams.leftMargin = DensityUtil.dpToPx(10);
        paymentLayout.addView(info, infoParams);


        TextView recharge = new TextView(getContext());
        RelativeLayout.LayoutParams rechargeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Both rules refer to balanceId, which works only because the recharge link shares
        // balanceLayout with the balance text.
        rechargeParams.addRule(RelativeLayout.ALIGN_BOTTOM, balanceId);
        rechargeParams.addRule(RelativeLayout.RIGHT_OF, balanceId);
        rechargeParams.leftMargin = DensityUtil.dpToPx(10);

        balanceLayout.addView(recharge, rechargeParams);

        recharge.setText("充值>");
        recharge.setTextSize(9);
        recharge.setId(rechargeId);
        recharge.setTextColor(0xFF508FFF);
        recharge.setOnClickListener(this);

        TextView confirmButton = new TextView(getContext());
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(96), DensityUtil.dpToPx(33));
        confirmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        confirmParams.rightMargin = DensityUtil.dpToPx(10);
        confirmParams.addRule(RelativeLayout.CENTER_VERTICAL);

        GradientDrawable confirmButtonDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFF61D4B, 0xFFF61D4B});
        confirmButtonDrawable.setCornerRadius(DensityUtil.dpToPx(2));
        confirmButton.setBackgroundDrawable(confirmButtonDrawable);
        paymentLayout.addView(confirmButton, confirmParams);
        confirmButton.setTextColor(0xFFFFFFFF);
        confirmButton.setText("确认购买");
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setId(confirmButtonId);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every view this class registers as clickable routes here; ids without a case, such as
        // contentId, fall through and do nothing.
        switch (v.getId()) {
            case reduceButtonId: {
                // Steps the text down by one with no floor; a result of -1 is reset to 0 by
                // QuantityWatcher.
                int quantity = Integer.parseInt(quantityEdit.getText().toString());
                quantityEdit.setText("" + (quantity - 1));
                break;
            }
            case plusButtonId: {
                // Steps up by one with no ceiling; QuantityWatcher clamps to the remaining count,
                // so with 3 left, 3 becomes 4 and is set straight back to 3.
                int quantity = Integer.parseInt(quantityEdit.getText().toString());
                quantityEdit.setText("" + (quantity + 1));
                break;
            }
            case confirmButtonId: {
                // A quantity of 0 only shows a toast and keeps the sheet open.
                if (Integer.valueOf(quantityEdit.getText().toString()) == 0) {
                    ToastHelper.makeToastCompat(getContext(), "请选择购买数量", Toast.LENGTH_LONG).show();
                } else {
                    if (this.quantityListener != null) {
                        quantityListener.onQuantityConfirmed(Integer.parseInt(quantityEdit.getText().toString()));
                    }
                    setVisibility(View.GONE);
                    hideKeyboard(quantityEdit);
                    // Requests a fresh user sync with no observer, so this call alone does not
                    // rewrite balanceText.
                    AppGlobals.getService(UserInfoManager.class).syncUser(null);
                }
                break;
            }
            case rechargeId: {
                // Recharging is delegated to AppGlobals.initializer when one is set; without it
                // the user only sees a toast.
                if (AppGlobals.initializer != null) {
                    AppGlobals.initializer.onAppInit(getContext());
                } else {
                    ToastHelper.makeShortToast(getContext(), "请配置对应充值操作").show();
                }
                break;
            }
            // A tap on the dimmed overlay closes the sheet without reporting a quantity.
            case rootId: {
                setVisibility(View.GONE);
                hideKeyboard(quantityEdit);
                break;
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach to a window starts a user sync whose success rewrites balanceText through
        // BalanceObserver.
        BalanceObserver observer = new BalanceObserver(this, getContext(), 0);
        AppGlobals.getService(UserInfoManager.class).syncUser(observer);
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard for the window the given view belongs to.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void setVisibility(int visibility) {
        // Every visibility change reapplies the dim overlay and sets the sheet to 0xFFFEFEFE,
        // replacing the pure white set in the constructor.
        super.setVisibility(visibility);
        setBackgroundColor(0x99000000);
        contentLayout.setBackgroundColor(0xFFFEFEFE);
    }
}
