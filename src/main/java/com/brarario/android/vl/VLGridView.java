/*
 * A pull-to-refresh grid that stages items in a pending list and shows them through a RecyclerView
 * only when refresh is called. Callers add items to pendingItems with a renderer class. refresh
 * copies them into items, which the GridAdapter reads, and it must run on the UI thread, otherwise
 * it posts a GridRefreshTask. Each renderer class gets one instance, and its index in renderers
 * serves as the RecyclerView view type. Items with a non-null key let a refresh keep the user's
 * place: visible keys are captured before the swap and scrolled back to afterwards.
 */
package com.brarario.android.vl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.view.pullable.PullableView;

import java.util.ArrayList;
import java.util.List;

public class VLGridView extends VLRefreshLayout {

    /**
     * The mode constants are the endState values read by refresh: MODE_SET_ADAPTER calls
     * setAdapter again after the swap, MODE_REMOVE_LAST calls removeLastView, and both sticky
     * modes capture and restore the keyed scroll position.
     */
    public static final int MODE_SET_ADAPTER = 0;
    public static final int MODE_REMOVE_LAST = 1;
    public static final int MODE_STICKY_KEEP = 2;
    public static final int MODE_STICKY_KEEP_ALT = 3;

    public interface DataCallback {
        public void onDataEvent(int event, int data0, Object... data);
    }
    //绘制item
    public interface ItemRenderer<T> {
        public View createView(VLGridView grid, LayoutInflater inflater, ViewGroup parent);

        public void bindView(VLGridView grid, int position, View itemView, T itemData, Object key);
    }

    /**
     * type is an index into renderers and so also the adapter view type; a non-null key makes the
     * item a sticky-position anchor, matched later with equals.
     */
    public static class GridItem<T> {
        public int type;
        public T data;
        public Object key;
    }

    private RelativeLayout headerContainer;
    private RelativeLayout footerContainer;

    GridViewWrapper gridView;
    /**
     * items is what the adapter shows; pendingItems is what callers edit, and it only reaches the
     * screen when refresh copies it over.
     */
    List<GridItem<?>> items;
    List<GridItem<?>> pendingItems;
    private List<Class<? extends ItemRenderer<?>>> renderClasses;
    private List<ItemRenderer<?>> renderers;
    GridAdapter adapter;
    /**
     * When true, the next refresh calls setAdapter; it is set at creation, by reset and when a
     * renderer is registered, so new view types reach the RecyclerView.
     */
    boolean adapterDirty;
    private View customView;

    /**
     * stickyKeys is filled by captureStickyKeys and emptied by restoreStickyPosition, so it only
     * holds data between the two halves of one sticky refresh.
     */
    private List<Object> stickyKeys = new ArrayList<>();
    //sticky 的偏移量。
    private int stickyOffset;

    //获取到的layout构造器。
    private LayoutInflater inflater;


    public VLGridView(Context context) {
        super(context);
        initViews();
    }

    public VLGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VLGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    //添加指定布局id的自定义view（替换之前的自定义view）
    public View setCustomView(int viewId) {
        if (this.customView != null) this.removeCustomView();
        this.customView = LayoutInflater.from(this.getContext()).inflate(viewId, this, false);
        this.customView.setLayoutParams(DensityUtils.createLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.addView(this.customView);
        return this.customView;
    }

    public View setCustomView(View view) {
        if (this.customView != null) this.removeCustomView();
        this.customView = view;
        this.customView.setLayoutParams(DensityUtils.createLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.addView(this.customView);
        return this.customView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The refresh layout only places header, grid and footer; the custom overlay fills the view.
        if (this.customView != null) this.customView.layout(0, 0, r - l, b - t);
    }

    /**
     * The view is hidden before it is detached, and the field is nulled so that onLayout stops
     * placing it.
     */
    public void removeCustomView() {
        if (this.customView != null) {
            this.customView.setVisibility(GONE);
            this.removeView(this.customView);
            this.customView = null;
        }
    }

    /**
     * Children are added in the order header container (75dp tall), grid (match parent), footer
     * container (100dp tall); the refresh layout is what positions them.
     */
    private void initViews() {

        inflater = LayoutInflater.from(this.getContext());

        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(75.0F));
        headerContainer = new RelativeLayout(getContext());
        this.addView(headerContainer, headerParams);

        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        gridView = new GridViewWrapper(getContext());
        this.addView(gridView, gridParams);
        // The wrapper's tag points back to this VLGridView, so code holding only the RecyclerView
        // can reach its owner.
        gridView.setTag(this);

        this.items = new ArrayList<>();
        this.pendingItems = new ArrayList<>();
        this.renderClasses = new ArrayList<>();
        this.renderers = new ArrayList<>();
        this.adapter = new GridAdapter();
        this.adapterDirty = true;

        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(100.0F));
        footerContainer = new RelativeLayout(getContext());
        addView(footerContainer, footerParams);


        this.customView = null;
    }

