package com.zendavo.app.base;

import com.zendavo.app.FLActivity;

/**
 * 新页面的Activity基类
 */
public class BaseActivity extends FLActivity {
}
