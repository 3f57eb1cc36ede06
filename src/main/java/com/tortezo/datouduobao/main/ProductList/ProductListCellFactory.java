/*
 * createView builds one cell in code and stores its child views in a Holder on the cell's tag.
 * bindView then only fills those views from a DBProductGroup, so it must receive a view that
 * createView made. Every bind sets a new click listener, so a reused cell always opens the group
 * it currently shows; the group is passed to the detail activity as the "detail" extra.
 */
package com.tortezo.datouduobao.main.ProductList;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortezo.datouduobao.core.DTImageView;
import com.tortezo.datouduobao.core.DTListView;
import com.tortezo.datouduobao.core.DensityUtil;
import com.tortezo.datouduobao.core.ListCellFactory;
import com.tortezo.datouduobao.main.ProductGroupDetail.DBProductGroupDetailActivity;
import com.tortezo.datouduobao.main.bean.DBProductGroup;
import com.tortezo.datouduobao.main.view.DBProgress;

/**
 * One product group of the list: picture, name, issue, progress and remaining count. A tap opens
 * the group's detail page.
 */
public class ProductListCellFactory implements ListCellFactory<DBProductGroup> {

    @Override
    public View createView(DTListView listView, LayoutInflater inflater, ViewGroup parent) {
        LinearLayout cell = new LinearLayout(listView.getContext());
        cell.setOrientation(LinearLayout.HORIZONTAL);
        cell.setBackgroundColor(0xFFFFFFFF);
        // Converted once and reused both as the cell's padding and as the gap between the picture
        // and the text.
        int pad = DensityUtil.dpToPx(10);
        cell.setPadding(pad, pad, pad, pad);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height taken from the
        // content.
        cell.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        DTImageView image = new DTImageView(listView.getContext());
        // A fixed 80dp square, so rows line up whatever the size of the picture.
        cell.addView(image, new LinearLayout.LayoutParams(DensityUtil.dpToPx(80), DensityUtil.dpToPx(80)));
        LinearLayout info = new LinearLayout(listView.getContext());
        info.setOrientation(LinearLayout.VERTICAL);
        info.setPadding(pad, 0, 0, 0);
        // Width 0 with weight 1 gives the text column all the width left beside the picture.
        cell.addView(info, new LinearLayout.LayoutParams(0, -2, 1));
        TextView name = new TextView(listView.getContext());
        name.setTextColor(0xFF333333);
        name.setTextSize(14);
        // Long names stop at two lines, which keeps the rows close in height.
        name.setMaxLines(2);
        info.addView(name);
        TextView issue = new TextView(listView.getContext());
        issue.setTextColor(0xFF999999);
        issue.setTextSize(12);
        info.addView(issue);
        DBProgress progress = new DBProgress(listView.getContext());
        info.addView(progress, new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(8)));
        TextView remain = new TextView(listView.getContext());
        remain.setTextColor(0xFF666666);
        remain.setTextSize(12);
        info.addView(remain);
        cell.setTag(new Holder(image, name, issue, progress, remain));
        return cell;
    }

    @Override
    public void bindView(DTListView listView, int position, View cellView, DBProductGroup group, Object tag) {
        // The cast fails unless the cell came from createView, because only createView sets a
        // Holder tag.
        Holder holder = (Holder) cellView.getTag();
        holder.image.setURL(group.product_info.product_img);
        holder.name.setText(group.product_info.product_name);
        holder.issue.setText("期号：" + group.group_id);
        // An integer percent, rounded down, with the multiplication done before the division: 37
        // of 120 gives 3700/120 = 30. A total of 0 shows 0 instead of dividing by zero.
        holder.progress.setProgress(group.total_count == 0 ? 0 : group.current_count * 100 / group.total_count);
        // Remaining is total minus current; for example, a total of 120 with 37 taken shows 83.
        holder.remain.setText("总需：" + group.total_count + "  剩余：" + (group.total_count - group.current_count));
        cellView.setOnClickListener(new OpenDetail(group));
    }

    static class Holder {
        final DTImageView image;
        final TextView name;
        final TextView issue;
        final DBProgress progress;
        final TextView remain;

        Holder(DTImageView image, TextView name, TextView issue, DBProgress progress, TextView remain) {
            this.image = image;
            this.name = name;
            this.issue = issue;
            this.progress = progress;
            this.remain = remain;
        }
    }

    static class OpenDetail implements View.OnClickListener {
        final DBProductGroup group;

        OpenDetail(DBProductGroup group) {
            this.group = group;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(view.getContext(), DBProductGroupDetailActivity.class);
            // putExtra only accepts the group because DBProductGroup is Serializable or
            // Parcelable, so the detail page receives a copy, not this object.
            intent.putExtra("detail", group);
            view.getContext().startActivity(intent);
        }
    }
}
