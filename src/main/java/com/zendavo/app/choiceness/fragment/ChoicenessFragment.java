package com.zendavo.app.choiceness.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.FLBaseView;
import com.zendavo.app.FLFragment;
import com.zendavo.app.ImageLoader;
import com.zendavo.app.R;
import com.zendavo.app.choiceness.Newest.views.NewestViewNew;
import com.zendavo.app.choiceness.adapter.ChoicenessPagerAdapter;
import com.zendavo.app.choiceness.discvoery.views.DiscoveryView;
import com.zendavo.app.message.MessageManager;
import com.zendavo.app.user.manager.UserInfoManager;
import com.zendavo.app.view.VAvatorView;
import com.zendavo.app.view.YLHTitleBar;
import com.brarario.android.vl.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选页，最外层
 */
public class ChoicenessFragment extends FLFragment {

    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private ViewPager viewPager;
    private YLHTitleBar titleBar;
    private ChoicenessPagerAdapter pagerAdapter;
    /*头像*/
    VAvatorView avatorView;
    /*用户信息管理*/
    UserInfoManager userManager;
    private View rootView;

    private ImageView tabLineImage;
    int tabLineWidth;
    private ImageView rightImage;
    //pages of the view pager
    private List<FLBaseView> pageViews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only views are looked up here. Services and page setup wait for onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_choiceness, null);
        avatorView = (VAvatorView) findView(rootView, R.id.vimg_avator);
        msgPointView = findView(rootView, R.id.view_msg_point);
        rightImage = (ImageView) findView(rootView, R.id.img_right);
        tabLineImage = (ImageView) findView(rootView, R.id.img_tabline);
        viewPager = (ViewPager) findView(rootView, R.id.viewpager_content);
        titleBar = (YLHTitleBar) findView(rootView, R.id.pager_titlebar);
        titleBar.setTitleSize(16);
        titleBar.setTextBold(true);
        titleBar.setTextColors(Color.BLACK, R.color.color_1ecfff);
        pageViews = new ArrayList<>();
        // Hidden until the first unread count message reports a count above zero.
        msgPointView.setVisibility(View.GONE);
        // 32771 triggers a user info reload and 32769 updates the unread dot. Both are handled in
        // onMessage.
        registerEvents(new int[]{32771});
        //消息接收
        registerEvents(new int[]{32769});
        return rootView;
    }


    /*消息指示*/
    private View msgPointView;
    /*第一次回到页面不刷新*/
    private boolean firstResume = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userManager = getModel(UserInfoManager.class);
        // The avatar is set only when user info and its thumbnail both exist. Otherwise the view
        // keeps its default look.
        if (userManager.getUserInfo() != null && userManager.getUserInfo().avatarthumb != null) {
            avatorView.setAvatar(userManager.getUserInfo().avatarthumb, FLApplication.getInstance().getModelManager().getModel(ImageLoader.class).getDefaultOptions(), userManager.getUserInfo().isauthentication ==0 ? null : BitmapFactory.decodeResource(getResources(), R.mipmap.v_point));
        }
        initPages();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            refresh();
        }

    }

    public void initPages() {
        // Page order must match the titles list below. Index 0 is the hot page and index 1 is the
        // newest page.
        pageViews.add(new DiscoveryView(getContext()));
        pageViews.add(new NewestViewNew(getContext()));

        List<String> titles = new ArrayList<>();
        titles.add("热门");
        titles.add("最新");

        pagerAdapter = new ChoicenessPagerAdapter(getContext(), pageViews, titles);
        viewPager.setAdapter(pagerAdapter);
        titleBar.setupWithViewPager(viewPager);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The tab indicator is scaled to 80 dp wide by 8 px high, regardless of the source bitmap
        // size.
        tabLineWidth = DensityUtils.dpToPx(80.0F);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.r_android_discovery_line);
        bitmap = Bitmap.createScaledBitmap(bitmap, tabLineWidth, 8, true);
        tabLineImage.setImageBitmap(bitmap);
    }


    public void bindListeners() {
        avatorView.setOnClickListener(new AvatarClickListener(ChoicenessFragment.this));
        rightImage.setOnClickListener(new RightImageClickListener(ChoicenessFragment.this));
        viewPager.addOnPageChangeListener(new PageChangeListener(ChoicenessFragment.this));
    }

    /**
     * 刷新，头像，和底层的页面
     */
    @Override
    public void refresh() {
        // userManager is assigned in onActivityCreated, so a refresh before that does nothing.
        if (userManager != null) {
            avatorView.setAvatar(userManager.getUserInfo().avatarthumb, FLApplication.getInstance().getModelManager().getModel(ImageLoader.class).getDefaultOptions(), userManager.getUserInfo().isauthentication ==0 ? null : BitmapFactory.decodeResource(getResources(), R.mipmap.v_point));
            if (pageViews != null) {
                // Every page reloads, not only the visible one.
                for (int i = 0; i < pageViews.size(); i++) {
                    pageViews.get(i).loadData();
                }
            }
        }
    }

    /**
     * 切换到指定页
     *
     * @param index 页面序号
     */
    public void selectPage(int index) {
        if (viewPager != null && index >= 0 && index <= viewPager.getChildCount() - 1) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onEvent(int msgId, Object msgData) {
        super.onEvent(msgId, msgData);
        switch (msgId) {
            case 32769:
                // The dot is driven by the manager's current count, not by the message payload.
                int unReadCount = getModel(MessageManager.class).getUnreadCount();
                if (unReadCount > 0) {
                    msgPointView.setVisibility(View.VISIBLE);
                } else {
                    msgPointView.setVisibility(View.GONE);
                }
                break;
            case 32771:
                // Fetches fresh user info when message 32771 arrives.
                userManager.requestUserInfo(new UserInfoCallback(ChoicenessFragment.this, null, 0));
                break;
        }
    }
}
