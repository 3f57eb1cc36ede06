/*
 * One page of the gift grid: a fixed block of COLUMNS by ROWS GiftItemViews, placed by margins in
 * a RelativeLayout and separated by drawn grid lines. setList binds the page's gift list, and
 * refreshItems fills each cell from it. It marks only the cell that matches both the shared
 * SelectionMarker and this panel's page tag. Cells are created once and reused, and an empty slot
 * just gets a null gift.
 */
package com.zendavo.app.live.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zendavo.app.live.gift.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

public class GiftPanelView extends RelativeLayout{

    public static final int COLUMNS = 5;
    public static final int ROWS = 2;

    private List<GiftItemView> items = null;
    private List<GiftBean> gifts = null;
    private int panelWidth = 0;
    private int cellWidth;
    private int cellHeight;
    private GiftPagerView.SelectionMarker marker = null;

    private Paint paint = null;
    GiftItemSelectListener itemSelectListener = null;

    /**
     * A single listener shared by every cell; each cell's tag holds its index in items.
     */
    private OnClickListener clickListener = new GiftPanelClickListener(this);

    public GiftPanelView(Context context) {
        super(context);
        initItems(context);
    }

    public GiftPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItems(context);
    }

    public GiftPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initItems(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Draws ROWS horizontal lines, one under each row, and COLUMNS - 1 vertical lines between
        // columns: 2 and 4 lines with the current constants, with no top or left edge.
        for(int i = 1; i <= ROWS; i ++){
            canvas.drawLine(0, cellHeight * i, panelWidth, cellHeight * i, paint);
        }
        for(int j = 1; j < COLUMNS; j ++){
            canvas.drawLine(cellWidth * j, 0, cellWidth * j, cellHeight * ROWS, paint);
        }
    }

    private void initItems(Context context){
        paint =  new Paint();
        paint.setColor(Color.parseColor("#0dFFFFFF"));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        cellWidth = GiftDimens.getScreenCellWidth();
        cellHeight = GiftDimens.getGiftItemWidth();
        panelWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Cells are built row by row, so the cell at column x and row y has index y * COLUMNS + x.
        // Column 3 of row 1 is index 8, placed at left margin 3 * cellWidth and top margin
        // cellHeight.
        items = new ArrayList<>(getCount());
        for(int y = 0; y < ROWS; y ++){
            for(int x = 0; x < COLUMNS; x ++){
                GiftItemView item = new GiftItemView(context);
                // the static image and the animated image share the same square layout
                LayoutParams lp = (LayoutParams) item.getGiftImg().getLayoutParams();
                // Both image views receive the same params object, so a later change to one view's
                // params changes the other as well.
                int pic_height = GiftDimens.getPanelHeight();
                if(lp == null) {
                    lp = new LayoutParams(pic_height, pic_height);
                }
                else {
                    lp.width = pic_height;
                    lp.height = pic_height;
                }
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.topMargin = GiftDimens.getSmallSpacing();
                item.getGiftImg().setLayoutParams(lp);
                item.getGiftGifImg().setLayoutParams(lp);
                items.add(item);

                LayoutParams vlp = new LayoutParams(cellWidth, cellHeight);
                vlp.topMargin = cellHeight * y;
                vlp.leftMargin = cellWidth * x;
                vlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                addView(item, vlp);
                // The tag is the index just added, matching the position used by getItem and by
                // the marker.
                item.setTag(items.size() - 1);
                item.setOnClickListener(clickListener);
            }
        }
    }

    public void setMarker(GiftPagerView.SelectionMarker marker) {
        this.marker = marker;
    }

    public void setList(List<GiftBean> list){
        this.gifts = list;
        refreshItems();
    }

    public static int getCount(){
        return COLUMNS * ROWS;
    }

    public GiftBean getGift(int position){
        // Returns null for positions past the list or before setList, which makes the cell render
        // as empty.
        return gifts != null && position < gifts.size() ? gifts.get(position) : null;
    }

    /**
     * Marks cell k only when the marker holds a selection, this panel's tag (its page index)
     * equals the marked page, and k equals the marked position.
     */
    public void refreshItems(){
        for(int k = 0 ; k < getCount(); k ++){
            boolean selected = false;
            if(marker != null && marker.selectedPage != -1 && marker.selectedPosition != -1){
                if (getTag() != null) {
                    // The tag must be an Integer; GiftPagerView.addPanel sets it to the page
                    // index.
                    int page = (Integer) getTag();
                    if (page != -1 && marker.selectedPage == page && marker.selectedPosition == k) {
                        selected = true;
                    }
                }
            }
            getItem(k).setGift(getGift(k), selected);
        }
    }

    public GiftItemView getItem(int index){
        // Returns null for indexes at or past the number of cells.
        if(items != null && index < items.size()){
            return items.get(index);
        }else {
            return null;
        }
    }

    public void setOnGiftItemSelectListener(GiftItemSelectListener listener){
        this.itemSelectListener = listener;
    }

    public interface GiftItemSelectListener{

        void onGiftItemSelected(int pageIndex, int position);
    }

}
