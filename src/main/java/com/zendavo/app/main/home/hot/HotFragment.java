/*
 * Home hot tab that owns the feed list and its adapter, a refreshable list with a StateView for
 * loading, empty and error states, and an optional red packet button. Once the views are wired in
 * onActivityCreated, it shows loading and requests banners through FeedApi; both reload callbacks
 * take the same path. onLoadMore asks for the next feed page from the stored offset while
 * offsetLoadEnabled is true. It registers with EventBus only after setup and unregisters in
 * onDestroy, where banner rotation is also stopped.
 */
package com.zendavo.app.main.home.hot;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendavo.app.FLApplication;
import com.zendavo.app.FLWebActivity;
import com.zendavo.app.R;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.cloud.bean.CloudRedPackageMessageV3;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.feed.FeedApi;
import com.zendavo.app.module.feed.FeedItem;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.app.view.state.StateView;
import com.zendavo.app.view.state.usages.StateEmptyHomeHot;
import com.zendavo.app.view.state.usages.StateErrorHomeHot;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.bitmap.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotFragment extends BaseFragment implements View.OnClickListener, RefreshAbsListView.OnRefreshListener, StateView.ReloadCallBack {
	public static final String TAG = HotFragment.class.getSimpleName();
	HotBannerView bannerView = null;
	RefreshListView listView = null;
	HotFeedAdapter adapter = null;
	List<FeedItem> feedList = null;
	StateView stateView = null;
	/**
	 * Offset for the next page request; loadPage(true) ignores it and asks from "0".
	 */
	String nextOffset = "";
	/**
	 * When false, onLoadMore only finishes the footer instead of requesting a page.
	 */
	boolean offsetLoadEnabled = true;
	boolean isLoading = false;
	private ItemIdTracker hotState = new ItemIdTracker();
	private ImageView redPacketImage;
	PageListener pageListener = null;
	private boolean headerHidden = false;

	/**
	 * Red packet activity message, read once in onCreate from the cloud message model.
	 */
	private CloudRedPackageMessageV3 redPacket = null;

	public static HotFragment newInstance(Bundle args) {
		HotFragment hotFragment = new HotFragment();
		hotFragment.setArguments(args);
		return hotFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list and adapter are created here, before any view exists, and attached to the list
		// view in onActivityCreated.
		feedList = new ArrayList<>();
		adapter = new HotFeedAdapter(getActivity(), feedList);
		// 获取红包活动消息
		redPacket = FLApplication.getInstance().getModelManager().getModel(CloudMessageManager.class).getMessages().getRedPackageMessageV3();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home_hot, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (RefreshListView) findView(view, R.id.listview_home_hot);
		stateView = (StateView) findView(view, R.id.state_view);
		redPacketImage = (ImageView) findView(view,R.id.img_red_packet);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnMyScrollListener(scrollListener);
		bannerView = new HotBannerView(getActivity());
		stateView.setReloadCallBack(this);
		applyTopBarMargin();
		stateView.setEmptyView(new StateEmptyHomeHot(getActivity()));
		stateView.setErrorView(new StateErrorHomeHot(getActivity()));
		stateView.setListView(listView);
		redPacketImage.setVisibility(View.GONE);
		redPacketImage.setOnClickListener(this);
		// The button stays hidden unless the red packet activity is open; redPacketVisible records
		// this for the slide animations.
		if(redPacket!=null&& redPacket.isActivityOpen()){
			redPacketImage.setVisibility(View.VISIBLE);
			redPacketVisible = true;
		}
		stateView.showLoading();
		onReload3();// 首次调用
		EventBusManager.getInstance().register(this);
		FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(getActivity(), "hotpage");

	}

	boolean redPacketVisible = false;

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.img_red_packet:
				// At tap time, checks again that the activity is open and the side URL is
				// non-empty before opening the web page with an empty title.
				if (redPacket !=null && redPacket.isActivityOpen() && !TextUtils.isEmpty(redPacket.getSide_url())) {
					FLWebActivity.start(getActivity(),"",redPacket.getSide_url(),false);
				}
				break;
		}
	}

	final void showRedPacket() {
		// headerHidden makes each slide run only on a change of state: show does nothing unless
		// the header is hidden. The button slides back from 40dp to the right over 200ms.
		if (!headerHidden) {
			return;
		}
		headerHidden = false;

		if (redPacketVisible) {
			ObjectAnimator animator = ObjectAnimator.ofFloat(redPacketImage, "translationX",
				new float[]{DensityUtils.dp2px(getActivity(),40.0F), 0f});
			animator.setDuration(200);
			animator.start();
		}
	}

	final void hideRedPacket() {
		if (headerHidden) {
			return;
		}
		headerHidden = true;
		// Slides the button 40dp to the right over 200ms; headerHidden still flips when the button
		// is not visible.
		if (redPacketVisible) {
			ObjectAnimator animator = ObjectAnimator.ofFloat(redPacketImage, "translationX",
				new float[]{0, DensityUtils.dp2px(getActivity(),40.0F)});
			animator.setDuration(200);
			animator.start();
		}
	}

	@Override
	public void onDestroy() {
		EventBusManager.getInstance().unregister(this);
		if (bannerView != null) {
			bannerView.stopAutoScroll();
		}
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnMainEvent(EventMessage message) {
		// Delivered on the main thread; null messages are ignored, and so is any message while the
		// activity is finishing.
		if (message == null || isActivityFinishing()) {
			return;
		}
		if (message.n_message == 32823) {
		}
	}

	public void stopRefreshing() {
		if (listView != null) {
			listView.startHeaderRefresh();
		}
	}

	@Override
	public void onReload() {
		onReload3();
	}

	@Override
	public void onReload3() {
		requestHotList();
	}

	@Override
	public void onLoadMore() {
		// When paging is off, the footer load is still finished rather than left pending.
		if (offsetLoadEnabled) {
			loadPage(false);
		} else {
			listView.finishFooterLoad();
		}
	}

	private void requestHotList() {
		new FeedApi().fetchBanners(new HotBannerCallback(this));
	}

	private void loadPage(boolean reset) {
		String nextOffset_;
		// A reset request always starts from offset "0"; otherwise the stored nextOffset is sent,
		// and HotFeedCallback receives the reset flag.
		if (reset) {
			nextOffset_ = "0";
		} else {
			nextOffset_ = nextOffset;
		}
		Logger.logVerbose("dbg", "请求offset="+nextOffset_);
		new FeedApi().fetchHotList(nextOffset_, new HotFeedCallback(this,reset));
	}

	public void setPageListener(PageListener listener) {
		this.pageListener = listener;
	}

	/**
	 * Host callbacks for the top bar; onTopBarShown and onTopBarHidden fire from the two margin
	 * methods below.
	 */
	public static interface PageListener {
		void onTopBarHidden();
		void onListScrolled(int top);
		void onTopBarShown();
	}

	/**
	 * Tells the listener the top bar is hidden, then removes the list's top margin.
	 */
	final void resetListMargin() {
		if (pageListener != null) {
			pageListener.onTopBarHidden();
		}

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		lp.topMargin = 0;
		listView.setLayoutParams(lp);
	}

	/**
	 * Tells the listener the top bar is shown and offsets the list by top_bar_height. It runs once
	 * in onActivityCreated, so only a listener set by then is notified.
	 */
	private void applyTopBarMargin() {
		if (pageListener != null) {
			pageListener.onTopBarShown();
		}

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.top_bar_height);
		listView.setLayoutParams(lp);
	}

	/**
	 * Created with the fragment instance and installed on the list in onActivityCreated.
	 */
	private AbsListView.OnScrollListener scrollListener = new HotScrollListener(this);
}
