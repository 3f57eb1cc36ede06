/*
 * Stores each value chosen in the picker in the chooser activity's selectedConstellation field,
 * replacing the earlier choice without any checks.
 */
package com.zendavo.app.user;

import com.zendavo.app.view.PickerView;

/**
 * Listener类用于城市选择页面中选择框的选中事件，
 * 当选择框中的数据发生改变时，将选择的结果保存到activity中。
 */
class CityChooseDistrictListener implements PickerView.OnPickerSelectListener {

    private final CityChooseActivity activity;

    CityChooseDistrictListener(CityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPickerSelect(String selected) {
        // 保存刚刚选择的结果
        activity.selectedConstellation = selected;
    }
}
