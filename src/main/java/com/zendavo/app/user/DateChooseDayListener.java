/*
 * Writes the picked day into the date chooser's shared calendar as DAY_OF_MONTH, after parsing the
 * picker text as an integer.
 */
package com.zendavo.app.user;

import java.util.Calendar;

import com.zendavo.app.view.PickerView;

/**
 * Listener类用于日期选择对话框中天数选择框的选中事件，
 * 当选择框中的数据发生改变时，更新activity中保存的日期。
 */
class DateChooseDayListener implements PickerView.OnPickerSelectListener {

    private final DateChooseActivity activity;

    DateChooseDayListener(DateChooseActivity activity) {
        this.activity = activity;
    }

    /**
     * Picker text that is not a whole number makes Integer.valueOf throw NumberFormatException.
     */
    @Override
    public void onPickerSelect(String selected) {
        // 根据选择结果设置对应的天数
        activity.calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(selected));
    }
}
