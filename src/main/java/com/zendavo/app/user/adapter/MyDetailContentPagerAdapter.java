/*
 * Serves a caller-supplied list of MyDetailBaseFragment pages by position. The list is held by
 * reference, so its size and items are read on each call. instantiateItem and setPrimaryItem only
 * forward to FragmentPagerAdapter.
 */
package com.zendavo.app.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zendavo.app.user.fragment.mydetail.MyDetailBaseFragment;

import java.util.List;

public class MyDetailContentPagerAdapter extends FragmentPagerAdapter {

	private List<MyDetailBaseFragment> pages;

	public MyDetailContentPagerAdapter(FragmentManager fm, List<MyDetailBaseFragment> pages) {
		super(fm);
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the stored instance; FragmentPagerAdapter calls getItem only when its fragment
		// manager has no page for that position yet.
		return pages.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return (Fragment) super.instantiateItem(container, position);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}
}
