/*
 * A horizontally paged grid of gifts. It starts with two empty pages and asks GiftListFetcher for
 * the list. setGifts then splits the returned gifts into pages of GiftPanelView.getCount() items,
 * each shown by one GiftPanelView that GiftPagerAdapter hands to the pager. One SelectionMarker is
 * shared by all panels, so at most one cell across all pages is marked. Selection changes flow
 * through onGiftItemSelected into the GiftBurstBean and the GiftPagerCallback. Panels are only
 * ever appended, so a shorter gift list leaves trailing panels empty.
 */
package com.zendavo.app.live.gift;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zendavo.app.live.gift.resource.GiftListFetcher;
import com.zendavo.app.live.gift.bean.GiftBean;
import com.zendavo.app.live.gift.bean.GiftBurstBean;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerView extends ViewPager implements GiftPanelView.GiftItemSelectListener {

    /**
     * One panel per page of giftPages, in the same order; the adapter and page listener read this
     * list directly.
     */
    List<GiftPanelView> panels = new ArrayList<>();
    private SelectionMarker marker = new SelectionMarker();
    private int pageWidth;
    private int pageHeight;
    private List<List<GiftBean>> giftPages;
    private Context context;
    GiftPagerCallback callback = null;
    /**
     * Holds the chosen gift and its send count; LiveGiftListView reads both when sending.
     */
    GiftBurstBean burstBean = new GiftBurstBean();
    /**
     * getGiftList does nothing while this is true.
     */
    boolean loading = false;
    boolean pageReady = false;
    boolean listFetched = false;
    private boolean firstSelected = false;

    private PagerAdapter adapter = new GiftPagerAdapter(this);

    private OnPageChangeListener pageChangeListener = new GiftPageChangeListener(this);

    public GiftPagerView(Context context) {
        super(context);
        initPager(context);
    }

    public GiftPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPager(context);
    }

    public void setGiftPagerCallBack(GiftPagerCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the measured size with the screen width and the fixed page height from
        // initPager, whatever the parent allows.
        setMeasuredDimension(pageWidth, pageHeight);
    }

    private void initPager(Context context) {
        // Skips all setup in the layout editor.
        if (isInEditMode()) return;

        this.context = context;
        pageWidth = context.getResources().getDisplayMetrics().widthPixels;
        pageHeight = GiftDimens.getPagePaddingTotal();
        setAdapter(adapter);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
        setOnPageChangeListener(pageChangeListener);
        // Two empty placeholder pages give the pager panels before any gift data arrives.
        List<List<GiftBean>> pages = new ArrayList<>(2);
        List<GiftBean> page1 = new ArrayList<>();
        List<GiftBean> page2 = new ArrayList<>();
        pages.add(page1);
        pages.add(page2);
        setGiftPages(pages);

        // listFetched is still false here, so this starts the first fetch.
        initGifts();
    }

    /**
     * The first call adopts the given list and builds one panel per page. Later calls only add
     * panels for pages past the current panel count and keep using the first list, so callers must
     * pass that same list back after editing it, as setGifts does. Every call then refreshes all
     * panels and reports the current page and page count.
     */
    public void setGiftPages(List<List<GiftBean>> pages) {
        //first initialize pages
        if (giftPages == null) {
            giftPages = pages;
            int pageSize = giftPages.size();
            for(int i = 0; i < pageSize; i ++){
                addPanel(i);
            }
        } else {
            for (int i = panels.size(); i < pages.size(); i++) {
                addPanel(i);
            }
        }
        adapter.notifyDataSetChanged();
        refreshPanels();

        if(giftPages.size() > 0 && callback != null){
            callback.onPageChanged(getCurrentItem(), giftPages.size());
        }
    }

    /**
     * Marks the first gift of the first page at most once per view; firstSelected stops later
     * calls from selecting it again.
     */
    public void selectFirstGift(){
        if(!firstSelected && giftPages.size() > 0){
            List<GiftBean> gifts = giftPages.get(0);
            if(gifts != null && gifts.size() > 0) {
                GiftBean gift = gifts.get(0);
                if (gift != null && panels.size() > 0 && panels.get(0).getItem(0) != null) {
                    panels.get(0).getItem(0).showSelected();
                    firstSelected = true;
                    burstBean.selectGift(gift);
                    marker.selectedPage = 0;
                    marker.selectedPosition = 0;
                    if(callback != null){
                        callback.onGiftSelected(gift);
                    }
                }
            }
        }
    }

    public void refreshPanels() {
        for (GiftPanelView panel : panels) {
            panel.refreshItems();
        }
    }

    /**
     * The tag stores the page index, which GiftPanelView.refreshItems compares with the marker.
     * The panel keeps a reference to the page list itself, so later in-place edits of that list
     * appear after refreshItems.
     */
    private void addPanel(int index) {
        GiftPanelView panel = new GiftPanelView(context);
        panel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pageHeight));
        panel.setMarker(marker);
        panel.setTag(index);
        panel.setList(giftPages.get(index));
        panel.setOnGiftItemSelectListener(this);
        panels.add(panel);
    }

    @Override
    public void onGiftItemSelected(int pageIndex, int position) {
        // Indexes outside the current data are ignored. Tapping the already marked cell does
        // nothing, so the burst bean and callback are not notified again.
        if (pageIndex < giftPages.size()) {
            List<GiftBean> page = giftPages.get(pageIndex);
            if (position < page.size()) {
                final GiftBean gift = page.get(position);
                if (marker.selectedPage != pageIndex || marker.selectedPosition != position) {
                    // The previous cell is deselected first, which stops its burst animation.
                    if (marker.selectedPage != -1 && marker.selectedPosition != -1) {
                        panels.get(marker.selectedPage).getItem(marker.selectedPosition).hideSelected();
                    }
                    marker.selectedPage = pageIndex;
                    marker.selectedPosition = position;
                    panels.get(pageIndex).getItem(position).showSelected();
                    burstBean.selectGift(gift);
                    if(callback != null){
                        callback.onGiftSelected(gift);
                    }
                }
            }
        }
    }

    public void clearSelection() {
        // -1 is the value every reader of the marker treats as no selection.
        if (marker.selectedPage != -1 && marker.selectedPosition != -1) {
            panels.get(marker.selectedPage).getItem(marker.selectedPosition).hideSelected();
            marker.selectedPage = -1;
            marker.selectedPosition = -1;
        }
        burstBean.reset();
        if (callback != null) {
            callback.onGiftCleared();
        }
    }

    public SelectionMarker getMarker() {
        return marker;
    }

    /**
     * Returns null when page or position is out of range. Position is checked against the fixed
     * cell count, so the empty cells of a page are still returned.
     */
    public View getItemView(int page, int position) {
        if (page < panels.size()) {
            GiftPanelView panelView = panels.get(page);
            if (position < panelView.getCount()) {
                GiftPanelView panel = panels.get(page);
                return panel.getItem(position);
            }
        }
        return null;
    }

    /**
     * Looks up the data, not the views; returns null for out-of-range indexes or before any pages
     * exist.
     */
    public GiftBean getGift(int page, int position) {
        if (giftPages != null && page < giftPages.size() && position < giftPages.get(page).size()) {
            return giftPages.get(page).get(position);
        }
        return null;
    }

    public GiftBurstBean getGiftBurstBean() {
        return burstBean;
    }

    public static class SelectionMarker {
        public int selectedPage = -1;
        public int selectedPosition = -1;
    }


    /**
     * While listFetched is false this fetches the list; after that it only applies the one-time
     * first selection.
     */
    public void initGifts() {
        if (!listFetched) {
            getGiftList();
        } else {
            selectFirstGift();
        }
    }

    public void getGiftList() {
        if (!loading) {
            loading = true;
            GiftListFetcher.getInstance().refresh(new GiftPagerDataCallback(this));
        }
    }

    /**
     * Splits the flat list into pages of GiftPanelView.getCount() gifts. It edits the existing
     * page lists in place, so the panels, which hold those lists, see the new data. An empty list
     * clears every page but keeps all of them.
     */
    final void setGifts(List<GiftBean> gifts) {
        //generate pages
        List<List<GiftBean>> pages = giftPages;
        if (gifts.size() == 0) {
            int pageSize = pages.size();
            //clear all pages
            for (int i = 0; i < pageSize; i++) {
                List<GiftBean> page1 = pages.get(i);
                if (page1 != null) {
                    page1.clear();
                }
            }
            setGiftPages(pages);
            if (callback != null) {
                callback.onPageChanged(getCurrentItem(), pages.size());
            }
        } else {
            int itemCount = GiftPanelView.getCount();
            // Ceiling division: 23 gifts at 10 per page gives 2 + 1 = 3 pages, the last holding
            // gifts 20 to 22; 20 gifts gives exactly 2.
            int pageCount = (gifts.size() / itemCount) + ((gifts.size() % itemCount) > 0 ? 1 : 0);
            if (pageCount > pages.size()) {
                // New page lists are appended here; setGiftPages then sees more pages than panels
                // and adds the missing panels.
                for (int i = pages.size(); i < pageCount; i++) {
                    pages.add(new ArrayList<GiftBean>());
                }
            }
            for (int i = 0; i < pageCount; i++) {
                List<GiftBean> page = new ArrayList<>(itemCount);
                for (int j = 0; j < itemCount && (i * itemCount + j) < gifts.size(); j++) {
                    page.add(gifts.get(i * itemCount + j));
                }
                pages.get(i).clear();
                pages.get(i).addAll(page);
            }
            // Pages beyond the new count are emptied rather than removed, so the pager keeps its
            // page count; with 7 gifts and 3 existing pages, pages 1 and 2 become empty.
            if (pageCount < pages.size()) {
                for (int i = pageCount; i < pages.size(); i++) {
                    List<GiftBean> page = pages.get(i);
                    page.clear();
                }
            }
            setGiftPages(pages);
            if (callback != null) {
                callback.onPageChanged(getCurrentItem(), pages.size());
            }
        }
    }

    /**
     * A null context counts as finishing.
     */
    final boolean isActivityFinishing(){
        if(context == null){
            return true;
        }else {
            return ((Activity)context).isFinishing();
        }
    }

    /**
     * Events sent from the pager to its host; onPagerShown, onGiftsReloaded and onGiftsUpdated are
     * not called from this class.
     */
    public interface GiftPagerCallback {

        void onPagerShown();

        void onGiftSelected(GiftBean bean);

        void onPageChanged(int index, int size);

        void onGiftCleared();

        void onGiftsReloaded();

        void onGiftsUpdated();
    }
}