    //float浮动状态的header（会在提供的view上面多加一层）
    public void setFloatHeader(int layoutResId) {
        // The layout is inflated straight into the header container, on top of anything already in
        // it, including a header set through setHeader.
        inflater.inflate(layoutResId, headerContainer);
    }

    //float浮动状态的footer（会在提供的view上面多加一层）
    public void setFloatFooter(int layoutResId) {
        inflater.inflate(layoutResId, footerContainer);
    }

    public GridViewWrapper getGridView() {
        return gridView;
    }


    //注册自定义的渲染器
    public int registerRenderer(Class<? extends ItemRenderer<?>> ir) {
        this.renderClasses.add(ir);
        ItemRenderer renderer = DensityUtils.newInstance(ir);
        Checks.check(renderer != null);
        this.renderers.add(renderer);
        this.adapterDirty = true;
        return this.renderers.size() - 1;
    }

    /**
     * Only the staged list is emptied; the rows on screen stay until the next refresh copies the
     * now-empty list.
     */
    public void clearItems() {
        this.pendingItems.clear();
    }

    public int getPendingCount() {
        return this.pendingItems.size();
    }

    /**
     * A fresh adapter is marked dirty, so the next refresh installs it with setAdapter rather than
     * only notifying the old one.
     */
    public void reset() {
        this.pendingItems.clear();
        this.adapter = new GridAdapter();
        this.adapterDirty = true;
    }


    /**
     * Returns the live pending list itself, so edits to it are staged just like those made through
     * addItem.
     */
    public List<GridItem<?>> getPendingItems() {
        return this.pendingItems;
    }

    @SuppressWarnings("unchecked")
    public <V> V getItem(int position) {
        // Reads the displayed items, not the pending ones; any index below 0 or at or past the
        // size gives null rather than an exception.
        return position < 0 || position >= this.items.size() ? null : (V) items.get(position).data;
    }

    @SuppressWarnings("unchecked")
    public <V> V getFirstItem(){
        return this.items.size() == 0 ? null : (V)items.get(0).data;
    }

    @SuppressWarnings("unchecked")
    public <V> V getLastItem(){
        return this.items.size() == 0 ? null : (V)items.get(this.items.size() - 1).data;
    }

    /**
     * The renderer class is looked up, or registered on first use: with no renderers yet,
     * addItem(TextItem.class, text) registers TextItem as type 0.
     */
    public <K extends ItemRenderer<V>, V> void addItem(Class<K> rc, V data) {
        int type = findRendererIndex(rc);
        GridItem<V> item = new GridItem<>();
        item.type = type;
        item.data = data;
        item.key = null;
        this.pendingItems.add(item);
    }

    public <K extends ItemRenderer<V>, V> void insertItem(Class<K> rc, V data, int position){
        int type = findRendererIndex(rc);
        GridItem<V> item = new GridItem<>();
        item.type = type;
        item.data = data;
        item.key = null;
        // ArrayList shifts later items up by one; a position below 0 or past the size throws
        // IndexOutOfBoundsException.
        this.pendingItems.add(position, item);

    }

    public <K extends ItemRenderer<V>, V> void replaceItem(Class<K> rc, V data, int position){
        // Only the data changes; the item keeps its existing renderer type, and rc is not read.
        GridItem<V> item = (GridItem<V>)this.pendingItems.get(position);
        if(item != null){
            item.data = data;
            this.pendingItems.set(position, item);
        }
    }

    /**
     * The renderer lookup repeats for each element, but it always yields the same index; an empty
     * list adds nothing.
     */
    public <K extends ItemRenderer<V>, V> void addItems(Class<K> rc, List<V> datas){
        for(int i=0;i<datas.size();i++){
            int type = findRendererIndex(rc);
            GridItem<V> item = new GridItem<>();
            item.type = type;
            item.data = datas.get(i);
            item.key = null;
            this.pendingItems.add(item);
        }
    }

    public <K extends ItemRenderer<V>, V> void replaceItemIfPresent(Class<K> rc, V data, int position){
        // Unlike replaceItem, positions outside the pending list are ignored instead of throwing.
        if(position >= 0 && position < this.pendingItems.size()){
            GridItem<V> item = (GridItem<V>)this.pendingItems.get(position);
            item.data = data;
            this.pendingItems.set(position, item);
        }
    }

