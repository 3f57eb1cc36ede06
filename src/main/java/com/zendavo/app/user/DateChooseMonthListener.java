/*
 * Moves the date chooser's shared calendar to the picked month and then asks the activity to
 * rebuild its range of days.
 */
package com.zendavo.app.user;

import java.util.Calendar;

import com.zendavo.app.view.PickerView;

/**
 * Listener类用于日期选择对话框中月份选择框的选中事件，
 * 当选择框中的数据发生改变时，需要调用activity的updateDays()方法来更新天数的选择区间。
 */
class DateChooseMonthListener implements PickerView.OnPickerSelectListener {

    private final DateChooseActivity activity;

    DateChooseMonthListener(DateChooseActivity activity) {
        this.activity = activity;
    }

    /**
     * Picker months run from 1 to 12, while Calendar.MONTH counts from 0, so "2" is stored as 1,
     * which is February.
     */
    @Override
    public void onPickerSelect(String selected) {
        // 根据选择结果设置对应的月份
        activity.calendar.set(Calendar.MONTH, Integer.valueOf(selected) - 1);
        // Setting the day back to 1 stops an old day such as 31 from rolling a shorter month, such
        // as February, over into March when the calendar recomputes.
        activity.calendar.set(Calendar.DAY_OF_MONTH, 1);
        // 由于月份变换，需要刷新天数的选择区间
        activity.updateDays();
    }
}
