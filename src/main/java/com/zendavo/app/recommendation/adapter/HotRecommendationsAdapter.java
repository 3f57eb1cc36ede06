/*
 * Pages hot users for a ViewPager, one page per row. The constructor inflates each page with its
 * own RecommendUserGridAdapter and stores that adapter as the view's tag. instantiateItem then
 * only attaches the prebuilt view, and destroyItem detaches it. notifyRowsChanged reads the tags
 * to refresh every page's grid. The page count is fixed at construction, so a new row list needs a
 * new adapter.
 */
package com.zendavo.app.recommendation.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.R;
import com.zendavo.app.recommendation.bean.RecommendUserBean;
import com.zendavo.app.view.GridViewInScrollView;

import java.util.ArrayList;
import java.util.List;

public class HotRecommendationsAdapter extends PagerAdapter {
    private Context context;
    private List<List<RecommendUserBean>> rows;
    private List<View> rowViews;

    public HotRecommendationsAdapter(Context context, List<List<RecommendUserBean>> rows) {
        this.context = context;
        this.rows = rows;
        this.rowViews = new ArrayList<>();
        // For example, rows of sizes 3, 3 and 1 give three page views.
        for (int i = 0; i < this.rows.size(); i++) {
            View adapterView = View.inflate(context, R.layout.item_banners_recommend_users, null);
            GridViewInScrollView gridView = (GridViewInScrollView) adapterView.findViewById(R.id.gridview_banners);
            RecommendUserGridAdapter adapter = new RecommendUserGridAdapter(context, this.rows.get(i));
            gridView.setAdapter(adapter);
            // The tag holds the grid adapter so that notifyRowsChanged can reach it.
            adapterView.setTag(adapter);
            this.rowViews.add(adapterView);
        }
    }

    public void notifyRowsChanged() {
        for (int i = 0; i < this.rowViews.size(); i++) {
            ((RecommendUserGridAdapter) this.rowViews.get(i).getTag()).notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.rowViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a match is an identity match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.rowViews.get(position));
        return this.rowViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
