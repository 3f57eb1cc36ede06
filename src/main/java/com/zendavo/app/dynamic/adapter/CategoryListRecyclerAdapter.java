/*
 * Feeds a RecyclerView of category images: each CategoryTypeBean's bgimg is loaded with 5 dp
 * rounded corners through AppService, and a tap goes to an ItemClickListener given the adapter and
 * the position. The adapter keeps the caller's list by reference, so changes to it need a notify
 * call before they show.
 */
package com.zendavo.app.dynamic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zendavo.app.AppService;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.dynamic.categoryvideo.bean.CategoryTypeBean;
import com.brarario.android.vl.DensityUtils;

import java.util.List;

public class CategoryListRecyclerAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    private Context context;
    private List<CategoryTypeBean> categories;

    public CategoryListRecyclerAdapter(Context context, List<CategoryTypeBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_item_recycler_category_list, parent, false);
        CategoryViewHolder viewHolder = new CategoryViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        CategoryTypeBean bean = categories.get(position);
        FLApplication.getInstance().getModelManager().getModel(AppService.class).displayImage(bean.bgimg, holder.imageView, FLApplication.getInstance().getModelManager().getModel(AppService.class).getRoundOptions(DensityUtils.dpToPx(5.0F)));
        holder.imageView.setOnClickListener(new ItemClickListener(this, position));
        // Only the last item gets a 10 dp right margin; the else branch resets it to 0 because
        // holders are recycled, e.g. with 5 items the holder bound at position 4 may later be
        // rebound at position 1 and would otherwise keep the margin.
        if (position == categories.size() - 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            params.rightMargin = DensityUtils.dpToPx(10.0F);
            holder.imageView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            params.rightMargin = 0;
            holder.imageView.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
