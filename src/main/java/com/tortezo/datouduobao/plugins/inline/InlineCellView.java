/*
 * Builds one product card for the inline strip. The constructor only adds an empty fixed-width
 * card, cellContent. setmProduct then stores the product group and runs a chain of builder methods
 * that create each child, read fields from the group and link siblings through the fixed ids
 * declared here. The quantity row wires minus and plus buttons, a numeric EditText, its text
 * watcher and its touch listener back to this cell. The buy button and the detail area get their
 * own click listeners. postAction queues a GroupDetailLoader carrying a count and a flag on the
 * shared TaskScheduler.
 */
package com.tortezo.datouduobao.plugins.inline;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.IdRes;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DTImageView;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.core.TaskScheduler;
import com.tortezo.datouduobao.main.bean.DBProductGroup;
import com.tortezo.datouduobao.main.view.DBProgress;
import com.tortezo.datouduobao.plugins.AppGlobals;

/**
 * 行内商品单元格视图
 */

public class InlineCellView extends RelativeLayout {

    private TextView buyButton;

    /**
     * Package-private, like addButton, numText, moneyView and cellContent, so the listener classes
     * in this package can reach them directly.
     */
    ImageView minusButton;

    ImageView addButton;

    /**
     * Unpainted full-width layer covering the top 80dp of the card; its click listener opens the
     * product detail screen.
     */
    private RelativeLayout detailArea;

    private DTImageView productImage;

    /**
     * Rounded panel holding the text rows, dividers, quantity row and bottom bar; the sibling id
     * rules used by the builders resolve inside it.
     */
    private RelativeLayout infoContainer;

    private RelativeLayout bottomBar;

    private TextView nameView;

    private TextView groupTimeView;

    private DBProgress progressBar;

    private TextView priceView;

    private TextView overPlusView;

    /**
     * Holds the chosen quantity as text. DecrementClickListener parses it with Integer.parseInt,
     * which throws NumberFormatException on empty or non-integer text.
     */
    EditText numText;

    private TextView unitPriceView;

    TextView moneyView;

    /**
     * Fixed-width card added by the constructor; infoContainer, detailArea and productImage are
     * its children, drawn in that order.
     */
    RelativeLayout cellContent;

    //起始id
    @IdRes
    private final int nameViewId = 267386881;

    /**
     * Ids let RelativeLayout rules such as BELOW and ALIGN_LEFT name a sibling, so each must
     * differ from the other ids in the same container.
     */
    @IdRes
    private final int imageViewId = 267386882;

    @IdRes
    private final int groupTimeViewId = 267386883;

    @IdRes
    private final int firstDividerId = 267386884;

    @IdRes
    private final int progressViewId = 267386885;

    @IdRes
    private final int priceViewId = 267386886;

    @IdRes
    private final int secondDividerId = 267386887;

    @IdRes
    private final int moneyViewId = 267386888;

    @IdRes
    private final int buyButtonId = 267386889;

    /**
     * The second group numbers the quantity row and its parts: quantityRowId anchors the second
     * divider, and unitLabelId anchors the unit price text.
     */
    @IdRes
    private final int unitLabelId = 1114116;

    @IdRes
    private final int minusButtonId = 1114117;

    @IdRes
    private final int addButtonId = 1114118;

    @IdRes
    private final int quantityRowId = 1114119;

    /**
     * The call order matters: addInfoContainer() creates infoContainer and detailArea, and the
     * later steps add children to them. addQuantityRow() creates numText before addMoneyView()
     * sets it, and addSecondDivider() and addBottomBar() lay out below ids that earlier steps
     * assign.
     */
    public void setmProduct(DBProductGroup mProduct) {
        // Stored first because every builder below reads its fields; until this call the field is
        // null.
        productGroup = mProduct;
        addInfoContainer();
        addNameView();
        addProductImage();
        addGroupTimeView();
        addFirstDivider();
        addProgressBar();
        addPriceView();
        addOverPlusView();
        addQuantityRow();
        addSecondDivider();
        addBottomBar();
        addMoneyView();
        addBuyButton();
        // Set last because detailArea only exists after addInfoContainer has run.
        detailArea.setOnClickListener(new ProductDetailClickListener(this, mProduct));
    }

    //商品对象模型
    DBProductGroup productGroup;

