package com.zendavo.app.dynamic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.dynamic.manager.DynamicDataManager;
import com.zendavo.app.main.dynamic.bean.Dtype1N2Bean;
import com.zendavo.app.main.dynamic.bean.Dtype3Bean;
import com.zendavo.app.main.dynamic.bean.Dtype4Bean;
import com.zendavo.app.mainnew.MainActivity;
import com.zendavo.app.search.DiscoverSupport;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.UserBean;
import com.brarario.android.vl.VLListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SignedForm;
import standin.StandInServer;

/** J6: the main screen's dynamics tab shows the server's feed: live, users you may like, followers' follows; dtypes it has no row for are left out. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsFragmentTest {

    @Test
    public void theDynamicsTabShowsTheServersFeed() {
        StandInServer.start();
        UserBean user = new UserBean();
        user.uid = "10010";
        user.sid = "sid-10010";
        FLApplication.getInstance().getModelManager().getModel(UserManager.class).setUser(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getMainTabBar().getTabView(1).performClick();
        main.getSupportFragmentManager().executePendingTransactions();

        VLListView list = main.findViewById(R.id.lv_dynamics);
        DiscoverSupport.waitFor(() -> list.getItemCount() == 3);
        assertEquals("张三", ((Dtype1N2Bean) list.getItem(0)).nickname);
        assertEquals("风一样的男子", ((List<Dtype3Bean>) list.getItem(1)).get(0).userinfo.nickname);
        assertEquals(1, ((Dtype4Bean) list.getItem(2)).followers.size());
        DiscoverSupport.waitFor(() -> list.getListView().getChildCount() == 3);
    }

    /** Opening 我的 after 动态: the user's new info refreshes the feed's header once, with no loop of requests. */
    @Test
    public void aUserChangeRefreshesTheHeaderWithoutALoop() {
        StandInServer server = StandInServer.start();
        DiscoverSupport.signIn("10010");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getMainTabBar().getTabView(1).performClick();
        main.getMainTabBar().getTabView(3).performClick();
        long settle = System.currentTimeMillis() + 3000;
        DiscoverSupport.waitFor(() -> System.currentTimeMillis() > settle);
        int asked = server.log().size();
        long idle = System.currentTimeMillis() + 2000;
        DiscoverSupport.waitFor(() -> System.currentTimeMillis() > idle);
        assertEquals(asked, server.log().size());
    }

    /** A load-more appends the next page; a refresh goes back to the first page alone. */
    @Test
    public void loadMoreAppendsTheNextPageAndRefreshStartsOver() {
        StandInServer.start();
        DiscoverSupport.signIn("10010");
        DynamicDataManager manager = FLApplication.getInstance().getModelManager().getModel(DynamicDataManager.class);
        manager.requestDynamics(true, null);
        DiscoverSupport.waitFor(() -> manager.getDynamics().size() == 4);
        manager.requestDynamics(false, null);
        DiscoverSupport.waitFor(() -> manager.getDynamics().size() == 5);
        assertEquals(2, manager.getDynamics().get(4).dtype);
        manager.requestDynamics(true, null);
        DiscoverSupport.waitFor(() -> manager.getDynamics().size() == 4);
    }

    /** After the last page (hasnextpage 0) the footer reads 已全部加载 and a further pull up asks for no page 3, until the list reloads. */
    @Test
    public void theLastPageEndsLoadMore() {
        StandInServer.start();
        DiscoverSupport.signIn("10010");
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.getMainTabBar().getTabView(1).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        VLListView list = main.findViewById(R.id.lv_dynamics);
        DiscoverSupport.waitFor(() -> list.getItemCount() == 3);
        list.loadFooter.onLoading();
        DiscoverSupport.waitFor(() -> list.getItemCount() == 4);
        list.loadFooter.onLoading();
        long idle = System.currentTimeMillis() + 1000;
        DiscoverSupport.waitFor(() -> System.currentTimeMillis() > idle);
        assertTrue(SignedForm.received().stream().noneMatch(r -> r.contains("l_DynamicList") && r.contains("pageindex=3")));
        assertEquals("已全部加载", ((TextView) list.findViewById(R.id.headerFooterText)).getText().toString());
        // back on the main screen the first page reloads, and a pull up loads page 2 again
        screen.pause().resume();
        DiscoverSupport.waitFor(() -> list.getItemCount() == 3);
        list.loadFooter.onLoading();
        DiscoverSupport.waitFor(() -> list.getItemCount() == 4);
    }

    /** The tab's view built again (detached, then attached) gets the pull loader: a pull up on the new list loads page 2. */
    @Test
    public void aRecreatedViewGetsItsOwnLoader() {
        StandInServer.start();
        DiscoverSupport.signIn("10010");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getMainTabBar().getTabView(1).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        DiscoverSupport.waitFor(() -> ((VLListView) main.findViewById(R.id.lv_dynamics)).getItemCount() == 3);
        android.support.v4.app.Fragment tab = main.getSupportFragmentManager().findFragmentByTag(DynamicsFragment.TAG);
        long firstPages = SignedForm.received().stream().filter(r -> r.contains("l_DynamicList")).count();
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        VLListView list = main.findViewById(R.id.lv_dynamics);
        // the new loader and the resume each reload page 1; both land before the pull up
        DiscoverSupport.waitFor(() -> SignedForm.received().stream().filter(r -> r.contains("l_DynamicList")).count() == firstPages + 2);
        long settle = System.currentTimeMillis() + 1000;
        DiscoverSupport.waitFor(() -> System.currentTimeMillis() > settle && list.getItemCount() == 3);
        list.loadFooter.onLoading();
        DiscoverSupport.waitFor(() -> list.getItemCount() == 4);
    }
}
