/*
 * Pages a gift list across a swipeable pager, ten gifts per page. setGifts copies the incoming
 * list and setupPages builds one LiveGiftGridView per ten-item slice, then installs them through a
 * ViewPagerAdapter. Each grid receives the whole list, its own slice and the slice's start index,
 * so a position on a page can be mapped back to the full list. Taps on any grid cell come back
 * here and go to the registered select listener as the tapped LiveGiftItem.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.live.adapter.ViewPagerAdapter;
import com.zendavo.app.live.room.GiftManager;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftViewPager extends NestedViewPager implements AdapterView.OnItemClickListener,EventBus.EventListener{

    private List<LiveGiftGridView> gridViews;
    private List<LiveGiftInfoBean> gifts = new ArrayList<>();

    private GiftManager giftService;
    private LiveGiftDialog.OnGiftSelectListener giftSelectListener;
    private Context context;

    public LiveGiftViewPager(Context context) {
        this(context, null);
    }

    public LiveGiftViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        giftService = GiftManager.getInstance();
    }

    /**
     * A null or empty list is ignored and the current pages stay. A non-empty list replaces the
     * held copy and rebuilds every page.
     */
    public void setGifts(List<LiveGiftInfoBean> gifts) {
        if (gifts != null && gifts.size() > 0) {
            this.gifts.clear();
            this.gifts.addAll(gifts);
            setupPages();
        }
    }

    private void setupPages() {
        // Ten per page, rounded up. For example, 23 gifts give ceil(2.3) = 3 pages, covering
        // indexes 0-9, 10-19 and 20-22.
        int pageCount = (int) Math.ceil(gifts.size() / 10d);
        Checks.log("当前的表情数量为"+gifts.size());
        gridViews = new ArrayList<>(pageCount);
        for (int i = 0; i < pageCount; i++) {
            LiveGiftGridView gridView = new LiveGiftGridView(getContext());
            int startIndex = i * 10;
            // Clamping to the list size keeps the subList of the last, partial page in range.
            int endIndex = Math.min(startIndex + 10, gifts.size());
            gridView.setGifts(gifts, gifts.subList(startIndex, endIndex), startIndex);
            gridView.setOnItemClickListener(this);
            gridViews.add(gridView);
        }
        Checks.log("setAdapter viewpager:");
        // Setting the offscreen limit to the page count keeps every grid alive, so swiping never
        // destroys and rebuilds one.
        setOffscreenPageLimit(gridViews.size());
        setAdapter(new ViewPagerAdapter<>(gridViews));
    }

    public void setOnGiftSelectListener(LiveGiftDialog.OnGiftSelectListener giftSelectListener) {
        this.giftSelectListener = giftSelectListener;
    }

    @Override
    public void onEvent(int id, Object obj) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are dropped until setOnGiftSelectListener has been called. The cast below relies
        // on every grid cell view being a LiveGiftItem.
        if (giftSelectListener != null) {
            giftSelectListener.onGiftSelected((LiveGiftItem) view);
        }
    }
}
