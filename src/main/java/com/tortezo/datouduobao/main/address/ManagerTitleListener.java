/*
 * Handles title bar taps on the address list screen: LEFT_FIRST finishes DBAddressManagerActivity,
 * and every other position is ignored.
 */
package com.tortezo.datouduobao.main.address;

import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.main.view.TitleBarPosition;

/**
 * 地址列表标题栏回调
 */
class ManagerTitleListener implements TitleBarListener {

	final DBAddressManagerActivity activity;

	ManagerTitleListener(DBAddressManagerActivity dbAddressManagerActivity) {
		this.activity = dbAddressManagerActivity;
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