    public InlineCellView(Context context) {
        super(context);

        cellContent = new RelativeLayout(getContext());
        // Integer math multiplies before dividing, so a 1080px screen gives 1080 * 775 / 1000 =
        // 837px of card width.
        LayoutParams divParams = new LayoutParams(DensityUtil.getScreenWidth(getContext()) * 775 / 1000, -2);
        divParams.leftMargin = DensityUtil.dpToPx(10.0F);
        divParams.rightMargin = DensityUtil.dpToPx(10.0F);
        divParams.bottomMargin = DensityUtil.dpToPx(10.0F);
        // The 10dp left, right and bottom margins separate neighbouring cards in the horizontal
        // strip.
        addView(cellContent, divParams);
    }

    /**
     * Each getter returns null until setmProduct has run the builder that creates its view.
     */
    public DTImageView getmImage() {
        return productImage;
    }

    public TextView getmNameView() {
        return nameView;
    }

    public TextView getmGroupTimeView() {
        return groupTimeView;
    }

    public DBProgress getmProgress() {
        return progressBar;
    }

    public TextView getmPriceView() {
        return priceView;
    }

    public TextView getmOverPlusView() {
        return overPlusView;
    }

    public EditText getmNumText() {
        return this.numText;
    }

    public TextView getmUnitPriceView() {
        return unitPriceView;
    }

    public TextView getmMoneyView() {
        return moneyView;
    }

    public ImageView getmMinus() {
        return minusButton;
    }

    public ImageView getmAddView() {
        return addButton;
    }

    /**
     * Added to cellContent after detailArea, so it draws on top of both other layers. With no top
     * margin it starts 20dp above infoContainer, whose top margin is 20dp.
     */
    private void addProductImage() {
        productImage = new DTImageView(getContext());
        LayoutParams params = new LayoutParams(DensityUtil.dpToPx(89.0F),
                DensityUtil.dpToPx(89.0F));
        params.leftMargin = DensityUtil.dpToPx(13.0F);
        productImage.setCornerRadius(DensityUtil.dpToPx(10.0F));
        // product_info must be non-null here and in addNameView, which reads the name from it.
        productImage.setURL(productGroup.product_info.product_img);
        cellContent.addView(productImage, params);
        productImage.setId(imageViewId);
    }

