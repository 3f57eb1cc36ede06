/*
 * Screen for one topic, passed in as a TopicItem extra; without it the activity finishes at once.
 * A header shows the banner, description and author. When the item has no cover_s, topic/getDetail
 * is requested instead. A ViewPager holds a "hot" and a "new" TopicDetailFragment, and
 * TabIndicator draws an underline that follows page scrolling. The activity is the scroll listener
 * for each fragment's list: it slides the goto button out while a list scrolls and back when it
 * stops. Tapping the button opens the recorder or the live screen, depending on topic.type.
 */
package com.zendavo.app.topic;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.Utils.UrlUtils;
import com.zendavo.app.base.BaseFragmentActivity;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.LiveAuthorActivity;
import com.zendavo.app.main.home.topic.TopicItem;
import com.zendavo.app.network.ApiRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.videocreate.VideoRecorderActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zendavo.basemodule.bitmap.DensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.VLApplication;
import com.brarario.android.vl.VLTitleBar;

public class TopicDetailListActivity extends BaseFragmentActivity implements View.OnClickListener, AbsListView.OnScrollListener{
    private static final String KEY_TOPIC = "topic";
    private ViewPager viewPager;
    TabIndicator tabIndicator;
    private TopicPagerAdapter pagerAdapter;
    RelativeLayout headLayout;
    ImageView bannerImage;
    TextView descText;
    RoundedImageView authorAvatar;
    TextView authorName;
    ImageView gotoButton;

    /**
     * Non-null once onCreate passes parseTopicIntent; later methods dereference it without
     * checking.
     */
    TopicItem topic = null;
    boolean destroyed;

    public static Intent createIntent(Context context, TopicItem topic) {
        Intent intent = new Intent(context, TopicDetailListActivity.class);
        intent.putExtra(KEY_TOPIC, topic);
        return intent;
    }

    public static void start(Context context, TopicItem topic) {
        Intent intent = new Intent(context, TopicDetailListActivity.class);
        intent.putExtra(KEY_TOPIC, topic);
        context.startActivity(intent);
    }



    private ViewPager.OnPageChangeListener pageChangeListener = new TopicDetailPageListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, so no view or title code runs without a topic.
        if (!parseTopicIntent()){
            this.finish();
            return;
        }
        setContentView(R.layout.activity_topic_list);