    public void removeItem(int position){
        // Positions outside the pending list are ignored.
        if(position >= 0 && position < this.pendingItems.size()){
            this.pendingItems.remove(position);
        }
    }

    /**
     * The key lets a sticky refresh find this item again after the list is rebuilt.
     */
    public <K extends ItemRenderer<V>, V> void addKeyedItem(Class<K> rc, V data, Object key) {
        int type = findRendererIndex(rc);
        GridItem<V> item = new GridItem<V>();
        item.type = type;
        item.data = data;
        item.key = key;
        this.pendingItems.add(item);
    }

    /**
     * Finds the first visible child whose top is not above the grid's top edge and maps it to an
     * item. If that item has a key, its top is saved as stickyOffset, and its key plus every later
     * non-null key are saved in order. Example: first visible position 10, child 0 top -30 is
     * skipped, child 1 top 20 maps to position 11. If item 11 is keyed, the offset becomes 20 and
     * the keys of items 11 onward are saved. It returns false when the grid has no children or the
     * first qualifying item has no key.
     */
    private boolean captureStickyKeys() {
        this.stickyOffset = 0;
        this.stickyKeys.clear();
        int childCount = gridView.getChildCount();
        if (childCount == 0) return false;
        for (int i = 0; i < childCount; ++i) {
            View child = gridView.getChildAt(i);
            int childTop = child.getTop();
            if (childTop >= 0) {
                // Maps visible child i to an adapter position: the first visible position plus i.
                // Only children whose top is at or below the grid's top edge count, so a partly
                // scrolled-off row is skipped.
                int pos = ((GridLayoutManager) gridView.getLayoutManager()).findFirstVisibleItemPosition() + i;
                if (pos >= 0 && pos < this.items.size()) {
                    GridItem<?> item = this.items.get(pos);
                    if (item.key != null) {
                        this.stickyOffset = childTop;
                        this.stickyKeys.add(item.key);
                        for (int j = pos + 1; j < this.items.size(); ++j) {
                            item = this.items.get(j);
                            if (item.key != null) this.stickyKeys.add(item.key);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tries the saved keys in order against the new items and scrolls to the first match, so if
     * the anchor item is gone, the next keyed item below it is used. The position is restored with
     * scrollToPosition only. Both the keys and the offset are cleared whether or not a match is
     * found.
     */
    final boolean restoreStickyPosition() {
        for (Object key : this.stickyKeys) {
            for (int i = 0; i < this.items.size(); ++i) {
                GridItem<?> item = this.items.get(i);
                if (item.key != null) {
                    if (item.key.equals(key)) {
                        gridView.scrollToPosition(i);
                        this.stickyKeys.clear();
                        this.stickyOffset = 0;
                        return true;
                    }
                }
            }
        }
        this.stickyKeys.clear();
        this.stickyOffset = 0;
        return false;
    }

    public void refresh(int endState) {
        // Keys are captured from the old items before they are replaced, since the visible
        // children still show the old list at this point.
        if (endState == MODE_STICKY_KEEP || endState == MODE_STICKY_KEEP_ALT) captureStickyKeys();
        if (DensityUtils.isUiThread()) {
            this.items.clear();
            // The adapter is notified right after the copy, so its count and positions match the
            // new items list.
            this.items.addAll(this.pendingItems);
            this.adapter.notifyDataSetChanged();
            if (this.adapterDirty) {//重新调用setAdapter，直接修改了adapter就不用调用setAdapter了，只要notifyDataSetChanged就行了。
                this.gridView.setAdapter(this.adapter);
                this.adapterDirty = false;
            }
            if (endState == MODE_STICKY_KEEP || endState == MODE_STICKY_KEEP_ALT) {
                restoreStickyPosition();
            } else if (endState == MODE_REMOVE_LAST) {
                removeLastView();
            } else if (endState == MODE_SET_ADAPTER) {
                gridView.setAdapter(this.adapter);
            }
        } else
            Dispatcher.instance.post(0, 0, new GridRefreshTask(this, endState));
    }

    /**
     * Fills the grid with count TextItem rows labelled by index, for example "string item 0" to
     * "string item 2" for 3, and shows them at once.
     */
    public void setStringItems(int count) {
        this.clearItems();
        for (int i = 0; i < count; ++i) this.addItem(TextItem.class, "string item " + i);
        this.refresh(MODE_STICKY_KEEP);
    }

    /**
     * Only re-binds the displayed items; pending changes are not copied, so it suits edits made in
     * place on objects already shown.
     */
    public void notifyDataChanged() {
        if (DensityUtils.isUiThread()) {
            this.adapter.notifyDataSetChanged();
        } else
            Dispatcher.instance.post(0, 0, new GridAdapterRefreshTask(this));
    }


    @SuppressWarnings("unchecked")
    private <K extends ItemRenderer<V>, V> int findRendererIndex(Class<K> rc) {
        for (int i = this.renderClasses.size() - 1; i >= 0; i--) {
            if (this.renderClasses.get(i) == rc)
                return i;
        }
        return registerRenderer(rc);
    }

    /**
     * The view is added to this grid's parent, not to the grid, centred with a height of half the
     * screen; the parent must be a ViewGroup, or the cast throws.
     */
    public void setEmptyView(View view){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(getContext()) / 2);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setVisibility(VISIBLE);
        view.setLayoutParams(layoutParams);
        ((ViewGroup)getParent()).addView(view);
    }

    /**
     * The target position is taken from the number of attached children, not from the item count;
     * it jumps there first and then smooth-scrolls.
     */
    public void removeLastView(){
        if(gridView.getChildCount() > 0) {
            gridView.scrollToPosition(gridView.getChildCount() - 1);
            gridView.smoothScrollToPosition(gridView.getChildCount() - 1);
        }
    }

    /**
     * Turns reverse layout off, then scrolls to the top when anything is staged; the cast needs
     * the layout manager to be a GridLayoutManager.
     */
    public void resetScroll(){
        ((GridLayoutManager) gridView.getLayoutManager()).setReverseLayout(false);
        if(this.pendingItems.size() > 0)gridView.scrollToPosition(0);
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Spacer rows: itemData is a height in pixels and must not be null, since it is unboxed; for
     * example, 40 makes a full-width row 40 pixels tall.
     */
    public static class HeightItem implements ItemRenderer<Integer> {
        public View createView(VLGridView grid, LayoutInflater inflater, ViewGroup parent) {
            View view = new View(grid.getContext());
            return view;
        }

        public void bindView(VLGridView grid, int position, View itemView, Integer itemData, Object key) {
            int height = itemData.intValue();
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        class ItemHolder extends RecyclerView.ViewHolder {
            View contentView;
            Object tag;

            public ItemHolder(View v) {
                super(v);
            }
        }

        private GridAdapter() {
        }


        /**
         * Ids are positions, so an id follows whatever item sits at that index after a refresh.
         */
        @Override// 返回item的id，即position
        public long getItemId(int position) {
            return position;
        }

        @Override//内容（item）的数量
        public int getItemCount() {
            return items.size();
        }

        @Override// 此方法用来获取自定义ViewHolder中的视图对象contentView，以便在onBindViewHolder方法中进行视图绑定
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the renderer index from getItemViewType. The renderer's view is wrapped
            // in a RelativeLayout, full width and wrap-content height, and holder.contentView
            // keeps the inner view for bindView.
            ItemRenderer renderer = renderers.get(viewType);
            View itemView = renderer.createView(VLGridView.this, inflater, parent);
            RelativeLayout container = new RelativeLayout(getContext());
            container.addView(itemView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            ItemHolder holder = new ItemHolder(container);
            holder.contentView = itemView;

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GridItem<?> item = items.get(position);
            ItemRenderer renderer = renderers.get(item.type);
            ItemHolder itemHolder = (ItemHolder)holder;
            View itemView = itemHolder.contentView;
            renderer.bindView(VLGridView.this, position, itemView, item.data, item.key);
        }

        @Override
        public int getItemViewType(int position) {
            GridItem<?> item = items.get(position);
            return item.type;
        }
    }

    //......................定义各种样式.............
    @SuppressLint("RtlHardcoded")
    public static class TextItem implements ItemRenderer<String> {
        private int height;
        private int gravity;

        /**
         * Defaults are wrap-content height and left gravity; both are read only in createView, so
         * later setter calls affect only views created afterwards.
         */
        public TextItem() {
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.gravity = Gravity.LEFT;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public View createView(VLGridView grid, LayoutInflater inflater, ViewGroup parent) {
            TextView view = new TextView(grid.getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.height));
            view.setGravity(this.gravity);
            return view;
        }

        public void bindView(VLGridView grid, int position, View itemView, String itemData, Object key) {
            TextView textView = (TextView) itemView;
            textView.setText(itemData);
        }
    }

    public interface Action {
        public void run();
    }

    /**
     * Scrolls by dy times scale. When the inner scroll consumes exactly the scaled amount, it
     * reports the full dy as used. Example: scale 0.5 and dy 40 ask for 20; if 20 is consumed, 40
     * is returned, and if only 12 is consumed at an edge, 12 is returned.
     */
    private static class ScaledStaggeredLayoutManager extends StaggeredGridLayoutManager{
        private double scale;

        public ScaledStaggeredLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }


        public ScaledStaggeredLayoutManager(int spanCount, int orientation) {
            super(spanCount, orientation);
        }

        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            int d = super.scrollVerticallyBy((int)(this.scale * (double)dy), recycler, state);
            return d != (int)(this.scale * (double)dy) ? d : dy;
        }

        public void setScale(double scale){
            this.scale = scale;
        }
    }

    //view,虽然叫gridview，但实际是recycleview
    public static class GridViewWrapper extends RecyclerView implements PullableView {
        boolean wrapContent;
        @SuppressLint("ClickableViewAccessibility")
        public GridViewWrapper(Context context) {
            super(context);
            this.wrapContent = false;
            this.setLayoutManager(new GridLayoutManager(context, 4));

        }

        public GridViewWrapper(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.wrapContent = false;

        }

        public GridViewWrapper(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            this.wrapContent = false;

        }

        public void setWrapContent(boolean wrapContent) {
            this.wrapContent = wrapContent;
        }

        /**
         * Installing a new layout manager replaces the old one, so settings made on it, such as
         * reverse layout, are lost.
         */
        public void setSpanCount(Context context, int num){
            this.setLayoutManager(new GridLayoutManager(context, num));
        }

        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {//可设定layout_height="wrap_content"
            // The wrap-content mode measures against an AT_MOST bound of Integer.MAX_VALUE >> 2
            // (536870911), so the list can grow to its content height inside scrolling parents.
            if (this.wrapContent) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        public void computeScroll() {
            super.computeScroll();
        }

        /**
         * Set by setHeader; while false, canPullDown always says no.
         */
        public boolean hasHeader = false;
        @Override
        public boolean canPullDown() {
            if(hasHeader) {
                //getChildCount()是获取本页可见的行数
                if (this.getChildCount() == 0) return true;
                //第一个item可见，且其顶部没有超出列表上边界
                if (((GridLayoutManager) this.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    View child = this.getChildAt(0);
                    int childTop = child.getTop();
                    if (childTop >= 0) return true;
                }
            }
            return false;
        }

        /**
         * Set by setFooter; while false, canPullUp always says no.
         */
        public boolean hasFooter = false;
        @Override
        public boolean canPullUp() {
            if(hasFooter) {
                //getChildCount()是本屏可显示的item的数量
                if (this.getChildCount() == 0) return true;
                //最后一个item可见，且其底部与列表底部相差不足5px
                if (((GridLayoutManager) this.getLayoutManager()).findLastVisibleItemPosition() == ((GridLayoutManager) this.getLayoutManager())
                        .getItemCount() - 1) {
                    View child = ((GridLayoutManager) this.getLayoutManager()).findViewByPosition(((GridLayoutManager) this.getLayoutManager())
                            .findLastVisibleItemPosition());
                    if (child == null) return true;
                    int childTop = child.getTop();
                    int delta = childTop + (((GridLayoutManager) this.getLayoutManager()).findViewByPosition(((GridLayoutManager) this
                            .getLayoutManager()).findLastVisibleItemPosition()).getMeasuredHeight()) - this.getMeasuredHeight();
                    if (delta < 5) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean fling(int dx, int dy) {
            return super.fling(dx, dy);
        }

    }

    /**
     * The two overloads take color and height in different argument orders when building the
     * divider.
     */
    public void addDivider(int color, int height){
        gridView.addItemDecoration(new RecycleGridDivider(getContext(), height, color));
    }

    public void addDivider(int color, int height, int layoutId){
        gridView.addItemDecoration(new RecycleGridDivider(getContext(), color, height, layoutId));
    }

    @Override
    public void setFooter(VLRefreshLayout.Footer footer) {
        RelativeLayout.LayoutParams footParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        footParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.footerContainer.addView(footer.getFooterView(), footParams);
        this.gridView.hasFooter = true;
        super.setFooter(footer);
    }

    @Override
    public void setHeader(VLRefreshLayout.Header2 header) {
        // The header view is pinned to the bottom of the header container, so it sits next to the
        // grid's top edge; hasHeader enables canPullDown.
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.headerContainer.addView(header.getHeaderView(), headerParams);
        this.gridView.hasHeader = true;
        super.setHeader(header);
    }
}
