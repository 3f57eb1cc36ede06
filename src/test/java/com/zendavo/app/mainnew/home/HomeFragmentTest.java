/*
 * Drives the home screen's hot list under Robolectric with StandInServer started before any screen
 * is built. The first test hosts HomeFragment in a bare FragmentActivity, then pages the list with
 * load more and refresh and taps a cover. The second opens MainActivity signed in and taps the
 * banner on show. The third sets the title bar colour through HomeHotCallback. The helpers at the
 * end find the child fragment that takes the refresh calls and the HotListAdapter beneath any
 * adapters the ListView wraps around it.
 */
package com.zendavo.app.mainnew.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zendavo.app.search.DiscoverSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.tortezo.datouduobao.main.ProductList.DBProductListActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.main.home.hot.FeedItemView;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.mainnew.MainActivity;
import com.zendavo.app.mainnew.home.hot.HotListAdapter;
import com.zendavo.app.search.DiscoverSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import standin.StandInServer;

/** J5: the home screen's hot tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void hotTabShowsBannersAndLivesPagesAndOpensALive() {
        StandInServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once rather than queueing it, so the fragment is
        // attached by the next line. The hot list's view may still come later, which is why the
        // next step polls for it.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeFragment.newInstance(null), HomeFragment.TAG).commitNow();
        waitFor(() -> activity.findViewById(R.id.listview_home_hot) != null);
        ListView list = activity.findViewById(R.id.listview_home_hot);
        // The adapter is taken only once and then watched through load more and refresh, so the
        // counts below pass only if those calls update this same instance.
        HotListAdapter adapter = adapter(list);
        // Four rows make the first page here, and the later waits follow from it: 8 after one more
        // page, then back to 4 after a refresh.
        waitFor(() -> adapter.getItemCount() == 4);

        // the banners came with the first page and sit above the lives, the most watched first
        ViewPager banners = activity.findViewById(R.id.viewpager_banners);
        assertEquals(100, banners.getAdapter().getCount());
        // getRowData returns the bean behind a row; it is cast to LatestLiveBean to read its room
        // id and nickname.
        assertEquals("R1", ((LatestLiveBean) adapter.getRowData(0)).room_id);
        assertEquals("R4", ((LatestLiveBean) adapter.getRowData(3)).room_id);
        assertEquals("张三", ((LatestLiveBean) adapter.getRowData(0)).nickname);

        // load more appends the next page; the last page ends the paging
        list.setSelection(list.getCount() - 1);
        ((com.zendavo.app.view.refreshlistview.RefreshAbsListView.RefreshListener) fragmentOf(activity)).onLoadMore();
        waitFor(() -> adapter.getItemCount() == 8);
        // Row 4 is the first row of the appended page.
        assertEquals("R7", ((LatestLiveBean) adapter.getRowData(4)).room_id);

        // pull to refresh reloads the first page only
        ((com.zendavo.app.view.refreshlistview.RefreshAbsListView.RefreshListener) fragmentOf(activity)).onRefresh();
        // The count falls from 8 back to 4 instead of growing, so a refresh replaces the appended
        // rows rather than adding to them.
        waitFor(() -> adapter.getItemCount() == 4);

        // a tap on a live's cover opens the live screen for its room
        FeedItemView row = (FeedItemView) adapter.getItemView(0, null, list);
        row.coverImage.performClick();
        // The start is read from the application's shadow, not the host activity's, so this test
        // expects the launch to go through FLApplication.
        Intent started = shadowOf(FLApplication.getInstance()).getNextStartedActivity();
        assertEquals(LiveLookerActivity.class.getName(), started.getComponent().getClassName());
        // The room travels as a serializable LiveReadyBean under the room_message extra.
        assertEquals("R1", ((LiveReadyBean) started.getSerializableExtra("room_message")).getRoom_id());
    }

    /** The shop banner (operate_type 5) on 首页 opens the shop's list for the signed-in user, and it lists the products. */
    @Test
    public void theShopBannerOpensTheShopListWithItsProducts() {
        StandInServer.start();
        // Signing in before MainActivity is built means the shop banner opens for user 10010.
        DiscoverSupport.signIn("10010");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the pager and its adapter are polled for, because the banners arrive only after the
        // page has loaded.
        waitFor(() -> main.findViewById(R.id.viewpager_banners) != null
                && ((ViewPager) main.findViewById(R.id.viewpager_banners)).getAdapter() != null);
        ViewPager banners = main.findViewById(R.id.viewpager_banners);
        // the first banner by sort, the page shown
        com.zendavo.app.Utils.MiscUtils.lastClickTime = 0;
        // Activities that MainActivity started during setup are cleared, so the next started
        // intent can only come from the banner.
        shadowOf(main).clearNextStartedActivities();
        ((View) banners.getAdapter().instantiateItem(banners, banners.getCurrentItem())).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(DBProductListActivity.class.getName(), shop.getComponent().getClassName());

        // The product list is built from the captured intent, so it gets exactly the extras the
        // banner put there.
        DBProductListActivity list = Robolectric.buildActivity(DBProductListActivity.class, shop).setup().get();
        // The wait ends once any text in the window's view tree matches the product title the
        // server holds.
        waitFor(() -> DiscoverSupport.texts(list.getWindow().getDecorView()).contains("Apple iPhone 15 128G"));
    }

    /**
     * The bar keeps the colour that its page and the hot list's scroll set: white on the latest page
     * while the hot list, under its banner, scrolls, and white on the hot page chosen again after
     * its list scrolled the banner away.
     */
    @Test
    public void theBarKeepsTheColourThatItsPageAndTheHotListsScrollSet() {
        StandInServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = HomeFragment.newInstance(null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home, HomeFragment.TAG).commitNow();
        // The callback is built directly on the fragment, so its calls reach HomeFragment as the
        // hot list's own events would.
        HomeHotCallback callback = new HomeHotCallback(home);
        // The sequence is: hide the top bar, switch to page 1, report a scroll of 0, then check
        // for opaque white (0xffffffff).
        callback.onTopBarHidden();
        home.setHomeViewPager(1);
        callback.onScrolled(0);
        assertEquals(0xffffffff, ((android.graphics.drawable.ColorDrawable) home.titleLayout.getBackground()).getColor());
        // Next the hot list reports a scroll as far as it can go, and the hot page is chosen
        // again. The bar must still read white, so switching pages does not undo the colour.
        callback.onScrolled(-Integer.MAX_VALUE);
        home.setHomeViewPager(0);
        assertEquals(0xffffffff, ((android.graphics.drawable.ColorDrawable) home.titleLayout.getBackground()).getColor());
    }

    /**
     * HomeFragment is looked up by TAG, and its first child fragment is the hot list's. Callers
     * cast it to RefreshListener. The call throws if the fragment is missing or has no child.
     */
    private static Object fragmentOf(FragmentActivity activity) {
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
        return home.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * The ListView may wrap its adapter, for example in a HeaderViewListAdapter when it has
     * headers or footers. The loop unwraps any depth of wrappers, and the cast throws if the
     * innermost adapter is not a HotListAdapter.
     */
    private static HotListAdapter adapter(ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        while (adapter instanceof android.widget.WrapperListAdapter) {
            adapter = ((android.widget.WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return (HotListAdapter) adapter;
    }
}
