/*
 * Shared constants: a key string for the drag mode and two integer codes for drag start and drag
 * end.
 */
package com.zendavo.app.view.refreshlistview;

public class ListViewConstants {

    public static final String DRAG_MODE_KEY = "listview_drag_mode";
    
    public static final int DRAG_START_CODE = 10020;
    
    public static final int DRAG_END_CODE = 10021;
}
