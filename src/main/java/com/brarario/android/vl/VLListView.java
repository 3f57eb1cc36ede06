/*
 * Pull-to-refresh list built on VLRefreshLayout. It adds three children in order: a header
 * container, a RecyclerView and a footer container. An optional overlay view can be placed over
 * all of them. ListAdapter reads only items, so rows staged in pendingItems appear only after
 * notifyDataChanged(mode) runs a ListLoadTask on the UI thread. Each renderer class is
 * instantiated once, and its index in renderers serves as the RecyclerView view type. HeaderBridge
 * and FooterBridge adapt Header and Footer to the base layout's callbacks, and headerFinished and
 * footerFinished make sure each refresh or load is ended only once.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zendavo.app.view.pullable.PullableView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、上拉加载的列表。调用者先向pendingItems里加数据（clearItems/addItem/addItems），
 * 再用notifyDataChanged(mode)把数据提交给items显示。每个单元格渲染器的类就是一个视图类型。
 */
public class VLListView extends VLRefreshLayout {

    /**
     * 单元格渲染器：创建单元格视图并绑定数据，需要无参构造函数
     */
    public interface ItemRenderer<T> {
        public View createView(VLListView listView, LayoutInflater inflater, ViewGroup parent);

        public void bindView(VLListView listView, int position, View itemView, T itemData, Object tag);
    }

    /**
     * 列表的下拉头部
     */
    public interface Header {
        View onNeedInflate();

        void onVisible();

        void onInvisible();

        void onTriggered();

        void onLoading();

        void onReset();

        void onPullProgress(float progress);

        void onPullRelease(float progress);

        void onRefresh();

        // 松手触发刷新
        void onRollback();

        View getHeaderView();
    }

    /**
     * 列表的上拉尾部
     */
    public interface Footer {
        View onNeedInflate();

        void onVisible();

        void onInvisible();

        void onTriggered();

        void onPullProgress();

        void onPullRelease();

        // 松手触发加载
        void onLoading();

        View getFooterView();
    }

    public static class ListItem<T> {
        public int type;
        public T data;
        public Object tag;
    }

    /**
     * Each container holds only the single view returned by onNeedInflate; fillContainer replaces
     * it on every set.
     */
    private RelativeLayout headerContainer;
    private RelativeLayout footerContainer;
    // 覆盖在列表上的布局（加载中、空页面）
    private View layoutView;

    ListViewWrapper recyclerView;
    /**
     * The rows actually displayed; ListAdapter indexes only this list.
     */
    List<ListItem<?>> items;
    /**
     * Staging area filled by clearItems, addItem and addItems, shown only after
     * notifyDataChanged(mode).
     */
    List<ListItem<?>> pendingItems;
    /**
     * renderClasses and renderers are parallel lists: index i pairs a class with its single
     * instance. That index is the view type stored in ListItem.type.
     */
    private List<Class<?>> renderClasses;
    private List<ItemRenderer<?>> renderers;
    ListAdapter adapter;
    /**
     * True after the adapter is created and again whenever findRendererIndex registers a new
     * renderer type.
     */
    boolean needSetAdapter;
    private LayoutInflater inflater;

    public Header refreshHeader;
    public Footer loadFooter;
    /**
     * Combined with loadFooter to decide recyclerView.hasFooter.
     */
    private boolean canPullUp = true;
    // 本次刷新/加载是否已结束，避免数据提交和结果回调重复结束同一次刷新
    private boolean headerFinished;
    private boolean footerFinished;

    public VLListView(Context context) {
        super(context);
        initViews();
    }

