/*
 * Receives gift list results from GiftListFetcher and applies them to a GiftPagerView. It writes
 * the view's loading, listFetched and pageReady flags and the marker's selected page and position
 * directly. onLoaded applies cached data only until pageReady is set. onRefreshed matches the
 * burst bean's gift id against the new list, and keeps the selection marked only if that gift is
 * on the page now shown. onFailure reports an update only while no page is ready. Calls to
 * pagerView.callback are skipped when it is null.
 */
package com.zendavo.app.live.gift;

import android.text.TextUtils;

import com.zendavo.app.live.gift.resource.GiftListFetcher;
import com.zendavo.app.live.gift.bean.GiftBean;

import java.util.List;

/**
 * 分页View数据获取回调
 */
class GiftPagerDataCallback implements GiftListFetcher.GiftListListener {

    final GiftPagerView pagerView;

    GiftPagerDataCallback(GiftPagerView view) {
        this.pagerView = view;
    }

    @Override
    public void onRefreshed(List<GiftBean> gifts, boolean online) {
        // loading is cleared before the finishing check, so even a late result ends the loading
        // state.
        pagerView.loading = false;
        if (!pagerView.isActivityFinishing() && gifts != null) {
            // An empty list clears listFetched and reports onGiftCleared; onGiftsReloaded is not
            // called in this branch.
            if (gifts.size() == 0) {
                pagerView.listFetched = false;
                if (pagerView.callback != null) {
                    pagerView.callback.onGiftCleared();
                }
            } else {
                pagerView.listFetched = true;

                boolean found = false;
                int giftPos = 0;

                // With no burst gift id, the marker is left as it was and only onGiftsReloaded
                // fires.
                if (!TextUtils.isEmpty(pagerView.burstBean.giftId)) {
                    for (int i = 0; i < gifts.size(); i++) {
                        if (TextUtils.equals(pagerView.burstBean.giftId, gifts.get(i).getId())) {
                            pagerView.burstBean.selectGift(gifts.get(i));
                            giftPos = i;
                            found = true;
                            break;
                        }
                    }
                    // A remembered gift that is gone from the list resets the marker to -1/-1 and
                    // clears the selection.
                    if (!found) {
                        pagerView.getMarker().selectedPage = -1;
                        pagerView.getMarker().selectedPosition = -1;
                        if (pagerView.callback != null) {
                            pagerView.callback.onGiftCleared();
                        }
                    } else {
                        // -- 计算选中礼物应该处在哪一页的哪一个item
                        int currentPage = giftPos / GiftPanelView.getCount();
                        // Example: if getCount() returns 8, a gift at index 10 lands on page 1,
                        // item 2.
                        int currentGift = giftPos % GiftPanelView.getCount();
                        // When the gift's page is not the one on screen, the marker is reset
                        // instead of moving the pager.
                        if (pagerView.getCurrentItem() != currentPage) {
                            pagerView.getMarker().selectedPage = -1;
                            pagerView.getMarker().selectedPosition = -1;
                            if (pagerView.callback != null) {
                                pagerView.callback.onGiftCleared();
                            }
                        } else {
                            pagerView.getMarker().selectedPage = currentPage;
                            pagerView.getMarker().selectedPosition = currentGift;
                        }
                    }
                }
                if (pagerView.callback != null) {
                    pagerView.callback.onGiftsReloaded();
                }
            }
            // setGifts runs only when online is true, and it receives an empty list as well.
            if (online) {
                pagerView.setGifts(gifts);
            }
        }
    }

    @Override
    public void onLoaded(List<GiftBean> gifts) {
        // Cached lists apply only before the first page is ready. A null or empty cache leaves
        // pageReady false, so a later call can still fill the page.
        if (!pagerView.isActivityFinishing() && !pagerView.pageReady) {
            if (gifts != null && gifts.size() != 0) {
                pagerView.pageReady = true;
                pagerView.setGifts(gifts);
                if (pagerView.callback != null) {
                    pagerView.callback.onGiftsReloaded();
                }
            }
        }
    }

    @Override
    public void onFailure() {
        pagerView.loading = false;
        // onGiftsUpdated is reported only while nothing has been shown yet.
        if (!pagerView.isActivityFinishing() && !pagerView.pageReady) {
            if (pagerView.callback != null) {
                pagerView.callback.onGiftsUpdated();
            }
        }
    }

}
