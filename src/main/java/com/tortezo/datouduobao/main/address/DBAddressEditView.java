/*
 * Builds, entirely in code, a form for creating or editing a delivery address. The form stacks a
 * title bar, name, phone, region row, detail field and default switch inside a RelativeLayout,
 * with a save button pinned to the bottom. Tapping the region row adds an AddressPickerView, and
 * its RegionPickedCallback writes the province, city and area back into this view's fields and
 * label. Tapping save validates the input, builds a DBAddr and calls AddressPresenter.saveAddress
 * with a SaveCallback. That callback clears the saving flag and then either binds the address or
 * finishes the activity.
 */
package com.tortezo.datouduobao.main.address;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.core.ToastHelper;
import com.tortezo.datouduobao.main.bean.DBAddr;
import com.tortezo.datouduobao.main.bean.DBAddress;
import com.tortezo.datouduobao.main.view.TitleBar;
import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.plugins.AppGlobals;

/**
 * 地址编辑界面
 */
public class DBAddressEditView extends RelativeLayout implements View.OnClickListener {
	
	/**
	 * The ids 1 to 7 position the rows: addRule(3, id) is RelativeLayout.BELOW. onClick also
	 * switches on the literals 4, 6 and 7, and regionRow, saveButton and defaultSwitch call setId
	 * with those same literals, so changing an id means changing them too.
	 */
	@IdRes private int titleId = 1;
	@IdRes private int nameId = 2;
	@IdRes private int phoneId = 3;
	@IdRes private final int regionId = 4;
	@IdRes private int detailId = 5;
	@IdRes private final int saveId = 6;
	@IdRes private final int defaultSwitchId = 7;
	private EditText nameEdit;
	private EditText phoneEdit;
	private RelativeLayout regionRow;
	/**
	 * regionText, province, city and area are package-private because RegionPickedCallback writes
	 * them after a pick.
	 */
	TextView regionText;
	String province;
	String city;
	String area;
	private EditText detailEdit;
	private ImageView defaultSwitch;
	private boolean isDefault = false;
	private TextView saveButton;
	private AddressPresenter api;
	/**
	 * Set when a save request starts and cleared by SaveCallback, so a second tap during a request
	 * only shows a "please wait" toast.
	 */
	boolean saving = false;
	/**
	 * When nonzero, SaveCallback passes this value with the new addr_id to UserApi.bindAddress,
	 * and the button reads "保存并使用" instead of "保存".
	 */
	int useAfterSave;
	/**
	 * Only the first constructor sets this; when it is true and useAfterSave is 0, SaveCallback
	 * publishes event 4085 with the saved address before finishing.
	 */
	public boolean finishOnSave = false;
	private TitleBar titleBar;
	private TitleBarListener listener;
	private AddressPickerView addressPicker;
	/**
	 * null means create mode. Otherwise the form is in edit mode: the title reads "修改地址" and the
	 * save sends this address's addr_id.
	 */
	private DBAddress address;
	
	/**
	 * Create-mode constructor: no address is set, so the fields start empty and the save sends id
	 * 0.
	 */
	public DBAddressEditView(Context context, int addrId, boolean saveReed, TitleBarListener titleBarListener) {
		super(context);
		listener = titleBarListener;
		useAfterSave = addrId;
		finishOnSave = saveReed;
		api = AppGlobals.getService(AddressPresenter.class);
		setBackgroundColor(0xfff4f4f4);
		// listener, useAfterSave and api are assigned first because initViews reads listener and
		// useAfterSave while building the title bar and save button.
		initViews();
	}
	
	/**
	 * Edit-mode constructor: address is assigned before initViews because initTitleBar chooses the
	 * title from it; finishOnSave stays false.
	 */
	public DBAddressEditView(Context context, DBAddress addr, int addrId, TitleBarListener titleBarListener) {
		super(context);
		address = addr;
		listener = titleBarListener;
		useAfterSave = addrId;
		api = AppGlobals.getService(AddressPresenter.class);
		setBackgroundColor(0xfff4f4f4);
		initViews();
		// This has to run after initViews, because it writes into the edit fields and the switch
		// that initViews creates.
		fillFromAddress();
	}
	
	private void fillFromAddress() {
		if (address != null) {
			nameEdit.setText(address.name);
			phoneEdit.setText(address.mobile);
			detailEdit.setText(address.addr.detail);
			province = address.addr.province;
			city = address.addr.city;
			area = address.addr.area;
			isDefault = address.is_default_addr;
			// A missing part shows a placeholder; for example, province A, city B and a null area
			// give "A、B、区".
			regionText.setText("" + (province == null ? "省、" : (new StringBuilder()).append(province).append("、").toString()) + (city == null ? "市、" : (new StringBuilder()).append(city).append("、").toString()) + (area == null ? "区" : area));
			// Only the on image needs setting, because initDefaultRow has already shown the off
			// image.
			if (isDefault) {
				defaultSwitch.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_setting_switch_on.png"));
			}
		}
	}
	
