package com.zendavo.app.base;

import com.zendavo.app.FLActivity;

/**
 * 新页面中带Fragment的Activity基类
 */
public class BaseFragmentActivity extends FLActivity {
}