    /**
     * Creates both containers that the later builders fill, so it must run first in setmProduct.
     */
    private void addInfoContainer() {
        infoContainer = new RelativeLayout(getContext());
        LayoutParams params = new LayoutParams(-1, -2);
        params.topMargin = DensityUtil.dpToPx(20.0F);
        cellContent.addView(infoContainer, params);
        // Two equal colours give a flat fill; the drawable is used for its 5dp rounded corners.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-520093696, -520093696});
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(5.0F));
        gradientDrawable.setShape(0);
        infoContainer.setBackgroundDrawable(gradientDrawable);
        detailArea = new RelativeLayout(getContext());
        cellContent.addView(detailArea, new LayoutParams(-1, DensityUtil.dpToPx(80.0F)));
    }

    private void addNameView() {
        nameView = new TextView(getContext());
//      左右两边的留白
        LayoutParams params = new LayoutParams(-2, DensityUtil.dpToPx(-2.0F));
        // 112dp clears the image: its 13dp margin plus its 89dp width leaves a 10dp gap.
        params.leftMargin = DensityUtil.dpToPx(112.0F);
        params.rightMargin = DensityUtil.dpToPx(13.0F);
        params.topMargin = DensityUtil.dpToPx(7.0F);
        nameView.setTextSize(15.0f);
        nameView.setTextColor(-1);
        nameView.setMaxLines(2);
        infoContainer.addView(nameView, params);
        nameView.setText(productGroup.product_info.product_name);
        nameView.setId(nameViewId);
    }

    private void addGroupTimeView() {
        groupTimeView = new TextView(getContext());
        LayoutParams params = new LayoutParams(-1, -2);
        params.rightMargin = DensityUtil.dpToPx(13.0F);
        // ALIGN_LEFT and BELOW both refer to nameViewId, so this line is
        // left-aligned with the name and placed under it.
        params.addRule(RelativeLayout.ALIGN_LEFT, nameViewId);
        params.addRule(RelativeLayout.BELOW, nameViewId);
        params.topMargin = DensityUtil.dpToPx(8.0F);
        groupTimeView.setTextSize(12.0f);
        groupTimeView.setTextColor(-6710887);
        infoContainer.addView(groupTimeView, params);
        groupTimeView.setText("期号:" + productGroup.group_id);
        groupTimeView.setId(groupTimeViewId);
    }

    private void addFirstDivider() {
        TextView textView = new TextView(getContext());
        LayoutParams params = new LayoutParams(-1, DensityUtil.dpToPx(0.5f));
        params.leftMargin = DensityUtil.dpToPx(13.0F);
        params.rightMargin = DensityUtil.dpToPx(13.0F);
        // Placed only by this 84dp top margin rather than a BELOW rule, so its position does not
        // change with the height of the name or period text.
        params.topMargin = DensityUtil.dpToPx(84.0F);
        params.bottomMargin = DensityUtil.dpToPx(8.0F);
        textView.setBackgroundColor(-5000269);
        infoContainer.addView(textView, params);
        textView.setId(firstDividerId);
    }

    private void addProgressBar() {
        progressBar = new DBProgress(getContext());
        LayoutParams params = new LayoutParams(-1, DensityUtil.dpToPx(10.0F));
        params.addRule(RelativeLayout.BELOW, firstDividerId);
        params.topMargin = DensityUtil.dpToPx(8.0F);
        params.leftMargin = DensityUtil.dpToPx(13.0F);
        params.rightMargin = DensityUtil.dpToPx(13.0F);
        params.bottomMargin = DensityUtil.dpToPx(8.0F);
        infoContainer.addView(progressBar, params);
        progressBar.setId(progressViewId);
        // Integer percentage: current_count 37 of total_count 120 gives 3700 / 120 = 30.
        // total_count must be nonzero, since integer division by zero throws.
        progressBar.setProgress(productGroup.current_count * 100 / productGroup.total_count);
    }

    private void addPriceView() {
        priceView = new TextView(getContext());
        LayoutParams params = new LayoutParams(-2, -2);
        params.addRule(RelativeLayout.BELOW, progressViewId);
        params.leftMargin = DensityUtil.dpToPx(13.0F);
        params.rightMargin = DensityUtil.dpToPx(13.0F);
        infoContainer.addView(priceView, params);
        priceView.setTextColor(-6710887);
        priceView.setTextSize(12.0f);
        // Multiplies before dividing by 100 and truncates: unit_price 250 with total_count 50
        // gives 12500 / 100, shown as ￥125.
        priceView.setText("￥" + productGroup.unit_price * productGroup.total_count / 100);
        priceView.setId(priceViewId);
    }

    private void addOverPlusView() {
        overPlusView = new TextView(getContext());
        LayoutParams params = new LayoutParams(-2, -2);
        params.addRule(RelativeLayout.BELOW, progressViewId);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.leftMargin = DensityUtil.dpToPx(13.0F);
        params.rightMargin = DensityUtil.dpToPx(13.0F);
        infoContainer.addView(overPlusView, params);
        overPlusView.setTextSize(12.0f);
        overPlusView.setTextColor(-6710887);
        SpannableString spanString = new SpannableString("剩余：" + (productGroup.total_count - productGroup.current_count));
        // Start index 3 skips the three-character prefix, so only the remaining count takes the
        // colour. For example, 120 - 37 shows 83 coloured.
        spanString.setSpan(new ForegroundColorSpan(-647861), 3, spanString.length(), 33);
        overPlusView.setText(spanString);
    }

    private void addQuantityRow() {
        RelativeLayout settingContainer = new RelativeLayout(getContext());
        // A 48dp row placed 20dp below the price line. Both priceView and overPlusView sit BELOW
        // the progress bar, with overPlusView right-aligned on the same line.
        LayoutParams params = new LayoutParams(-1, DensityUtil.dpToPx(48.0F));
        params.addRule(RelativeLayout.BELOW, priceViewId);
        params.topMargin = DensityUtil.dpToPx(20.0F);
        infoContainer.addView(settingContainer, params);
        settingContainer.setId(quantityRowId);
        RelativeLayout unitPriceContainer = new RelativeLayout(getContext());
        LayoutParams unitPriceParams = new LayoutParams(-2, -2);
        unitPriceParams.addRule(RelativeLayout.CENTER_VERTICAL);
        settingContainer.addView(unitPriceContainer, unitPriceParams);
        TextView unitLabel = new TextView(getContext());
        LayoutParams unitLabelParams = new LayoutParams(-2, -2);
        unitLabelParams.leftMargin = DensityUtil.dpToPx(13.0F);
        unitLabel.setText("参与人次");
        unitLabel.setTextSize(13.0f);
        unitLabel.setTextColor(-1);
        unitLabel.setId(unitLabelId);
        unitPriceContainer.addView(unitLabel, unitLabelParams);
        unitPriceView = new TextView(getContext());
        LayoutParams unitPriceTextParams = new LayoutParams(-2, -2);
        unitPriceTextParams.addRule(RelativeLayout.BELOW, unitLabelId);
        unitPriceTextParams.leftMargin = DensityUtil.dpToPx(13.0F);
        unitPriceContainer.addView(unitPriceView, unitPriceTextParams);
        // Divides before multiplying, so the remainder is dropped first: unit_price 250 gives 250
        // / 100 = 2, then 2 * 10 = 20.
        unitPriceView.setText("(" + (productGroup.unit_price / 100) * 10 + "星钻/人次)");
        unitPriceView.setTextSize(8.0f);
        unitPriceView.setTextColor(-6710887);
        LinearLayout settingActionContainer = new LinearLayout(getContext());
        LayoutParams settingActionParams = new LayoutParams(-2, DensityUtil.dpToPx(30.0F));
        // The minus, number and plus group starts 80dp from the row's left edge and is centred
        // vertically in the 48dp row.
        settingActionParams.leftMargin = DensityUtil.dpToPx(80.0F);
        settingActionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        settingContainer.addView(settingActionContainer, settingActionParams);
        settingActionContainer.setGravity(16);
        minusButton = new ImageView(getContext());
        minusButton.setPadding(DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(5.0F));
        settingActionContainer.addView(minusButton, new LayoutParams(DensityUtil.dpToPx(30.0F), DensityUtil.dpToPx(30.0F)));
        minusButton.setId(minusButtonId);
        minusButton.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_popup_reduce_white.png"));
        minusButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-10594216, -10594216});
        // GradientDrawable reads eight radii as x,y pairs for top-left, top-right, bottom-right
        // and bottom-left. Only the left corners are rounded here, and the plus button's right
        // ones, so the three controls form one rounded bar.
        gradientDrawable.setCornerRadii(new float[]{
                DensityUtil.dpToPx(2.0F), DensityUtil.dpToPx(2.0F),
                DensityUtil.dpToPx(0.0F), DensityUtil.dpToPx(0.0F),
                DensityUtil.dpToPx(0.0F), DensityUtil.dpToPx(0.0F),
                DensityUtil.dpToPx(2.0F), DensityUtil.dpToPx(2.0F)});
        minusButton.setBackgroundDrawable(gradientDrawable);
        minusButton.setOnClickListener(new DecrementClickListener(this));
        TextView leftDivider = new TextView(getContext());
        leftDivider.setBackgroundColor(1286778799);
        settingActionContainer.addView(leftDivider, new LinearLayout.LayoutParams(DensityUtil.dpToPx(0.5f), -1));

        numText = new EditText(getContext());
        numText.setInputType(2);//EditorInfo.TYPE_CLASS_NUMBER
        // Clearing the default EditText background and then filling with the buttons' colour makes
        // the number field match the buttons beside it.
        numText.setBackgroundDrawable(null);
        numText.setBackgroundColor(-10594216);
        numText.setPadding(0, 0, 0, 0);
        numText.setGravity(17);
        // With the cursor hidden, the number field looks like a label, although TYPE_CLASS_NUMBER
        // still allows digit entry.
        numText.setCursorVisible(false);
        numText.setTextSize(13.0f);
        numText.setTextColor(-1);
        LinearLayout.LayoutParams numTextParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(58.0F), DensityUtil.dpToPx(30.0F));
        settingActionContainer.addView(numText, numTextParams);
        // The watcher fires on every text change, including the initial "1" set in addMoneyView().
        numText.addTextChangedListener(new InlineCountWatcher(this));
        numText.setOnTouchListener(new QuantityTouchListener(this));
        TextView rightDivider = new TextView(getContext());
        rightDivider.setBackgroundColor(1286778799);
        settingActionContainer.addView(rightDivider, new LinearLayout.LayoutParams(DensityUtil.dpToPx(0.5f), -1));
        addButton = new ImageView(getContext());
        settingActionContainer.addView(addButton, new LayoutParams(DensityUtil.dpToPx(30.0F), DensityUtil.dpToPx(30.0F)));
        addButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addButton.setId(addButtonId);
        addButton.setPadding(DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(5.0F));
        addButton.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_popup_plus_white.png"));
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-10594216, -10594216});
        // Mirror of the minus button's radii: top-right and bottom-right rounded, left corners
        // square.
        gradientDrawable2.setCornerRadii(new float[]{
                DensityUtil.dpToPx(0.0F), DensityUtil.dpToPx(0.0F),
                DensityUtil.dpToPx(2.0F), DensityUtil.dpToPx(2.0F),
                DensityUtil.dpToPx(2.0F), DensityUtil.dpToPx(2.0F),
                DensityUtil.dpToPx(0.0F), DensityUtil.dpToPx(0.0F)});
        addButton.setBackgroundDrawable(gradientDrawable2);
        addButton.setOnClickListener(new IncreaseClickListener(this));
    }

    private void addSecondDivider() {
        TextView textView = new TextView(getContext());
        LayoutParams params = new LayoutParams(-1, DensityUtil.dpToPx(0.5f));
        params.leftMargin = DensityUtil.dpToPx(13.0F);
        params.rightMargin = DensityUtil.dpToPx(13.0F);
        params.topMargin = DensityUtil.dpToPx(16.0F);
        // Anchored BELOW quantityRowId, so addQuantityRow must have assigned that id before this
        // rule is resolved.
        params.addRule(RelativeLayout.BELOW, quantityRowId);
        textView.setBackgroundColor(-5000269);
        infoContainer.addView(textView, params);
        textView.setId(secondDividerId);
    }

    private void addBottomBar() {
        bottomBar = new RelativeLayout(getContext());
        LayoutParams rlpBottomBar = new LayoutParams(-1, DensityUtil.dpToPx(54.0F));
        // A 54dp bar under the second divider that holds the total label on the left and the buy
        // button on the right.
        rlpBottomBar.addRule(RelativeLayout.BELOW, secondDividerId);
        bottomBar.setGravity(15);
        infoContainer.addView(bottomBar, rlpBottomBar);
    }

    private void addMoneyView() {
        moneyView = new TextView(getContext());
        LayoutParams moneyViewParams = new LayoutParams(-2, -2);
        moneyViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        moneyViewParams.leftMargin = DensityUtil.dpToPx(13.0F);
        // Because the params are set on the view itself, the later addView call without params
        // keeps them.
        moneyView.setLayoutParams(moneyViewParams);
        moneyView.setId(moneyViewId);
        moneyView.setTextColor(-1);
        // Shows the cost of a single unit, using the same truncating formula as the unit price
        // line: unit_price 250 gives 20, matching the quantity 1 set just below.
        moneyView.setText("实付星钻：" + (productGroup.unit_price / 100) * 10 + "星钻");
        // Setting the text here relies on addQuantityRow() having created numText first.
        numText.setText("1");
        moneyView.setTextSize(13.0f);
        bottomBar.addView(moneyView);
    }

    public TextView getmBuyBtn() {
        return buyButton;
    }

    private void addBuyButton() {
        buyButton = new TextView(getContext());
        LayoutParams buyButtonParams = new LayoutParams(DensityUtil.dpToPx(96.0F), DensityUtil.dpToPx(33.0F));
        // Right-aligned with a 10dp margin and centred vertically in the 54dp bottom bar.
        buyButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buyButtonParams.rightMargin = DensityUtil.dpToPx(10.0F);
        buyButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-647861, -647861});
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(2.0F));
        buyButton.setBackgroundDrawable(gradientDrawable);
        bottomBar.addView(buyButton, buyButtonParams);
        buyButton.setTextColor(-1);
        buyButton.setText("立即购买");
        buyButton.setGravity(17);
        buyButton.setId(buyButtonId);
        buyButton.setOnClickListener(new BuyClickListener(this));
    }

    final void postAction(int count, boolean errorCheck) {
        // Both scheduler arguments are zero; the count and the flag travel to GroupDetailLoader
        // together with this cell.
        TaskScheduler.INSTANCE.postTask(0, 0, new GroupDetailLoader(this, count, errorCheck));
    }
}
