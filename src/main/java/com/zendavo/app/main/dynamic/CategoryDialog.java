/*
 * Full-screen picker dialog that shows the category list as a three-column grid of images. The
 * adapter copies items from the shared category loader, creating and registering that loader if
 * none exists yet. show() copies them again, so the grid reflects whatever the loader holds at
 * that moment. Tapping an image dismisses the dialog and posts the chosen category id. The close
 * view also dismisses it, ignoring fast repeat taps.
 */
package com.zendavo.app.main.dynamic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zendavo.app.R;
import com.zendavo.app.StandardDialog;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.main.dynamic.bean.CategoryTypeBean;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.app.view.refreshlistview.grid.BaseGridAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryDialog {

    private RefreshListView listView;
    private CategoryGridAdapter adapter;
    private Activity activity;
    StandardDialog dialog;

    public CategoryDialog(Activity activity) {
        this.activity = activity;
        dialog = new StandardDialog(activity,
                R.layout.dialog_new_category_video,
                -1, -1);
        // The view lookups need the dialog's layout, so this runs after the dialog is created.
        initViews();
    }

    private void initViews() {

        dialog.findViewById(R.id.relativeLay_root);

        adapter = new CategoryGridAdapter(activity);

        listView = (RefreshListView) dialog.findViewById(R.id.listview_content);
        listView.setHeaderRefreshEnable(false);
        listView.setFooterRefreshEnable(false);
        // Pull-to-refresh is off at both ends; the grid is refilled only through refresh().
        listView.setAdapter(adapter);

        View closeView = dialog.findViewById(R.id.relativeLay_close);
        if (null != closeView) {
            closeView.setOnClickListener(new CategoryDialogCloseListener(this));
        }

        dialog.setOnDismissListener(new CategoryDialogDismissListener(this));
    }

    public void refresh() {
        if (adapter != null) {
            // Refills from what the loader already buffers rather than starting a new load.
            adapter.resetCache();
        }
    }

    public void show() {
        this.dialog.show();
        // Refreshing after show picks up items the loader gained since the adapter was built.
        this.refresh();
    }

    public StandardDialog getDialog() {
        return this.dialog;
    }

    public class CategoryGridAdapter extends BaseGridAdapter {

        private LayoutInflater inflater = null;
        private List<CategoryTypeBean> items = null;

        public CategoryGridAdapter(Activity activity) {
            super(activity);
            inflater = activity.getLayoutInflater();
            items = new ArrayList<CategoryTypeBean>();
            // getCategoryLoader(false) creates and registers the loader when missing, so it
            // returns a loader here.
            DataLoaderFactory.getCategoryLoader(false).loadInto(items);
        }

        void resetCache() {
            if (items != null) {
                items.clear();
                DataLoaderFactory.getCategoryLoader(false)
                        .loadInto(items);
                // Makes the grid rebuild its rows from the refilled list.
                notifyDataSetChanged();
            }
        }

        @Override
        public int getVerticalSpacing() {
            // All four spacing and padding values are 9dp converted to pixels for the screen
            // density.
            return DensityUtils.dpToPx(9.0F);
        }

        @Override
        public int getHorizontalSpacing() {
            return DensityUtils.dpToPx(9.0F);
        }

        @Override
        public int getPaddingLeft() {
            return DensityUtils.dpToPx(9.0F);
        }

        @Override
        public int getPaddingRight() {
            return DensityUtils.dpToPx(9.0F);
        }

        @Override
        public View getItemView(int position, View convertView,
                                ViewGroup parent) {
            CategoryViewHolder holder = null;
            // New views get a holder and a fixed size; recycled views reuse both through their
            // tag.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.view_item_new_recycler_category_list, null);
                holder = new CategoryViewHolder(convertView);

                // Height is width times 1.2321428, truncated: a 100px-wide item is 123px tall.
                int height = (int) (1.2321428F * getItemWidth());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        getItemWidth(), height);
                convertView.setLayoutParams(params);
                convertView.setTag(holder);
            } else {
                holder = (CategoryViewHolder) convertView.getTag();
            }
            // getRowSize returns the item at position, not a size.
            CategoryTypeBean bean = this.getRowSize(position);
            holder.bind(bean);
            return convertView;
        }

        class CategoryViewHolder {

            public CategoryViewHolder(View convertView) {
                image = (RoundedImageView) convertView
                        .findViewById(R.id.img_category_bg);
            }

            void bind(CategoryTypeBean bean) {
                if (null != image) {
                    // IMAGE_OPTIONS is static, so it is built once and shared by every dialog
                    // instance.
                    if (null == IMAGE_OPTIONS) {
                        IMAGE_OPTIONS = ImageOptions
                                .getOptions(0);
                    }
                    ImageLoader.getInstance().displayImage(bean.bg_img, image,
                            IMAGE_OPTIONS);
                    // A new listener on each bind ties the click to this row's bean, which matters
                    // when the view is recycled.
                    image.setOnClickListener(new CategoryItemClickListener(CategoryDialog.this, bean));
                }
            }

            public RoundedImageView image;
        }

        @Override
        public Object getRowData(int position) {
            return this.getRowSize(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getColumnCount() {
            // Three items per row; getItemCount counts items, not rows.
            return 3;
        }

        public CategoryTypeBean getRowSize(int position) {
            return items.get(position);
        }
    }

    private static DisplayImageOptions IMAGE_OPTIONS = null;
}
