/*
 * Shows recommended users as two views: a ViewPager of hot users in pages of three with a dot
 * indicator, and a grid of new users. onCreate binds the views, shows a loading dialog and asks
 * RecommendationStore to load. LoadRecommendCallback then calls onRecommendationsLoaded, or on
 * failure calls showToast and dismissLoading. The helper listeners and runnable in this package
 * read the package-private fields store, the two adapters, followAllButton and scrollContent
 * directly. Event 32770 updates the isfollow flags of matching stored users and refreshes both
 * adapters.
 */
package com.zendavo.app.recommendation;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.recommendation.model.RecommendationStore;
import com.zendavo.app.recommendation.adapter.HotRecommendationsAdapter;
import com.zendavo.app.recommendation.adapter.RecommendUserGridAdapter;
import com.zendavo.app.recommendation.bean.RecommendUserBean;
import com.zendavo.app.view.GridViewInScrollView;
import com.zendavo.app.view.LinearLayGuidPoints;
import com.brarario.android.vl.DensityUtils;

import java.util.List;

public class RecommendationActivity extends FLActivity {

    /**
     * Shared with the listener classes in this package. Its lists back both adapters, so changes
     * made to them show after a notify.
     */
    RecommendationStore store;
    /**
     * Null until the first successful load; FollowAllCallback and onEvent check it for null before
     * refreshing.
     */
    HotRecommendationsAdapter hotAdapter;
    /**
     * Created at most once, on the first load that has new users; it is null-checked wherever it
     * is notified.
     */
    RecommendUserGridAdapter userAdapter;
    ImageView followAllButton;
    /**
     * ScrollToTopRunnable scrolls this back to the top after each load.
     */
    ScrollView scrollContent;
    private GridViewInScrollView gridView;
    private ViewPager viewPager;
    private LinearLayGuidPoints pointsIndicator;
    private LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendation);
        rootLayout = (LinearLayout) findViewById(R.id.linearLay_root);
        scrollContent = (ScrollView) findViewById(R.id.scrollView_content);
        viewPager = (ViewPager) findViewById(R.id.viewpager_recomendation);
        // Keeps up to 20 pages on each side of the current one attached. HotRecommendationsAdapter
        // builds every page view up front in any case.
        viewPager.setOffscreenPageLimit(20);
        gridView = (GridViewInScrollView) findViewById(R.id.gridview_recomendation);
        pointsIndicator = (LinearLayGuidPoints) findViewById(R.id.linearLay_point);
        pointsIndicator.setSelectSpecial(false);
        pointsIndicator.setPointDrawables(R.drawable.shape_bg_follow_dynamics, R.drawable.shape_bg_followed_dynamics);
        followAllButton = (ImageView) findViewById(R.id.img_follow_all);

        // getModel supplies the store, and loadRecommendations checks it for null before using it.
        this.store = getModel(RecommendationStore.class);
        // 32770: follow state changed event
        registerEvents(new int[]{32770});
        // Records the named page event through UmengSetup.
        getModel(UmengSetup.class).recordEvent(RecommendationActivity.this.getApplicationContext(), "newPeopleRecomPage");
        // The loading dialog stays up until the load ends: onRecommendationsLoaded dismisses it, and
        // a failed load dismisses it through dismissLoading after its toast.
        showLoginWaiting("加载中...");
        loadingDialog.show();
        bindListeners();
        loadRecommendations();
    }

    private void bindListeners() {
        findViewById(R.id.img_back).setOnClickListener(new BackClickListener(this));
        followAllButton.setOnClickListener(new FollowAllClickListener(this));
    }

    private void loadRecommendations() {
        // With a null store nothing is requested, and the loading dialog shown in onCreate stays
        // up.
        if (this.store != null) {
            this.store.loadRecommendation(new LoadRecommendCallback(this, null, 0));
        }
    }

    /**
     * Called by LoadRecommendCallback on success, after RecommendationStoreCallback has filled the
     * store's lists. It rebuilds the hot pager each time but reuses the grid adapter once one
     * exists. It then shows an empty page if both lists are empty, and closes the dialog.
     */
    final void onRecommendationsLoaded() {
        // getUserRows returns new row lists, so the pager gets fresh rows. For example, 7 hot
        // users give rows of 3, 3 and 1, which makes 3 pages.
        hotAdapter = new HotRecommendationsAdapter(this, this.store.getUserRows());
        viewPager.setAdapter(hotAdapter);
        // A single page, from 0 to 3 hot users, needs no indicator.
        if (this.store.getUserRows().size() < 2) {
            pointsIndicator.setVisibility(View.GONE);
        } else {
            pointsIndicator.setVisibility(View.VISIBLE);
            pointsIndicator.bindViewPager(viewPager, this.store.getUserRows().size());
        }

        List<RecommendUserBean> data = this.store.getNewUsers();
        // The grid adapter is built on the store's own newUsers list, so a later load that refills
        // that list only needs notifyDataSetChanged. If the first load has no new users, no grid
        // adapter is created.
        if (userAdapter == null && data.size() > 0) {
            userAdapter = new RecommendUserGridAdapter(this, data);
            // getView applies 0.8 to nicknames; the adapter's default of 0 leaves their alpha
            // unchanged.
            userAdapter.setTextAlpha(0.8f);
            gridView.setAdapter(userAdapter);
        } else {
            if (userAdapter != null) {
                userAdapter.notifyDataSetChanged();
            }
        }

        // Posted rather than run now, so the scroll runs after the pending layout of the new
        // adapters.
        scrollContent.post(new ScrollToTopRunnable(this));

        // With no hot and no new users, everything under the root layout is replaced by an empty
        // view with an icon and a message.
        if (this.store.getHotUsers().size() == 0 && this.store.getNewUsers().size() == 0) {
            //显示无内容页面
            rootLayout.removeAllViews();

            View emptyView = View.inflate(this, R.layout.empty_view, null);
            ImageView imageView = (ImageView) emptyView.findViewById(R.id.icon);
            imageView.setImageResource(R.mipmap.newlogo_empty_latest);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // Converts 80 dp to pixels for the icon's top margin; the cast assumes the icon's
            // parent in empty_view is a RelativeLayout.
            params.topMargin = DensityUtils.dpToPx(80.0f);
            imageView.setLayoutParams(params);

            TextView descTextView = (TextView) emptyView.findViewById(R.id.desc);
            descTextView.setText("帅哥美女都别你“撩”走了，没有可推荐的啦");
            rootLayout.addView(emptyView);
        }
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so both checks guard the dismiss.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!this.isDestroyed()) {
                if (this.loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    /**
     * Called after a failed load, which leaves the lists as they were; closes the loading dialog
     * as onRecommendationsLoaded does.
     */
    final void dismissLoading() {
        // Uses the same API level, destroyed and null checks as the dismiss at the end of
        // onRecommendationsLoaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !this.isDestroyed() && this.loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Keeps follow flags in step when a follow or unfollow is dispatched with code 32770, as
     * FollowSuccessCallback and UnfollowResultCallback do. Every hot and new user whose uid equals
     * the event's uid takes its isfollow, then both adapters redraw.
     */
    @Override
    public void onEvent(int evtCode, Object dataObj) {
        super.onEvent(evtCode, dataObj);
        if (evtCode == 32770) {
            if (dataObj != null) {
                // The cast assumes any non-null 32770 payload is a UserInfoBean.
                UserInfoBean UserInfobean = (UserInfoBean) dataObj;
                if (UserInfobean != null) {
                    for (int i = 0; i < store.getHotUsers().size(); i++) {
                        RecommendUserBean bean = store.getHotUsers().get(i);
                        {
                            // The loop does not stop at the first match, so every copy of the user
                            // in the list is updated.
                            if (bean.uid == UserInfobean.getUid()) {
                                bean.isfollow = UserInfobean.getIsfollow();
                            }
                        }
                    }
                    for (int i = 0; i < store.getNewUsers().size(); i++) {
                        RecommendUserBean bean = store.getNewUsers().get(i);
                        {
                            if (bean.uid == UserInfobean.getUid()) {
                                bean.isfollow = UserInfobean.getIsfollow();
                            }
                        }
                    }
                    // The notify calls make the grids rebind their cells, which shows or hides
                    // each follow overlay from the new flags.
                    if (userAdapter != null) {
                        userAdapter.notifyDataSetChanged();
                    }
                    if (hotAdapter != null) {
                        hotAdapter.notifyRowsChanged();
                    }
                }
            }
        }
    }

}
