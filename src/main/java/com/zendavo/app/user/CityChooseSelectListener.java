/*
 * Picker callback that hands the text of each selected picker entry straight to
 * CityChooseActivity.loadCities.
 */
package com.zendavo.app.user;

import com.zendavo.app.view.PickerView;

class CityChooseSelectListener implements PickerView.OnPickerSelectListener {
    final CityChooseActivity activity;
    CityChooseSelectListener(CityChooseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPickerSelect(String text) {
        activity.loadCities(text);
    }
}
