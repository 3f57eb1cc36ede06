/*
 * Adds a fixed gap before every RecyclerView item except the first, on the left or on top as
 * chosen by the edge flag.
 */
package com.zendavo.app.live.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的space修饰类
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

 // 左边距
 public static final int EDGE_LEFT = 0x00000100;
 // 上边距
 public static final int EDGE_TOP = 0x00000200;

 private int space;
 private int edge;

 public SpaceItemDecoration(int space, int edge){
  this.space = space;
  this.edge = edge;
 }

 @Override
 public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
  // Position 0 gets no offset, so gaps fall only between items. With space 10 and EDGE_LEFT, item
  // 0 gets left 0 and items 1, 2 and on get left 10. An edge that matches neither constant adds
  // nothing.
  if (parent.getChildAdapterPosition(view) != 0) {
   if(edge == EDGE_LEFT){
    outRect.left = space;
   }else if(edge == EDGE_TOP){
    outRect.top = space;
   }
  }
 }
}
