/*
 * Search screen that loads recommendations, shows them in three sections and hosts the result
 * fragment. onCreate builds an empty RecommendData store, looks up views, fires the recommend
 * request and wires the input listeners. RecommendRequestCallback fills the store and calls
 * refreshViews, which fills the tag, user and hot-replay sections and sets one flag per section;
 * the recommendation scroll is shown only while any flag is true. Searches from the keyboard
 * action or a tag go through performSearch, which lazily attaches a SearchResultFrag and hands it
 * the keyword.
 */
package com.zendavo.app.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.base.BaseFragmentActivity;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.network.StringRequest;
import com.zendavo.app.network.queue.RequestHelper;
import com.zendavo.app.search.adapter.RecommendUserRecyclerAdapter;
import com.zendavo.app.search.bean.SearchRecommendHotRepalyBean;
import com.zendavo.app.search.bean.SearchRecommendStringsBean;
import com.zendavo.app.search.recommend.RecommendData;
import com.zendavo.app.search.resultnew.SearchResultFrag;
import com.zendavo.app.view.FlowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zendavo.basemodule.EventBusManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseFragmentActivity {
    //接口数据
    RecommendData recommendStore;
    /**
     * One flag per section, set by the fill methods and cleared on request error;
     * updateScrollVisibility reads all three.
     */
    boolean hasStringResults = false;
    boolean hasUserResults = false;
    boolean hasReplayResults = false;
    //标签
    FlowLayout searchTagLayout;
    /**
     * Package-private, like searchTagLayout and searchInput, because the listeners and the request
     * callback in this package change it directly.
     */
    ScrollView recommendScroll;
    //顶部
    EditText searchInput;
    private TextView cancelButton;
    private ImageView clearButton;
    //用户
    private RecyclerView userRecycler;
    private RecommendUserRecyclerAdapter userAdapter;
    private LinearLayout userContainer;
    //热播
    private FlowLayout hotReplayLayout;
    private LinearLayout replayContainer;
    //结果
    SearchResultFrag resultFragment;
    //tag
    private LinearLayout stringContainer;


    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // The layout must be set before initViews looks views up, and the store must exist before
        // initData starts the request whose callback writes into it.
        setContentView(R.layout.activity_search);
        recommendStore = new RecommendData();
        initViews();
        initData();
        // Runs after initViews, since it attaches listeners to the views found there.
        bindListeners();

        //注册监听数据
        EventBusManager.getInstance().register(this);
    }

    private void initViews() {
        searchInput = (EditText) findView(R.id.et_search);
        cancelButton = (TextView) findView(R.id.tv_cancle);
        clearButton = (ImageView) findView(R.id.img_clear);
        searchTagLayout = (FlowLayout) findView(R.id.flowLay_search);
        userRecycler = (RecyclerView) findView(R.id.recycler_beauty);
        hotReplayLayout = (FlowLayout) findView(R.id.flowLay_hotreplay);
        recommendScroll = (ScrollView) findView(R.id.scroll_recommend);
        recommendScroll.setOnTouchListener(new KeyboardDismissTouchListener(this));
        replayContainer = (LinearLayout) findView(R.id.linearLay_replays);
        stringContainer = (LinearLayout) findView(R.id.linearLay_strings);
        userContainer = (LinearLayout) findView(R.id.linearLay_users);
    }

    private void initData() {
        requestRecommend();
    }


    /**
     * Sends one request whose only parameter selects the search-recommend command; the reply goes
     * to a RecommendRequestCallback bound to this activity.
     */
    private void requestRecommend() {
        RecommendRequestCallback callback = new RecommendRequestCallback(this);
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.KEY_CMD, ApiConfig.searchRecommendApi);
        RequestHelper.newCall(new StringRequest(1, false, params, callback));
    }

    /**
     * 隐藏显示scroll
     */
    final void updateScrollVisibility() {
        // Uses GONE rather than INVISIBLE when no section has data, so the empty scroll view takes
        // no space.
        if (hasReplayResults || hasUserResults || hasStringResults) {
            recommendScroll.setVisibility(View.VISIBLE);
        } else {
            recommendScroll.setVisibility(View.GONE);
        }
    }

    final void refreshViews() {
        // The fill methods set the three flags, so they must run before updateScrollVisibility
        // reads them.
        fillStrings();
        fillUsers();
        fillHotReplays();
        updateScrollVisibility();
    }

    private void fillHotReplays() {
        if (recommendStore.getHotReplays().size() > 0) {
            hasReplayResults = true;
            // Removing old children first means a repeat call rebuilds the cells instead of adding
            // a second set.
            hotReplayLayout.removeAllViews();
            for (int i = 0; i < recommendStore.getHotReplays().size(); i++) {
                // A spacer of width dpToPx(5F) and zero height goes before every odd-indexed cell,
                // so four replays lay out as cell 0, spacer, cell 1, cell 2, spacer, cell 3,
                // pairing cells with a gap between them.
                if (i % 2 == 1) {
                    hotReplayLayout.addView(new View(this),
                            new ViewGroup.MarginLayoutParams(DensityUtils.dpToPx(5F), 0));
                }
                addReplayCell(recommendStore.getHotReplays().get(i));
            }
        } else {
            hasReplayResults = false;
            replayContainer.setVisibility(View.GONE);
        }
    }

    private void fillUsers() {
        if (recommendStore.getUsers().size() > 0) {
            hasUserResults = true;
            // A new adapter and horizontal layout manager are made on each call; the adapter is
            // kept in userAdapter so the event handler can refresh it.
            userAdapter = new RecommendUserRecyclerAdapter(this, recommendStore.getUsers());
            userRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            userRecycler.setAdapter(userAdapter);
        } else {
            hasUserResults = false;
            userContainer.setVisibility(View.GONE);
        }
    }

    private void fillStrings() {
        // With no tags the section is hidden, its flag cleared, and the two-row limiter is not
        // posted, since it needs a first child to measure.
        if (recommendStore.getStrings().size() <= 0) {
            stringContainer.setVisibility(View.GONE);
            hasStringResults = false;
            return;
        }
        hasStringResults = true;

        for (final SearchRecommendStringsBean tag : recommendStore.getStrings()) {
            TextView textView = new TextView(this);
            textView.setTextColor(0xFF363948);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setText(tag.words_name + " ");
            textView.setBackgroundResource(R.drawable.shape_bg_search_recommend);
            textView.setPadding(DensityUtils.dpToPx(11f), DensityUtils.dpToPx(6f),
                    DensityUtils.dpToPx(9f), DensityUtils.dpToPx(6f));
            // Values 1 and 2 pick different icons drawn to the right of the text; any other value
            // leaves the tag without an icon.
            if (tag.image == 1) {
                textView.setCompoundDrawablesWithIntrinsicBounds
                        (null, null, getResources().getDrawable(R.mipmap.r_android_search_hot), null);
            } else if (tag.image == 2) {
                textView.setCompoundDrawablesWithIntrinsicBounds
                        (null, null, getResources().getDrawable(R.mipmap.r_android_search_recommend), null);
            }

            textView.setOnClickListener(new SearchTagClickListener(this, tag));

            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams
                    (ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            // The top margin set here is what HotTagLayoutLimiter adds to the first tag's height
            // to get one row.
            lp.leftMargin = DensityUtils.dpToPx(16f);
            lp.topMargin = DensityUtils.dpToPx(11f);
            searchTagLayout.addView(textView, lp);
        }
        // Posted rather than run now, so it executes after layout when the tag views have measured
        // heights.
        searchTagLayout.post(new HotTagLayoutLimiter(this));
    }


    /**
     * Builds one hot-replay cell with cover, nickname, optional title and audience count, where
     * the nickname opens the profile and the cover opens LiveReStartActivity, then adds it to the
     * replay flow layout at half the usable width.
     */
    private void addReplayCell(final SearchRecommendHotRepalyBean replay) {
        View cell = View.inflate(this, R.layout.cell_search_recommend_replay, null);
        RoundedImageView cover = (RoundedImageView) cell.findViewById(R.id.img_cover);
        TextView nickname = (TextView) cell.findViewById(R.id.tv_nickname);
        TextView lookers = (TextView) cell.findViewById(R.id.tv_lookers_num);
        TextView title = (TextView) cell.findViewById(R.id.tv_title);

        ImageLoader.getInstance().displayImage(replay.cover, cover, ImageOptions.getNewestIconOptions());
        nickname.setText(replay.nickname);
        // An empty title is made INVISIBLE, not GONE, so the title keeps its space in the cell's
        // layout.
        if (TextUtils.isEmpty(replay.title)) {
            title.setVisibility(View.INVISIBLE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(replay.title);
        }
        lookers.setText(MiscUtils.formatCount(replay.audience_count) + "人");

        nickname.setOnClickListener(new ReplayClickListener(this, replay));

        final LiveReadyBean startLiveInfo = new LiveReadyBean();
        startLiveInfo.setAvatarthumb(replay.avatarthumb);
        // room_id is copied only when non-null, so a missing value leaves the bean's own default
        // in place.
        if (replay.room_id != null) {
            startLiveInfo.setRoom_id(replay.room_id);
        }
        startLiveInfo.setRtmp_url(replay.play_url);
        cover.setOnClickListener(new LiveStartClickListener(this, startLiveInfo));


        // Width is the screen width minus dpToPx(32f) and dpToPx(5f), halved with integer
        // division; on a 1080 px screen where those are 96 and 15 px, each cell is (1080 - 96 -
        // 15) / 2 = 484 px, so two cells plus the spacer fill one row.
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) lp).width = (DensityUtils.getScreenWidth(this) - DensityUtils.dpToPx(32f) - DensityUtils.dpToPx(5f)) / 2;
        ((LinearLayout.LayoutParams) lp).topMargin = DensityUtils.dpToPx((15f));
        hotReplayLayout.addView(cell, lp);

    }


    /**
     * Wrapper so the listeners can hide the keyboard for searchInput.
     */
    public void hideKeyboard() {
        hideKeyboardByIMM(searchInput);
    }


    private void bindListeners() {
        cancelButton.setOnClickListener(new BackClickListener(this));
        clearButton.setOnClickListener(new ClearInputClickListener(this));
        searchInput.addTextChangedListener(new SearchInputWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    final void performSearch(String key) {
        // The result fragment is created and attached on the first search only; later searches
        // reuse it and just pass the new keyword.
        if (resultFragment == null) {
            resultFragment = SearchResultFrag.newInstance();
            // commitAllowingStateLoss lets the transaction commit even after the activity's state
            // has been saved, instead of throwing.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.result_layout_placeholder, resultFragment)
                    .commitAllowingStateLoss();
        }
        resultFragment.setKeyWord(key);
    }

    /**
     * 监听用户关注刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage e) {
        // Only message 32770 is handled, and only once fillUsers has built the user adapter; other
        // messages are ignored.
        switch (e.n_message) {
            case 32770:
                if (userAdapter != null) {
                    userAdapter.refreshData();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        EventBusManager.getInstance().unregister(this);
    }
}