        initViews();
        initTitleBar();
    }

    /**
     * True only when the extra exists and reads back as a non-null TopicItem.
     */
    private boolean parseTopicIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(KEY_TOPIC)){
            topic = (TopicItem) intent.getSerializableExtra(KEY_TOPIC);
            if (topic != null)
                return true;
        }
        return false;
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager_content);
        viewPager.setOnPageChangeListener(pageChangeListener);
        pagerAdapter = new TopicPagerAdapter(this.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);



        tabIndicator = new TabIndicator();
        tabIndicator.bind(viewPager);

        // The pager and the underline both start on the hot page; selectTab only moves the
        // underline.
        viewPager.setCurrentItem(TopicPagerAdapter.PAGE_HOT);
        tabIndicator.selectTab(TopicPagerAdapter.PAGE_HOT);


       gotoButton = (ImageView) findViewById(R.id.img_goto);
        gotoButton.setOnClickListener(this);
        // A hidden button is never shown, so showGotoButton and hideGotoButton never animate it.
        if (!topic.isOnLine()){
            gotoButton.setVisibility(View.GONE);
        }

        headLayout = (RelativeLayout) findViewById(R.id.rl_head);
        bannerImage = (ImageView) findViewById(R.id.img_banner);
        descText = (TextView) findViewById(R.id.tv_instr);
        authorAvatar = (RoundedImageView) findViewById(R.id.img_head);
        authorName = (TextView) findViewById(R.id.tv_topicpublisher);

        if (topic != null) {
            // A non-empty cover_s means the item already carries header data. Otherwise the header
            // views keep their layout values, and loadTopicDetail hands this activity to
            // TopicDetailInfoHandler.
            if (!TextUtils.isEmpty(topic.cover_s)){
                headLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(topic.cover_s,bannerImage);
                // An empty description hides its view; an empty avatar or name leaves that view as
                // laid out.
                if (!TextUtils.isEmpty(topic.desc)) {
                    descText.setText(topic.desc);
                }else{
                    descText.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(topic.author_avatar)){
                    ImageLoader.getInstance().displayImage(topic.author_avatar,authorAvatar);
                }
                if (!TextUtils.isEmpty(topic.author_name)) {
                    authorName.setText(topic.author_name);
                }
            }else {
                loadTopicDetail();
            }
        }
    }

    private void loadTopicDetail() {
        TopicDetailInfoHandler responseHandler = new TopicDetailInfoHandler(this);
        String url = UrlUtils.joinUrl(ApiConfig.secondaryHost, "topic/getDetail");
        ApiRequest apiRequest = new ApiRequest<>(1,
                url, responseHandler);
        apiRequest.addParam("tid", String.valueOf(topic.tid));
        if (VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser() != null) {
            apiRequest.setSessionAndUser(VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().sid, VLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser().uid);
        }

        RequestHelper.newCall(apiRequest);
    }

    final void initTitleBar() {
        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back,
                new TopicDetailBackListener(this));
        // The title is wrapped in # signs, e.g. "cat" becomes "#cat#".
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "#" + topic.title + "#", 0xFF353847, 0xFFFFFFFF);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_goto:
                // Type 2 opens the video recorder; types 1 and 0 open LiveAuthorActivity with true
                // and false. Any other type does nothing.
                if (topic.type == 2){
                    VideoRecorderActivity.start(this, "#"+topic.title+"#",null,true);
                }else if(topic.type == 1){
                    LiveAuthorActivity.start(this, "","#"+topic.title+"#",true);
                }else if (topic.type == 0) {
                    LiveAuthorActivity.start(this, "","#"+topic.title+"#",false);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.logError("qrm","onScrollStateChanged");
        // Any state other than idle hides the button, and only idle brings it back.
        if (scrollState == SCROLL_STATE_IDLE){
            showGotoButton();
        }else {
            hideGotoButton();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Records whether the button is slid out, so repeated scroll events start at most one
     * animation per change.
     */
    private boolean gotoHidden = false;
    private void showGotoButton() {
        if (gotoHidden && gotoButton.isShown()) {
            gotoHidden = false;
            // Slides in from 40 dp right of its place over 200 ms; hideGotoButton runs the same
            // move in reverse.
            ObjectAnimator animator  = ObjectAnimator.ofFloat(gotoButton,"translationX",DensityUtils.dp2px(this, 40),0);
            animator.setDuration(200);
            animator.start();
        }
    }

    private void hideGotoButton() {

        if (!gotoHidden && gotoButton.isShown()) {
            gotoHidden = true;
            ObjectAnimator animator  = ObjectAnimator.ofFloat(gotoButton,"translationX",0,DensityUtils.dp2px(this, 40));
            animator.setDuration(200);
            animator.start();
        }
    }

    /**
     * Moves the underline by changing bottomLine's left and right padding rather than moving the
     * view.
     */
    class TabIndicator {
        TabLayout tabLayout;
        int tabWidth = 0;
        int tabCount = 2;

        int lineOffset = 0;
        ImageView bottomLine;

        private TabIndicator() {
        }

        void bind(ViewPager viewPager) {
            tabLayout = (TabLayout) findViewById(R.id.tablayout);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setupWithViewPager(viewPager);

            // Visible width of the underline, 43 dp in pixels; padding fills the rest of
            // bottomLine.
            lineOffset = DensityUtils.dp2px(TopicDetailListActivity.this, 43);
            bottomLine = (ImageView) findViewById(R.id.tab_bottom_line);
        }

        void selectTab(int index) {
            if (bottomLine != null) {
                onPageScrolled(index, 0, 0);
            }
        }

        /**
         * Cached only when positive. While bottomLine still has width 0 before layout, the call
         * returns 0 and computes again next time.
         */
        int getTabWidth() {
            if (tabWidth <= 0) {
                tabCount = tabLayout.getTabCount();
                tabWidth = bottomLine.getWidth() / tabCount;
            }
            return tabWidth;
        }

        /**
         * Centres a lineOffset-wide segment in the tab at position, shifted by the fraction
         * scrolled. Example: bottomLine 720 px, 2 tabs and lineOffset 86 give tabWidth 360.
         * Position 0 gives left 137, right 497; at offset 0.5, left 317, right 317; position 1
         * gives left 497, right 137.
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (bottomLine != null) {
                int tabWidth = getTabWidth();
                int leftPadding = tabWidth * position + (int)(tabWidth * positionOffset) + (tabWidth - lineOffset) / 2;
                int rightPadding = tabWidth * tabCount - (leftPadding + lineOffset);
                // With tabWidth still 0 and lineOffset 86, left is -43 and right is -43, so right
                // is clamped to 0.
                if (rightPadding < 0) {
                    rightPadding = 0;
                }
                bottomLine.setPadding(leftPadding, 0, rightPadding, 0);
            }
        }
    }

    /**
     * Positions 0 and 1 are the "hot" and "new" fragments for the same topic; getCount limits the
     * pager to those two.
     */
    private class TopicPagerAdapter extends FragmentPagerAdapter {
        public static final int PAGE_HOT = 0;
        public static final int PAGE_NEW = 1;
        private static final int PAGE_TOTAL = 2;


        TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == PAGE_HOT){
                fragment =  TopicDetailFragment.newInstance("hot",topic.tid+"",topic.title);
            }else if (PAGE_NEW == position){
                fragment = TopicDetailFragment.newInstance("new",topic.tid+"",topic.title);
            }
            ((TopicDetailFragment)fragment).setScrollListener(TopicDetailListActivity.this);
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_TOTAL;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == PAGE_HOT) {
                return "热门";
            } else if (PAGE_NEW == position) {
                return "最新";
            }
            return "";
        }
    }
}
