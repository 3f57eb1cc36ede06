/*
 * Sets the picked year on the date chooser's shared calendar, resets the month to January and then
 * has the activity refresh its range of days.
 */
package com.zendavo.app.user;

import java.util.Calendar;

import com.zendavo.app.view.PickerView;

class DateChooseYearListener implements PickerView.OnPickerSelectListener {

    private final DateChooseActivity activity;

    DateChooseYearListener(DateChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPickerSelect(String selected) {
        // 根据选择结果设置对应的年份
        activity.calendar.set(Calendar.YEAR, Integer.valueOf(selected));
        // Calendar month 0 is January. The day of month is left unchanged here.
        activity.calendar.set(Calendar.MONTH, 0);
        // 由于年份变换，需要刷新天数的选择区间
        activity.updateDays();
    }
}
