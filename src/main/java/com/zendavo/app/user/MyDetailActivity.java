package com.zendavo.app.user;

import android.content.Context;
import android.content.Intent;

import com.zendavo.app.user.adapter.MyDetailContentPagerAdapter;
import com.zendavo.app.user.bean.UserBean;
import com.zendavo.app.user.fragment.mydetail.MyDetailContentFansFragment;
import com.zendavo.app.user.fragment.mydetail.MyDetailContentFollowsFragment;
import com.zendavo.app.user.fragment.mydetail.MyDetailContentLivesFragment;
import com.zendavo.app.user.fragment.mydetail.MyDetailContentMainFragment;

/**
 * The signed-in user's own detail page: profile, lives, follows and fans tabs.
 */
public class MyDetailActivity extends DetailBaseActivity {

    /** tab: 0 profile, 1 lives, 2 follows, 3 fans. */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, MyDetailActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        UserBean user = userManager.getUser();
        if (user == null) {
            finish();
            return;
        }
        showUser(user);
        fragments.add(MyDetailContentMainFragment.newInstance(null));
        fragments.add(MyDetailContentLivesFragment.newInstance(user.uid));
        fragments.add(MyDetailContentFollowsFragment.newInstance());
        fragments.add(MyDetailContentFansFragment.newInstance());
        viewPager.setAdapter(new MyDetailContentPagerAdapter(getSupportFragmentManager(), fragments));
        int tab = getIntent().getIntExtra("tab", 0);
        viewPager.setCurrentItem(tab);
        selectTab(tab);
        if (user.avatar != null) {
            requestData(user.avatar);
        }
    }

    private void showUser(UserBean user) {
        nickView.setText(user.nickname);
        locateSign.setText(user.individualsign);
    }

    @Override
    public void onEvent(int event, Object data) {
        if (event == 32771 && userManager.getUser() != null) {
            showUser(userManager.getUser());
        }
    }
}