	/**
	 * Each row's LayoutParams place it BELOW the id of the row above, so the rows stack top to
	 * bottom under the title bar.
	 */
	private void initViews() {
		initTitleBar();
		initNameRow();
		initPhoneRow();
		initRegionRow();
		initDetailRow();
		initDefaultRow();
		initSaveButton();
	}
	
	/**
	 * Each call creates a new picker and adds it as this layout's last, and therefore topmost,
	 * child, with a callback that feeds the choice back into this view.
	 */
	private void addAddressPicker() {
		addressPicker = null;
		addressPicker = new AddressPickerView(getContext(), new RegionPickedCallback(this));
		addView(addressPicker);
	}
	
	/**
	 * The title bar is given the caller's listener, so its back position is handled outside this
	 * view, for example by CreateTitleListener finishing the activity.
	 */
	private void initTitleBar() {
		titleBar = new TitleBar(getContext(), listener);
		titleBar.setId(titleId);
		titleBar.setBackIcon();
		titleBar.setTitle(address == null ? "新建收货地址" : "修改地址", 0xff333333, 16);
		addView(titleBar);
	}
	
	private void initNameRow() {
		nameEdit = new EditText(getContext());
		// -1 is MATCH_PARENT; the row is 43dp tall and sits below the title bar.
		android.widget.RelativeLayout.LayoutParams nameLayout = new android.widget.RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(43F));
		nameLayout.addRule(3, titleId);
		nameEdit.setBackgroundDrawable(null);
		nameEdit.setBackgroundColor(-1);
		addView(nameEdit, nameLayout);
		nameEdit.setHint("收货人姓名");
		nameEdit.setPadding(DensityUtil.dpToPx(10F), 0, 0, 0);
		nameEdit.setSingleLine();
		nameEdit.setId(nameId);
		nameEdit.setHintTextColor(0xffcccccc);
		nameEdit.setTextSize(13F);
		// LengthFilter caps the name at 10 characters while typing.
		nameEdit.setFilters(new InputFilter[] { new android.text.InputFilter.LengthFilter(10) });
		TextView splitLine = new TextView(getContext());
		// The 0.5dp divider sits below the name row, and the next row's 0.5dp topMargin leaves the
		// gap where it shows.
		android.widget.RelativeLayout.LayoutParams splitLP = new android.widget.RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(0.5F));
		splitLP.addRule(3, nameId);
		addView(splitLine, splitLP);
		splitLine.setBackgroundColor(0xffe5e5e5);
	}
	
	private void initPhoneRow() {
		phoneEdit = new EditText(getContext());
		android.widget.RelativeLayout.LayoutParams nameLayout = new android.widget.RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(40F));
		nameLayout.addRule(3, nameId);
		nameLayout.topMargin = DensityUtil.dpToPx(0.5F);
		phoneEdit.setBackgroundDrawable(null);
		phoneEdit.setBackgroundColor(-1);
		addView(phoneEdit, nameLayout);
		phoneEdit.setHint("手机号码");
		phoneEdit.setPadding(DensityUtil.dpToPx(10F), 0, 0, 0);
		phoneEdit.setSingleLine();
		phoneEdit.setId(phoneId);
		// Input type 2 is TYPE_CLASS_NUMBER, giving a numeric keyboard, and the 11-character cap
		// matches the 11 digits the save check expects.
		phoneEdit.setInputType(2);
		phoneEdit.setFilters(new InputFilter[] { new android.text.InputFilter.LengthFilter(11) });
		phoneEdit.setHintTextColor(0xffcccccc);
		phoneEdit.setTextSize(13F);
		TextView splitLine = new TextView(getContext());
		android.widget.RelativeLayout.LayoutParams splitLP = new android.widget.RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(0.5F));
		splitLP.addRule(3, phoneId);
		addView(splitLine, splitLP);
		splitLine.setBackgroundColor(0xffe5e5e5);
	}
	
	private void initRegionRow() {
		regionRow = new RelativeLayout(getContext());
		android.widget.RelativeLayout.LayoutParams nameLayout = new android.widget.RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(40F));
		nameLayout.addRule(3, phoneId);
		nameLayout.topMargin = DensityUtil.dpToPx(0.5F);
		regionRow.setBackgroundColor(-1);
		addView(regionRow, nameLayout);
		regionRow.setPadding(DensityUtil.dpToPx(10F), 0, DensityUtil.dpToPx(10F), 0);
		regionRow.setGravity(16);
		regionText = new TextView(getContext());
		// province, city and area are still null here in both constructors, so the label starts as
		// "省、市、区" until fillFromAddress or a pick replaces it.
		regionText.setText("" + (province == null ? "省、" : (new StringBuilder()).append(province).append("、").toString()) + (city == null ? "市、" : (new StringBuilder()).append(city).append("、").toString()) + (area == null ? "区" : area));
		regionText.setTextColor(0xff333333);
		regionText.setTextSize(13F);
		regionText.setGravity(16);
		regionRow.addView(regionText, new android.widget.RelativeLayout.LayoutParams(-2, -1));
		// 4 is regionId; onClick matches this literal to open the picker, and initDetailRow places
		// itself below it.
		regionRow.setId(4);
		regionRow.setOnClickListener(this);
		ImageView arrow = new ImageView(getContext());
		android.widget.RelativeLayout.LayoutParams arrowLP = new android.widget.RelativeLayout.LayoutParams(DensityUtil.dpToPx(9F), DensityUtil.dpToPx(14F));
		// Rules 11 and 15 are ALIGN_PARENT_RIGHT and CENTER_VERTICAL, so the arrow sits centred at
		// the row's right edge.
		arrowLP.addRule(11);
		arrowLP.addRule(15);
		arrow.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_product_jump.png"));
		regionRow.addView(arrow, arrowLP);
		TextView splitLine = new TextView(getContext());
		android.widget.RelativeLayout.LayoutParams splitLP = new android.widget.RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(0.5F));
		splitLP.addRule(3, 4);
		addView(splitLine, splitLP);
		splitLine.setBackgroundColor(0xffe5e5e5);
	}
	
	private void initDetailRow() {
		detailEdit = new EditText(getContext());
		// A 130dp field for the multi-line detail address, placed below the region row (id 4).
		android.widget.RelativeLayout.LayoutParams nameLayout = new android.widget.RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(130F));
		nameLayout.addRule(3, 4);
		nameLayout.topMargin = DensityUtil.dpToPx(0.5F);
		detailEdit.setBackgroundDrawable(null);
		detailEdit.setBackgroundColor(-1);
		addView(detailEdit, nameLayout);
		detailEdit.setHint("详细地址");
		detailEdit.setPadding(DensityUtil.dpToPx(10F), DensityUtil.dpToPx(10F), DensityUtil.dpToPx(10F), DensityUtil.dpToPx(10F));
		detailEdit.setId(detailId);
		// Gravity 51 is TOP | LEFT, so text starts in the top-left corner of the tall field
		// instead of the vertical centre.
		detailEdit.setGravity(51);
		detailEdit.setHintTextColor(0xffcccccc);
		detailEdit.setTextSize(13F);
		TextView splitLine = new TextView(getContext());
		android.widget.RelativeLayout.LayoutParams splitLP = new android.widget.RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(0.5F));
		splitLP.addRule(3, detailId);
		addView(splitLine, splitLP);
		splitLine.setBackgroundColor(0xffe5e5e5);
	}
	
	public void initDefaultRow() {
		RelativeLayout defaultRow = new RelativeLayout(getContext());
		// -2 is WRAP_CONTENT, so the row's height follows its two labels plus the 10dp padding.
		android.widget.RelativeLayout.LayoutParams nameLayout = new android.widget.RelativeLayout.LayoutParams(-1, -2);
		nameLayout.addRule(3, detailId);
		nameLayout.topMargin = DensityUtil.dpToPx(0.5F);
		defaultRow.setPadding(DensityUtil.dpToPx(10F), DensityUtil.dpToPx(10F), DensityUtil.dpToPx(10F), DensityUtil.dpToPx(10F));
		defaultRow.setGravity(16);
		defaultRow.setBackgroundColor(-1);
		addView(defaultRow, nameLayout);
		LinearLayout labelLayout = new LinearLayout(getContext());
		labelLayout.setOrientation(LinearLayout.VERTICAL);
		defaultRow.addView(labelLayout);
		TextView defaultLabel1 = new TextView(getContext());
		defaultLabel1.setText("设为默认地址");
		defaultLabel1.setTextColor(0xff333333);
		defaultLabel1.setTextSize(13F);
		labelLayout.addView(defaultLabel1);
		TextView defaultLabel2 = new TextView(getContext());
		defaultLabel2.setText("注：每次下单时会使用该地址");
		defaultLabel2.setTextColor(0xff999999);
		defaultLabel2.setTextSize(10F);
		labelLayout.addView(defaultLabel2);
		defaultSwitch = new ImageView(getContext());
		android.widget.RelativeLayout.LayoutParams defaultSwitchLP = new android.widget.RelativeLayout.LayoutParams(DensityUtil.dpToPx(36F), DensityUtil.dpToPx(24F));
		defaultSwitchLP.addRule(11);
		defaultSwitchLP.addRule(15);
		defaultSwitchLP.rightMargin = DensityUtil.dpToPx(5F);
		defaultRow.addView(defaultSwitch, defaultSwitchLP);
		// The switch always starts off; in edit mode fillFromAddress turns it on when the address
		// is the default.
		defaultSwitch.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_setting_switch_off.png"));
		// 7 is defaultSwitchId, matched in onClick to toggle isDefault.
		defaultSwitch.setId(7);
		defaultSwitch.setOnClickListener(this);
	}
	
	private void initSaveButton() {
		saveButton = new TextView(getContext());
		android.widget.RelativeLayout.LayoutParams saveButtonLP = new android.widget.RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(50F));
		// Rule 12 is ALIGN_PARENT_BOTTOM, so the button stays at the bottom of the form whatever
		// the rows above it measure.
		saveButtonLP.addRule(12);
		addView(saveButton, saveButtonLP);
		saveButton.setId(6);
		saveButton.setBackgroundColor(0xfff61c4c);
		saveButton.setTextColor(-1);
		saveButton.setText(useAfterSave == 0 ? "保存" : "保存并使用");
		saveButton.setGravity(17);
		saveButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The cases are the ids given to the region row (4), the save button (6) and the default
		// switch (7); clicks from other views fall through and do nothing.
		switch (v.getId()) {
		case 4:
			addAddressPicker();
			// The keyboard is hidden for all three text fields, because any of them may have focus
			// when the picker opens.
			hideKeyboard(nameEdit);
			hideKeyboard(phoneEdit);
			hideKeyboard(detailEdit);
			break;
		
		case 6:
			// The checks run in order and stop at the first failure with a toast, so only one
			// message shows per tap.
			if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
				ToastHelper.makeToastCompat(getContext(), "请输入收货人姓名", 1).show();
				break;
			}
			if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
				ToastHelper.makeToastCompat(getContext(), "请输入手机号码", 1).show();
				break;
			}
			// This needs exactly 11 digits with 1 first and 3, 4, 5, 7 or 8 second: 13800000000
			// passes, while 12000000000 fails.
			if (!phoneEdit.getText().toString().matches("^[1][3,4,5,7,8][0-9]{9}$")) {
				ToastHelper.makeToastCompat(getContext(), "请输入正确的手机号", 1).show();
				break;
			}
			if (TextUtils.isEmpty(detailEdit.getText().toString())) {
				ToastHelper.makeToastCompat(getContext(), "请输入详细地址", 1).show();
				break;
			}
			// Only the province is required; city and area are copied as they are, even when null.
			if (TextUtils.isEmpty(province)) {
				ToastHelper.makeToastCompat(getContext(), "请选择收货城市", 1).show();
				break;
			}
			DBAddr saveAddr = new DBAddr();
			saveAddr.detail = detailEdit.getText().toString();
			saveAddr.province = province;
			saveAddr.city = city;
			saveAddr.area = area;
			submitAddress(saveAddr, nameEdit.getText().toString(), phoneEdit.getText().toString());
			break;
		
		case 7:
			// Only local state and the image change here; the flag reaches the server with the
			// next save.
			if (isDefault) {
				isDefault = false;
				defaultSwitch.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_setting_switch_off.png"));
			} else {
				isDefault = true;
				defaultSwitch.setImageBitmap(AppGlobals.loadBitmapFromAssets(getContext(), "r_android_setting_switch_on.png"));
			}
			break;
		}
	}
	
	public void hideKeyboard(View v) {
		((InputMethodManager) getContext().getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	private void submitAddress(DBAddr addr, String name, String mobile) {
		if (saving) {
			ToastHelper.makeToastCompat(getContext(), "正在保存，请稍后", 1).show();
		} else {
			saving = true;
			// The id is 0 for a new address and the existing addr_id when editing; the saving flag
			// stays set until SaveCallback.onResult clears it.
			api.saveAddress(address == null ? 0L : address.addr_id, addr, name, mobile, isDefault, new SaveCallback(this, getContext(), 0));
		}
	}
}
