/*
 * Shows a user's gifts as pages in a ViewPager, with a tab row above for sent and received. The
 * uid comes from the launching intent. When it matches the logged-in user, a sent page comes first
 * and a received page follows. Any other uid gets only the received page, with the sent tab and
 * both underlines hidden. The adapter serves pages straight from the shared fragments list, so the
 * list is filled before the adapter is attached. Tab clicks move the pager, and page changes
 * recolour the tabs.
 */
package com.zendavo.app.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.base.BaseFragmentActivity;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.fragment.UserGiftDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物详情模块
 *
 */
public class UserGiftDetailActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public static final String EXTRA_UID = "uid";

    ViewPager viewPager;
    GiftPagerAdapter pagerAdapter;

    LinearLayout getLayout;  //收到礼物的布局
    LinearLayout sendLayout;   //送出礼物的布局

    TextView sendText;   //送出礼物
    TextView getText;     //收到礼物

    View getLine;       //收到礼物的那条线
    View sendLine;      //送出礼物的那条线

    ImageView backImage;  //后退

    List<Fragment> fragments = new ArrayList<>();
    String userId;

    UserManager userManager;

    /**
     * With an empty uid a toast is shown but the activity still starts, just without the extra.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, UserGiftDetailActivity.class);
        if (!TextUtils.isEmpty(uid)) {
            intent.putExtra(EXTRA_UID, uid);
        } else {
            com.brarario.android.vl.VLToast.makeText(context, "用户ID有误！").show();
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_gift_detail);
        // Looked up through the application's model manager because this activity is based on
        // BaseFragmentActivity, not FLActivity.
        userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        userId = getIntent().getStringExtra(EXTRA_UID);
        initViews();
        initPager();
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.img_back);
        backImage.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.vp_gift);
        getLayout = (LinearLayout) findViewById(R.id.ll_get);
        getLayout.setOnClickListener(this);
        sendLayout = (LinearLayout) findViewById(R.id.ll_send);
        sendLayout.setOnClickListener(this);

        sendText = (TextView) findViewById(R.id.tv_send);
        getText = (TextView) findViewById(R.id.tv_get);

        getLine = findViewById(R.id.vv_line_get);
        sendLine = findViewById(R.id.vv_line_send);

    }

    private void initPager() {
        pagerAdapter = new GiftPagerAdapter(getSupportFragmentManager());
        //判断是不是该用户
        if (userManager.getUser() != null && userManager.getUser().uid.equals(String.valueOf(userId))) {
            // On one's own profile the sent tab is visible and its underline starts selected,
            // matching page 0.
            sendLayout.setVisibility(View.VISIBLE);
            getLine.setVisibility(View.INVISIBLE);
            sendLine.setVisibility(View.VISIBLE);
            UserGiftDetailFragment sendedFragment = new UserGiftDetailFragment();
            // The sent-gifts page is configured with the value 256 and this uid.
            sendedFragment.setParams(256, userId);
            fragments.add(sendedFragment);
        } else {
            sendLayout.setVisibility(View.GONE);
            getLine.setVisibility(View.GONE);
            sendLine.setVisibility(View.GONE);
        }

        UserGiftDetailFragment getedFragment = new UserGiftDetailFragment();
        // The received-gifts page is configured with the value 512 and is always added last.
        getedFragment.setParams(512, userId);
        fragments.add(getedFragment);


        // Attached only after the fragments list is complete, since getCount and getItem read it
        // directly.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    /**
     * 页面左右切换对应的选项变换
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_send:
                // The sent tab maps to page 0 and the received tab to page 1, which matches the
                // two-page layout on one's own profile.
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_get:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected tab gets its underline and the colour #FF518C, and the other tab is greyed
        // with #B5B5B5.
        switch (position) {
            case 0:
                sendLine.setVisibility(View.VISIBLE);
                getLine.setVisibility(View.INVISIBLE);
                getText.setTextColor(Color.parseColor("#B5B5B5"));
                sendText.setTextColor(Color.parseColor("#FF518C"));
                break;
            case 1:
                sendLine.setVisibility(View.INVISIBLE);
                getLine.setVisibility(View.VISIBLE);
                getText.setTextColor(Color.parseColor("#FF518C"));
                sendText.setTextColor(Color.parseColor("#B5B5B5"));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns entries of the enclosing activity's fragments list by index; the page count is the
     * list's size, one or two.
     */
    class GiftPagerAdapter extends FragmentPagerAdapter {
        public GiftPagerAdapter(FragmentManager childFragmentManager) {
            super(childFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
