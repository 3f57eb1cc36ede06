/*
 * Handles title bar taps on the address creation screen: LEFT_FIRST finishes
 * DBAddressCreateActivity, and every other position is ignored.
 */
package com.tortezo.datouduobao.main.address;

import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.main.view.TitleBarPosition;

/**
 * 标题栏回调
 */
class CreateTitleListener implements TitleBarListener {

	final DBAddressCreateActivity activity;

	CreateTitleListener(DBAddressCreateActivity dbAddressCreateActivity) {
		this.activity = dbAddressCreateActivity;
	}

	@Override
	public void onPositionSelected(TitleBarPosition pos) {
		switch (pos) {
		case LEFT_FIRST:
			activity.finish();
			break;
		}
	}

}
