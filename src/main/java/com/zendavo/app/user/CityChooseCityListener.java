/*
 * Rewrites the city chooser's shared selectedCity string whenever the picker settles on a value.
 */
package com.zendavo.app.user;

import com.zendavo.app.view.PickerView;

/**
 * Listener类用于城市选择页面中选择框的选中事件，
 * 当选择框中的数据发生改变时，更新activity中保存的用户所选地址信息，
 * 只需将信息中空格后的部分替换为刚刚选择的结果。
 */
class CityChooseCityListener implements PickerView.OnPickerSelectListener {

    private final CityChooseActivity activity;

    CityChooseCityListener(CityChooseActivity activity) {
        this.activity = activity;
    }

    /**
     * The part before the first space is kept and everything after it is replaced. For example, "A
     * B C" with the selection "D" becomes "A D", and "A" becomes "A D".
     */
    @Override
    public void onPickerSelect(String selected) {
        // 更新用户所选城市信息
        activity.selectedCity = activity.selectedCity.split(" ")[0] + " " + selected;
    }
}