    public VLListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VLListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        // 子View顺序：头部、列表、尾部，VLRefreshLayout按这个顺序布局
        headerContainer = new RelativeLayout(getContext());
        // The header strip has a fixed height of 75dp, and setHeader pins the header view to the
        // strip's bottom edge.
        addView(headerContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(75.0F)));

        recyclerView = new ListViewWrapper(getContext());
        recyclerView.setTag(this);
        addView(recyclerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        footerContainer = new RelativeLayout(getContext());
        addView(footerContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(100.0F)));

        items = new ArrayList<>();
        pendingItems = new ArrayList<>();
        renderClasses = new ArrayList<>();
        renderers = new ArrayList<>();
        adapter = new ListAdapter();
        // The adapter is not attached here; needSetAdapter records that this is still pending.
        needSetAdapter = true;

        // PullListener forwards the base layout's refresh and load events to refreshHeader and
        // loadFooter.
        setOnRefreshListener(new PullListener());
    }

    public ListViewWrapper getListView() {
        return recyclerView;
    }

    public VLListView getRefreshLayout() {
        return this;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
        // Pulling up needs both this flag and a footer. setFooter reapplies canPullUp, so the call
        // order doesn't matter.
        recyclerView.hasFooter = canPullUp && loadFooter != null;
    }

    // ......................数据.............

    public void clearItems() {
        // Only the staged rows are cleared. Rows on screen stay until the next
        // notifyDataChanged(mode).
        pendingItems.clear();
    }

    public <K extends ItemRenderer<V>, V> void addItem(Class<K> rc, V data) {
        ListItem<V> item = new ListItem<>();
        // rc is registered on first use, so mixing renderer classes in one list only adds view
        // types.
        item.type = findRendererIndex(rc);
        item.data = data;
        item.tag = null;
        pendingItems.add(item);
    }

    public <K extends ItemRenderer<V>, V> void addItems(Class<K> rc, List<? extends V> datas) {
        // A null list is ignored. An empty list adds no rows but still registers the renderer
        // class.
        if (datas == null) return;
        int type = findRendererIndex(rc);
        for (V data : datas) {
            ListItem<V> item = new ListItem<>();
            item.type = type;
            item.data = data;
            item.tag = null;
            pendingItems.add(item);
        }
    }

    /**
     * 已显示的数据条数
     */
    public int getItemCount() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    public <V> V getItem(int position) {
        // Out-of-range positions return null instead of throwing. The cast is unchecked, so a
        // wrong V only fails where the caller uses the value.
        return position < 0 || position >= items.size() ? null : (V) items.get(position).data;
    }

    /**
     * 提交pendingItems显示，mode：0重新setAdapter从头显示，1追加，2/3一页加载完成；非UI线程调用时派发到UI线程
     */
    public void notifyDataChanged(int mode) {
        ListLoadTask task = new ListLoadTask(this, mode);
        // On the UI thread the task runs at once. From any other thread the same task is posted to
        // Dispatcher instead.
        if (DensityUtils.isUiThread()) {
            task.execute(false);
        } else {
            Dispatcher.instance.post(0, 0, task);
        }
    }

    /**
     * 数据内容变化（条数不变），只通知adapter
     */
    public void notifyDataChanged() {
        // Follows the same threading rule as notifyDataChanged(mode), but with a ListClearTask.
        ListClearTask task = new ListClearTask(this);
        if (DensityUtils.isUiThread()) {
            task.execute(false);
        } else {
            Dispatcher.instance.post(0, 0, task);
        }
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    void onPageLoaded() {
        // Removes any overlay, because data has replaced it, and ends a running refresh as a
        // success. setHeaderState ignores the call if no refresh is in progress.
        hideLayout();
        setHeaderState(FINISH_SUCCESS);
    }

    void onPageAppended() {
        hideLayout();
        // Same pattern as onPageLoaded, but for a pull-up load.
        setFooterState(FINISH_SUCCESS);
        // 追加的数据（如聊天消息）滚动到底部显示
        Dispatcher.instance.post(0, 0, new ListScrollTask(this));
    }

    private int findRendererIndex(Class<?> rc) {
        // Scans by class identity. For example, addItem(A), addItem(B), addItem(A) gives types 0,
        // 1, 0 and creates only two renderers.
        for (int i = renderClasses.size() - 1; i >= 0; i--) {
            if (renderClasses.get(i) == rc) return i;
        }
        // One renderer instance per class is shared by every row of that type.
        ItemRenderer<?> renderer = (ItemRenderer<?>) DensityUtils.newInstance(rc);
        // 渲染器类需要有可访问的无参构造函数
        Checks.check(renderer != null);
        renderClasses.add(rc);
        renderers.add(renderer);
        needSetAdapter = true;
        return renderers.size() - 1;
    }

    // ......................头部/尾部.............

    public void setHeader(Header header) {
        refreshHeader = header;
        // The header view is pinned to the bottom of its container, next to the list that follows
        // it.
        fillContainer(headerContainer, header.onNeedInflate(), RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Allows canPullDown to report true.
        recyclerView.hasHeader = true;
        // The base layout receives a HeaderBridge, which turns its callbacks into Header calls.
        super.setHeader(new HeaderBridge(header));
    }

    public void setFooter(Footer footer) {
        loadFooter = footer;
        fillContainer(footerContainer, footer.onNeedInflate(), RelativeLayout.ALIGN_PARENT_TOP);
        // Pull-up stays off if setCanPullUp(false) was called earlier.
        recyclerView.hasFooter = canPullUp;
        super.setFooter(new FooterBridge(footer));
    }

    // 头部/尾部容器只放一个View，按rule贴边
    private static void fillContainer(RelativeLayout container, View view, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        // The previous view is removed first, so calling setHeader or setFooter again replaces the
        // old view.
        container.removeAllViews();
        container.addView(view, params);
    }

    /**
     * 头部刷新结束：0成功，其他失败
     */
    public void setHeaderState(int code) {
        // Acts only while refreshing and only once per refresh. HeaderBridge.onStateRefreshing
        // resets headerFinished, so a data commit followed by an explicit stopRefresh does not
        // finish the same refresh twice.
        if (state == STATE_REFRESHING && !headerFinished) {
            headerFinished = true;
            finishHeaderRefresh(code);
        }
    }

    /**
     * 尾部加载结束：0成功，其他失败
     */
    public void setFooterState(int code) {
        // Same once-per-load rule as the header. FooterBridge.onStateLoading re-arms it.
        if (state == STATE_LOADING && !footerFinished) {
            footerFinished = true;
            finishFooterLoad(code);
        }
    }

    public void stopRefresh() {
        // Counts as a successful finish. It does nothing when no refresh is running.
        setHeaderState(FINISH_SUCCESS);
    }

    // ......................覆盖布局.............

    /**
     * 用指定布局盖住列表（如加载中），下次提交数据时移除
     */
    public View showLayout(int layoutId) {
        // Inflated against this layout so it gets matching layout params, but not attached;
        // showEmptyView attaches it.
        View view = inflater.inflate(layoutId, this, false);
        showEmptyView(view, true);
        return view;
    }

    /**
     * show为true时把view盖在列表上，false时移除当前的覆盖布局
     */
    public void showEmptyView(View view, boolean show) {
        // The old overlay is always removed first. At most one overlay exists, and show=false only
        // clears it.
        hideLayout();
        if (show && view != null) {
            // A view that still has a parent is detached first, because addView rejects a view
            // that already has one.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            layoutView = view;
            view.setVisibility(VISIBLE);
            // Added after the header, list and footer, so it draws above them.
            addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private void hideLayout() {
        if (layoutView != null) {
            removeView(layoutView);
            layoutView = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 头部、列表、尾部之外的覆盖布局铺满整个控件
        if (layoutView != null) {
            // r - l by b - t is this view's own size, so the overlay covers the whole control in
            // local coordinates.
            layoutView.layout(0, 0, r - l, b - t);
        }
    }

    // ......................分割线.............

    /**
     * colorOrRes：颜色值，或drawable资源id；height：分割线高度(px)，0表示用drawable自身高度
     */
    public void setDivider(int colorOrRes, int height) {
        // Each call adds another decoration, and earlier dividers stay.
        recyclerView.addItemDecoration(new Divider(colorOrRes, height));
    }

    class Divider extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();
        private Drawable drawable;
        private int height;

        Divider(int colorOrRes, int height) {
            this.height = height;
            try {
                // The value is first tried as a drawable id. If the lookup throws, for example for
                // a raw color, it is used as a color instead.
                drawable = getResources().getDrawable(colorOrRes);
            } catch (Exception e) {
                drawable = null;
            }
            if (drawable == null) {
                paint.setColor(colorOrRes);
                paint.setStyle(Paint.Style.FILL);
            } else if (this.height <= 0) {
                // A height of 0 or less takes the drawable's intrinsic height, at least 1px. A
                // color divider keeps the given height as is.
                this.height = Math.max(drawable.getIntrinsicHeight(), 1);
            }
        }

        @Override
        public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves height pixels under every row, including the last one.
            outRect.set(0, 0, 0, height);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Drawn in the gap reserved by getItemOffsets, directly under each visible child's
                // bottom edge.
                int top = child.getBottom();
                int bottom = top + height;
                if (drawable != null) {
                    drawable.setBounds(left, top, right, bottom);
                    drawable.draw(c);
                } else {
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        }
    }

    // ......................适配器.............

    class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        class ItemHolder extends RecyclerView.ViewHolder {
            View contentView;

            ItemHolder(View v) {
                super(v);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the renderer index returned by findRendererIndex, so it indexes
            // renderers directly.
            ItemRenderer<?> renderer = renderers.get(viewType);
            View itemView = renderer.createView(VLListView.this, inflater, parent);
            // 单元格外包一层RelativeLayout，contentView保存渲染器自己的View
            RelativeLayout container = new RelativeLayout(getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            container.addView(itemView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            ItemHolder holder = new ItemHolder(container);
            // Kept so that bindView receives the renderer's own view rather than the wrapper.
            holder.contentView = itemView;
            return holder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ListItem<?> item = items.get(position);
            // This cast is unchecked. addItem ties the data type V to the renderer class K at
            // compile time, which keeps the pair consistent.
            ItemRenderer<Object> renderer = (ItemRenderer<Object>) renderers.get(item.type);
            renderer.bindView(VLListView.this, position, ((ItemHolder) holder).contentView, item.data, item.tag);
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }
    }

    // ......................刷新回调.............

    class PullListener implements OnRefreshListener {
        @Override
        public void onHeaderRefresh(VLRefreshLayout layout) {
            if (refreshHeader != null) {
                // When a refresh starts, the header gets a full-progress release and then
                // onRollback.
                refreshHeader.onPullRelease(1.0F);
                refreshHeader.onRollback();
            }
        }

        @Override
        public void onFooterLoad(VLRefreshLayout layout) {
            if (loadFooter != null) {
                // When a load starts, the footer gets a release and then onLoading.
                loadFooter.onPullRelease();
                loadFooter.onLoading();
            }
        }
    }

    class HeaderBridge implements Header2 {
        final Header header;

        HeaderBridge(Header header) {
            this.header = header;
        }

        public View getHeaderView() {
            return header.getHeaderView();
        }

        public void onPull(float offset) {
            // Converts the pixel offset into progress against headerTriggerHeight. For example,
            // 60px pulled of a 120px trigger height gives 0.5. With no trigger height, progress
            // stays 0.
            header.onPullProgress(headerTriggerHeight > 0 ? offset / headerTriggerHeight : 0);
        }

        public void onPullPercent(float percent) {
            header.onPullProgress(percent);
        }

        public void onRefreshFinish() {
            header.onRefresh();
        }

        public void onRefreshSuccess() {
        }

        public void onRefreshFailure() {
        }

        public void onStateNormal() {
            header.onReset();
        }

        public void onStateReleaseToRefresh() {
            header.onTriggered();
        }

        public void onBeforeHide() {
            header.onInvisible();
        }

        public void onStateRefreshing() {
            // A new refresh begins, so the next setHeaderState call is allowed to finish it.
            headerFinished = false;
            header.onLoading();
        }

        public View getHeaderContentView() {
            return header.getHeaderView();
        }
    }

    class FooterBridge implements VLRefreshLayout.Footer {
        final Footer footer;

        FooterBridge(Footer footer) {
            this.footer = footer;
        }

        public View getFooterView() {
            return footer.getFooterView();
        }

        public void onLoadFinish() {
            // When a load finishes, the footer is told it is no longer visible.
            footer.onInvisible();
        }

        public void onLoadSuccess() {
        }

        public void onLoadFailure() {
        }

        public void onStateNormal() {
            footer.onVisible();
        }

        public void onStateReleaseToLoad() {
            footer.onTriggered();
        }

        public void onStateLoading() {
            // A new load begins, so the next setFooterState call is allowed to finish it.
            footerFinished = false;
        }

        public View getFooterContentView() {
            return footer.getFooterView();
        }
    }

    // ......................列表View.............

    /**
     * 实际显示数据的RecyclerView
     */
    public static class ListViewWrapper extends RecyclerView implements PullableView {
        boolean hasHeader = false;
        boolean hasFooter = false;

        public ListViewWrapper(Context context) {
            super(context);
            // The pull checks below cast this layout manager to LinearLayoutManager.
            setLayoutManager(new ScrollSpeedLayoutManager(this, context));
        }

        public ListViewWrapper(Context context, AttributeSet attrs) {
            super(context, attrs);
            setLayoutManager(new ScrollSpeedLayoutManager(this, context));
        }

        @Override
        public boolean canPullDown() {
            if (!hasHeader) return false;
            // Once a header exists, an empty list can always be pulled down.
            if (getChildCount() == 0) return true;
            // 第一个item可见，且其顶部没有超出列表上边界
            if (((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                // Allowed only when item 0 is visible and its top has not scrolled above the
                // list's top edge.
                return getChildAt(0).getTop() >= 0;
            }
            return false;
        }

        @Override
        public boolean canPullUp() {
            if (!hasFooter) return false;
            if (getChildCount() == 0) return true;
            LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
            int last = lm.findLastVisibleItemPosition();
            // Allowed only when the adapter's last item is visible.
            if (last == lm.getItemCount() - 1) {
                View child = lm.findViewByPosition(last);
                // If no view is found for that position, pulling is allowed.
                if (child == null) return true;
                // 最后一个item底部与列表底部相差不足5px
                return child.getBottom() - getMeasuredHeight() < 5;
            }
            return false;
        }
    }
}
