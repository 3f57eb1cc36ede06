/*
 * Lets the user pick a year, month and day on three PickerView wheels and returns the choice as a
 * Calendar. onCreate finds the views, then initData fills the year and month lists and calls
 * updateDays, then bindListeners attaches the pickers and buttons. A single calendar field holds
 * the current choice. updateDays rebuilds the day list from that calendar's month, and the OK
 * button sends the calendar back.
 */
package com.zendavo.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.view.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateChooseActivity extends FLActivity implements OnClickListener {

	public static final String DATE_EXTRA = "date";
	public static final int RESULT_CODE_DATE = 4657;
	private List<String> years, months, days;
	private PickerView yearPicker, monthPicker, dayPicker;
	private View rootLayout;
	private TextView cancelView, okView;

	Calendar calendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date_choose);

		rootLayout = findViewById(R.id.relativeLay_root);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		okView = (TextView) findViewById(R.id.tv_ok);
		yearPicker = (PickerView) findViewById(R.id.year_pv);
		monthPicker = (PickerView) findViewById(R.id.month_pv);
		dayPicker = (PickerView) findViewById(R.id.day_pv);

		initData();
		bindListeners();
	}

	private void initData() {
		years = new ArrayList<String>();
		months = new ArrayList<String>();
		days = new ArrayList<String>();

		calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// Calendar.FEBRUARY - Calendar.FEBRUARY is 0, so the month becomes January, which matches
		// month index 0 being selected below.
		calendar.set(Calendar.MONTH, Calendar.FEBRUARY - Calendar.FEBRUARY);

		// Years run from 1949 through the current year; the last entry is selected, so the wheel
		// opens on the current year.
		for (int i = 1949; i <= calendar.get(Calendar.YEAR); i++) {
			years.add(String.valueOf(i));
		}

		for (int i = 0; i < 12; i++) {
			months.add(String.valueOf(i + 1));
		}

		yearPicker.setData(years);
		yearPicker.setSelected(years.size() - 1);
		monthPicker.setData(months);
		monthPicker.setSelected(0);

		updateDays();
	}

	final void updateDays() {
		// 更新天数
		days.clear();

		String lastDay = formatLastDayOfMonth(calendar);
		// Characters 8 to 10 of the yyyy-MM-dd text are the day of month, so a month ending on the
		// 30th yields "30" and 30 day entries.
		lastDay = lastDay.substring(8, 10);

		for (int i = 1; i <= Integer.valueOf(lastDay); i++) {
			days.add(String.valueOf(i));
		}

		dayPicker.setData(days);
		dayPicker.setSelected(0);
		// formatLastDayOfMonth leaves the calendar on the month's last day, so the day is reset to
		// 1 to agree with the picker's index 0; for February of a leap year the helper steps from
		// the 1st to the 1st of March and back one day, giving 29.
		calendar.set(Calendar.DATE, 1);
	}

	private void bindListeners() {
		findViewById(R.id.rl_content).setOnClickListener(new DateChooseClickListener(this));

		yearPicker.setOnSelectListener(new DateChooseYearListener(this));
		monthPicker.setOnSelectListener(new DateChooseMonthListener(this));
		dayPicker.setOnSelectListener(new DateChooseDayListener(this));
		rootLayout.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		okView.setOnClickListener(this);

	}

	@Override
	public void onClick(View arg0) {

		// If MiscUtils.isFastClick returns true, the click is dropped before any branch runs.
		if (MiscUtils.isFastClick(arg0))
			return;

		switch (arg0.getId()) {
		case R.id.relativeLay_root:
			finish();
			break;
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.tv_ok:
			Intent intent = new Intent();
			// Calendar is Serializable, so the whole calendar goes into the result under
			// DATE_EXTRA, together with the custom result code RESULT_CODE_DATE rather than
			// RESULT_OK.
			intent.putExtra(DATE_EXTRA, calendar);
			setResult(RESULT_CODE_DATE, intent);
			finish();
			break;
		}

	}

	/**
	 * Changes the calendar that is passed in: it moves to day 1, forward one month, then back one
	 * day, which lands on the last day of the original month before formatting.
	 */
	public static String formatLastDayOfMonth(Calendar calendar) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		calendar.set(Calendar.DATE, 1);
		calendar.add(Calendar.MONTH, 1);
		calendar.add(Calendar.DATE, -1);
		return dateFormat.format(calendar.getTime());
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public void finish() {

		clearContent();
		super.finish();

	}

	public void clearContent() {
		// relativeLay_root must be a RelativeLayout or this cast throws; the root is made
		// transparent and emptied on every finish, including the OK path.
		RelativeLayout rootLayoutWrap = (RelativeLayout) rootLayout;
		rootLayoutWrap.setBackgroundColor(0x00000000);
		rootLayoutWrap.removeAllViews();
	}
}
