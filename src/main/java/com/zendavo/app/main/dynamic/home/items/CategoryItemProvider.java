/*
 * Supplies the feed row of view type 7, which holds a title and a horizontal RecyclerView of
 * category covers. createView inflates the row and stores its two child views in a CategoryTag on
 * the row's tag, and bindView reads that tag back, so any view passed to bindView must come from
 * createView. Each bind installs a fresh horizontal LinearLayoutManager and a new CategoryAdapter
 * over the item's payload list. The adapter builds CategoryViewHolders with fixed-size covers and
 * gives each cover a CategoryClickListener.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.main.dynamic.bean.CategoryTypeBean;
import com.zendavo.app.main.dynamic.bean.DynamicBean;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry.DynamicItem;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry.ItemFactory;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryItemProvider implements ItemFactory {

    public static final int TYPE_CATEGORY = 7;

    @Override
    public int getViewType() {
        return TYPE_CATEGORY;
    }

    /**
     * The returned item has no payload. bindView casts payload to an ArrayList of
     * CategoryTypeBean, so that list must be set before the item is bound.
     */
    public static DynamicItem createItem() {
        return new DynamicItem(TYPE_CATEGORY);
    }

    @Override
    public DynamicItem parseItem(DynamicBean json) {
        // The DynamicBean argument is not read here; the item gets only its view type.
        DynamicItem dynamicBean = new DynamicItem(getViewType());
        return dynamicBean;
    }

    @Override
    public View findViewById(View dataItem, int id) {
        return null;
    }

    @Override
    public View createView(String curTypeName, int position, Activity host, LayoutInflater mInflater, DynamicItem item) {
        // Inflated with a null parent, so layout params on the XML root are not applied at this
        // point.
        View view = mInflater.inflate(R.layout.item_dynamic_category_video, null, false);
        CategoryTag tag = new CategoryTag();
        tag.titleView = (TextView) view.findViewById(R.id.tv_like_people);
        tag.categoryList = (RecyclerView) view.findViewById(R.id.recycler_like_able);
        view.setTag(tag);
        return view;
    }

    @Override
    public boolean bindView(String curTypeName, int position, View v, DynamicItem item) {
        CategoryTag tag = (CategoryTag) v.getTag();
        // A new layout manager and adapter are made on every bind, so nothing from a previously
        // bound item carries over to a recycled row.
        LinearLayoutManager requestManager = new LinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false);
        tag.categoryList.setLayoutManager(requestManager);
        // The payload cast requires an ArrayList of CategoryTypeBean. The adapter keeps this same
        // list reference, and click listeners read from it later.
        CategoryAdapter adapter = new CategoryAdapter(v.getContext(), (ArrayList<CategoryTypeBean>) item.payload);
        tag.categoryList.setAdapter(adapter);
        return true;
    }

    static class CategoryTag {
        TextView titleView;
        RecyclerView categoryList;
    }

    /**
     * Adapter over the category list. items is package-visible because CategoryClickListener reads
     * beans from it when a cover is tapped.
     */
    static class CategoryAdapter extends RecyclerView.Adapter {
        private Context context;
        List<CategoryTypeBean> items;

        public CategoryAdapter(Context context, List<CategoryTypeBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.view_item_new_recycler_category_list, parent, false));
        }

        public void bindHolder(CategoryViewHolder holder, int position) {
            final CategoryTypeBean item = items.get(position);
            // The corner radius is a fixed 5dp, converted to pixels on each bind.
            holder.coverView.setCornerRadius(DensityUtils.dpToPx(5));
            //图片
            ImageLoader.getInstance().displayImage(item.bg_img, holder.coverView, ImageOptions.getNewestIconOptions());
            holder.coverView.setOnClickListener(new CategoryClickListener(this, position));
            // Only the last cover gets a 10dp right margin, which matches the 10dp left margin
            // every holder sets, so the strip ends with the same gap it starts with. The other
            // covers are reset to 0 because holders are reused across positions and would
            // otherwise keep a stale margin. With 3 items, positions 0 and 1 get 0 and position 2
            // gets 10dp.
            if (position == items.size() - 1) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.coverView.getLayoutParams();
                params.rightMargin = DensityUtils.dpToPx(10);
                holder.coverView.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.coverView.getLayoutParams();
                params.rightMargin = 0;
                holder.coverView.setLayoutParams(params);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((CategoryViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * The constructor fixes the cover at 112 by 138 dp with a 10dp left margin. The cover's params
     * are cast to RelativeLayout.LayoutParams, so it must sit inside a RelativeLayout.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView coverView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            coverView = (RoundedImageView) itemView.findViewById(R.id.img_category_bg);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            params.width = DensityUtils.dpToPx(112);
            params.height = DensityUtils.dpToPx(138);
            params.leftMargin = DensityUtils.dpToPx(10);
            coverView.setLayoutParams(params);
        }
    }
}
