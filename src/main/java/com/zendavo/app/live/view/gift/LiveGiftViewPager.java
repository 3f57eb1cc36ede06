/*
 * A swipeable gift picker. It copies a gift list, cuts it into pages of ten, and builds one
 * LiveGiftGridView per page, all served by a ViewPagerAdapter. Every page stays alive offscreen. A
 * tap on any grid cell is forwarded as a LiveGiftItem to the registered GiftSelectListener.
 */
package com.zendavo.app.live.view.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.live.adapter.ViewPagerAdapter;
import com.zendavo.app.live.bean.LiveGiftInfoBean;
import com.zendavo.app.live.room.GiftManager;
import com.zendavo.app.live.view.NestedViewPager;
import com.zendavo.app.live.view.dialog.LiveGiftDialog;
import com.brarario.android.vl.EventBus;
import com.brarario.android.vl.Checks;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftViewPager extends NestedViewPager implements
        AdapterView.OnItemClickListener, EventBus.EventListener {

    private Context context;
    /**
     * The page grids hold subList views of this list. It must change only through setGifts, which
     * clears it and then rebuilds every page.
     */
    private List<LiveGiftInfoBean> gifts = new ArrayList<LiveGiftInfoBean>();
    private List<LiveGiftGridView> gridViews;
    private GiftManager giftService;
    private LiveGiftDialog.GiftSelectListener listener;

    public LiveGiftViewPager(Context context) {
        this(context, null);
    }

    public LiveGiftViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        giftService = GiftManager.getInstance();
    }

    /**
     * Null or empty input is ignored and the current pages stay. Otherwise the list is replaced
     * and all pages are rebuilt.
     */
    public void setGifts(List<LiveGiftInfoBean> gifts) {
        if (gifts == null || gifts.size() <= 0) {
            return;
        }
        this.gifts.clear();
        this.gifts.addAll(gifts);
        buildPages();
    }

    //每页10个礼物，每页一个表格
    private void buildPages() {
        // Dividing by 10.0 forces floating-point division before rounding up. For example, 23
        // gifts give ceil(2.3) = 3 pages, whereas integer division would give 2 and lose the last
        // three gifts.
        int pageCount = (int) Math.ceil(gifts.size() / 10.0);
        Checks.log("当前的表情数量为" + gifts.size(), new Object[0]);
        gridViews = new ArrayList<LiveGiftGridView>(pageCount);
        for (int i = 0; i < pageCount; i++) {
            LiveGiftGridView grid = new LiveGiftGridView(getContext());
            // For the third page of 23 gifts, start is 20 and end is 30, which is clamped to 23,
            // so the page holds three gifts.
            int start = i * 10;
            int end = start + 10;
            if (end > gifts.size()) {
                end = gifts.size();
            }
            grid.setData(gifts, gifts.subList(start, end), start);
            grid.setOnItemClickListener(this);
            gridViews.add(grid);
        }
        Checks.log("setAdapter viewpager:", new Object[0]);
        // Setting the limit to the page count keeps every grid attached, so no page is destroyed
        // and recreated while swiping.
        setOffscreenPageLimit(gridViews.size());
        ViewPagerAdapter adapter = new ViewPagerAdapter<>(gridViews);
        this.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onGiftSelected((LiveGiftItem) view);
        }
    }

    public void setOnGiftSelectListener(LiveGiftDialog.GiftSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(int eventId, Object eventData) {

    }
}
