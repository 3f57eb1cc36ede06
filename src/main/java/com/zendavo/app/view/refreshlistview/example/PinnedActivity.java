/*
 * Shows 100 groups of 5 text rows in a PinnedHeaderRefreshListView with pinned, translucent group
 * headers and a clickable list header. onCreate requests the no-title feature before
 * setContentView, adds the header with HeaderClickListener, attaches MixedPinnedAdapter over the
 * groups list, enables pinning and both refresh directions, and hands row clicks to
 * ItemClickListener, which reads item text back through the adapter field. MixedPinnedAdapter
 * alternates two header styles by section parity and draws every child row in the light style.
 * SectionTextAdapter is a second adapter that builds its titles from indices instead of reading
 * groups. Header refreshes end immediately and footer loads do nothing.
 */
package com.zendavo.app.view.refreshlistview.example;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.pinned.PinnedHeaderBaseAdapter;
import com.zendavo.app.view.refreshlistview.pinned.PinnedHeaderRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PinnedActivity extends Activity implements RefreshAbsListView.OnRefreshListener {

	private PinnedHeaderRefreshListView listView = null;
	/**
	 * Package-visible and typed as the base adapter so ItemClickListener can call getSectionItem
	 * on it.
	 */
	PinnedHeaderBaseAdapter adapter = null;
	private List<Group> groups = new ArrayList<Group>();

	/**
	 * One group: its header title and the row texts listed under it.
	 */
	public static class Group {
		public String title;
		public ArrayList<String> items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before any content is set, so this precedes
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		listView = new PinnedHeaderRefreshListView(this);
		listView.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		listView.setSelector(android.R.color.transparent);

		listView.setDividerHeight(0);
		listView.setHeaderIsTranslucent(true);

		setContentView(listView);

		TextView headerView = createLightItemView();
		headerView.setText("header");
		// Taps on the header view show a toast through HeaderClickListener.
		headerView.setOnClickListener(new HeaderClickListener(this));

		listView.addHeaderView(headerView);

		listView.setHeaderIsTranslucent(true);
		adapter = new MixedPinnedAdapter();
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(this);
		listView.setPinned(true);
		listView.setHeaderRefreshEnable(true);
		listView.setFooterRefreshEnable(true);

		listView.setOnPinnedItemClickListener(new ItemClickListener(this));

		for (int i = 0; i < 100; i++) {
			Group group = new Group();
			group.title = "分组" + i;
			group.items = new ArrayList<String>();
			for (int j = 0; j < 5; j++) {
				// Row texts read like 分组3子项2, group index then row index.
				group.items.add("分组" + i + "子项" + j);
			}
			groups.add(group);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onHeaderRefresh() {
		// Nothing is reloaded; the refresh ends as soon as it starts.
		listView.setHeaderRefreshFinish(true);
	}

	@Override
	public void onFooterLoad() {
	}

	// view types of the group and item rows
	private static final int VIEW_TYPE_GROUP_DARK = 0;
	/**
	 * Header styles are 0 and 1 and row styles 2 and 3; these are the values getViewType and
	 * getChildViewType return and that getSectionView branches on.
	 */
	private static final int VIEW_TYPE_GROUP = 1;
	private static final int VIEW_TYPE_ITEM_LIGHT = 2;
	private static final int VIEW_TYPE_ITEM = 3;
	private static final int VIEW_TYPE_COUNT = 4;

	/**
	 * Holder stored as a header view's tag so a recycled header's TextView can be recovered from
	 * it; ChildHolder does the same for rows.
	 */
	private class GroupHolder {
		TextView view;
	}

	private class ChildHolder {
		TextView view;
	}

	/**
	 * Black at alpha 0xaa over the list's transparent background, with white text; used for odd
	 * sections.
	 */
	private TextView createDarkGroupView() {
		TextView tmpView = new TextView(this);
		tmpView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tmpView.setBackgroundColor(Color.parseColor("#aa000000"));
		tmpView.setPadding(30, 30, 30, 30);
		tmpView.setTextColor(getResources().getColor(android.R.color.white));
		return tmpView;
	}

	/**
	 * Darker gray with white text; used for even sections.
	 */
	private TextView createGroupView() {
		TextView tmpView = new TextView(this);
		tmpView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tmpView.setBackgroundColor(getResources().getColor(
				android.R.color.darker_gray));
		tmpView.setPadding(30, 30, 30, 30);
		tmpView.setTextColor(getResources().getColor(android.R.color.white));
		return tmpView;
	}

	/**
	 * White with black text; used for the list header and, as type 2, for every child row.
	 */
	private TextView createLightItemView() {
		TextView tmpView = new TextView(this);
		tmpView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tmpView.setBackgroundColor(getResources().getColor(
				android.R.color.white));
		tmpView.setPadding(30, 30, 30, 30);
		tmpView.setTextColor(getResources().getColor(android.R.color.black));
		return tmpView;
	}

	/**
	 * Darker gray with black text, built for child type 3.
	 */
	private TextView createItemView() {
		TextView tmpView = new TextView(this);
		tmpView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tmpView.setBackgroundColor(getResources().getColor(
				android.R.color.darker_gray));
		tmpView.setPadding(30, 30, 30, 30);
		tmpView.setTextColor(getResources().getColor(android.R.color.black));
		return tmpView;
	}

	public class MixedPinnedAdapter extends PinnedHeaderBaseAdapter {

		@Override
		public int getViewTypeCount() {
			// Four types: two header styles and two row styles, matching the values 0 to 3.
			return 4;
		}

		public int getViewType(int section) {
			// Even sections get type 1 and odd sections type 0: section 4 gives 1 (gray), section
			// 7 gives 0 (dark).
			return section % 2 == 0 ? 1 : 0;
		}

		public int getChildViewType(int section, int position) {
			// Every child row gets type 2, the light style.
			return 2;
		}

		@Override
		public int getSectionCount() {
			return groups.size();// group count
		}

		@Override
		public int getSectionRowCount(int section) {
			return groups.get(section).items.size();
		}

		public Object getSectionData(int section) {
			return getGroupTitle(section);
		}

		@Override
		public Object getSectionItem(int section, int position) {
			return getItemTitle(section, position);
		}

		@Override
		public View getSectionView(int section, View convertView,
				ViewGroup parent) {
			// The type only picks the factory when a new header must be built; a recycled header
			// keeps its view and just gets new text.
			int groupViewType = getViewType(section);
			GroupHolder holder;
			if (null == convertView) {
				holder = new GroupHolder();

				if (groupViewType == 0) {
					holder.view = createDarkGroupView();
				} else if (groupViewType == 1) {
					holder.view = createGroupView();
				}
				convertView = holder.view;
				// The holder travels as the view's tag so the else branch can recover it.
				convertView.setTag(holder);
			} else {
				holder = (GroupHolder) convertView.getTag();
			}
			holder.view.setText(getGroupTitle(section));
			return convertView;
		}

		/**
		 * This overload, with a row position, builds child rows; the one above without it builds
		 * headers.
		 */
		@Override
		public View getSectionView(int section, int position, View convertView,
				ViewGroup parent) {
			int itemViewType = getChildViewType(section, position);
			ChildHolder holder;
			if (null == convertView) {
				holder = new ChildHolder();

				if (itemViewType == 2) {
					holder.view = createLightItemView();
				} else if (itemViewType == 3) {
					holder.view = createItemView();
				}

				convertView = holder.view;
				convertView.setTag(holder);
			} else {
				holder = (ChildHolder) convertView.getTag();
			}
			holder.view.setText(getItemTitle(section, position));
			return convertView;
		}

		public String getGroupTitle(int groupPosition) {
			return groups.get(groupPosition).title;
		}

		public String getItemTitle(int groupPosition, int childPosition) {
			return groups.get(groupPosition).items.get(childPosition);
		}

		@Override
		public boolean hasSectionHeader(int section) {
			// Every section has a header.
			return !false;
		}
	}

	/**
	 * Adapter with 100 sections of 5 rows whose titles are built from the indices rather than read
	 * from groups.
	 */
	public class SectionTextAdapter extends PinnedHeaderBaseAdapter {

		@Override
		public int getSectionCount() {
			return 100;
		}

		@Override
		public int getSectionRowCount(int section) {
			return 5;
		}

		public Object getSectionData(int section) {
			return getGroupTitle(section);
		}

		@Override
		public Object getSectionItem(int section, int position) {
			return getItemTitle(section, position);
		}

		@Override
		public boolean hasSectionHeader(int section) {
			// Section 5 is the only one without a header row.
			return section != 5;
		}

		@Override
		public View getSectionView(int section, View convertView,
				ViewGroup parent) {
			TextView groupView = null;
			if (null == convertView) {
				groupView = createDarkGroupView();
				convertView = groupView;
			} else {
				groupView = (TextView) convertView;
			}
			groupView.setText(getGroupTitle(section));
			return convertView;
		}

		@Override
		public View getSectionView(int section, int position, View convertView,
				ViewGroup parent) {
			TextView itemView = null;
			if (null == convertView) {
				itemView = createLightItemView();
				convertView = itemView;
			} else {
				itemView = (TextView) convertView;
			}
			itemView.setText(getItemTitle(section, position));
			return convertView;
		}

		public String getGroupTitle(int groupPosition) {
			// Group 12 is titled 分组12.
			return "分组" + groupPosition;
		}

		public String getItemTitle(int groupPosition, int childPosition) {
			return "分组" + groupPosition + "子项" + childPosition;
		}

	}

}
