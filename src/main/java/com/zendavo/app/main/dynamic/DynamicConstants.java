/*
 * Shared keys and event codes for this package. CategoryDataLoader posts EVENT_CODE_36867 for
 * category loads and DynamicUtils posts EVENT_CODE_36881. SORT_HOT and SORT_LATEST are sort keys,
 * and KEY_CURRENT_POSITION is a position key.
 */
package com.zendavo.app.main.dynamic;

public class DynamicConstants {

    public static final String SORT_HOT = "hot";
    public static final String SORT_LATEST = "latest";

    public static final String KEY_CURRENT_POSITION = "current_position";

    public static final int EVENT_CODE_36865 = 36865;
    public static final int EVENT_CODE_36866 = 36866;
    public static final int EVENT_CODE_36867 = 36867;
    public static final int EVENT_CODE_36868 = 36868;
    public static final int EVENT_CODE_36870 = 36870;
    public static final int EVENT_CODE_36871 = 36871;
    public static final int EVENT_CODE_36872 = 36872;
    public static final int EVENT_CODE_36873 = 36873;
    public static final int EVENT_CODE_36880 = 36880;

    public static final int EVENT_CODE_36881 = 36881;

}
