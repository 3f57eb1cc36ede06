/*
 * Base Activity for app screens, built on the FLApplication singleton: views by id, models from
 * its ModelManager, event-bus listening and navigation. registerEvents sets a flag that onDestroy
 * reads to unregister before the VLActivity teardown, so a subclass that overrides onDestroy must
 * call super. Subclasses override onEvent to receive the events they registered; the base version
 * does nothing.
 */
package com.zendavo.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brarario.android.vl.EventBus;
import com.brarario.android.vl.VLActivity;

import java.util.Stack;

/**
 * 应用的Activity基类: 取View、取Model、监听事件总线、跳转
 */
public class FLActivity extends VLActivity implements EventBus.EventListener {

    /**
     * 详情页(DetailBaseActivity)的实例栈, 首次用时建立
     */
    public static Stack<Activity> activityStack;

    /**
     * 是否已在事件总线注册过
     */
    private boolean eventsRegistered = false;

    /**
     * showLoginWaiting 建出的等待框, 由调用方 show/dismiss
     */
    protected ProgressDialog loadingDialog = null;

    @Override
    protected void onDestroy() {
        // Unregisters only when registerEvents ran at least once, so screens that never listen
        // leave the bus alone.
        if (this.eventsRegistered) {
            FLApplication.getInstance().getEventBus().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 按id取View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked, so a wrong T shows up as a ClassCastException where the result is
        // assigned.
        return (T) this.findViewById(id);
    }

    /**
     * 从Model管理器取Model
     */
    public <T> T getModel(Class<T> type) {
        // Only classes registered in FLApplication.onRegisterModels are available here.
        return FLApplication.getInstance().getModelManager().getModel(type);
    }

    /**
     * 注册事件, 事件到达时调用 onEvent; Activity销毁时注销
     */
    protected void registerEvents(int... events) {
        FLApplication.getInstance().getEventBus().register(this, events);
        // Set after the register call and never cleared in this class; onDestroy reads it once.
        this.eventsRegistered = true;
    }

    /**
     * 接收 registerEvents 注册的事件
     */
    @Override
    public void onEvent(int type, Object data) {
    }

    /**
     * 建出带message的等待框(loadingDialog)
     */
    protected void showLoginWaiting(String message) {
        // Each call builds a new dialog and replaces the field without showing or dismissing the
        // earlier one.
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setMessage(message);
        this.loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 打开Activity
     */
    public void openActivity(Class<?> cls) {
        this.startActivity(new Intent(this, cls));
    }

    /**
     * 结束所有该类的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Goes through the application's activity stack, not the static activityStack field above.
        FLApplication.getInstance().getActivityStack().finish(cls);
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        // Falls back to the window's decor view when nothing has focus, so hideKeyboardByIMM
        // always gets a view.
        this.hideKeyboardByIMM(view != null ? view : this.getWindow().getDecorView());
    }

    /**
     * 为view弹出软键盘
     */
    public void showKeyboardByIMM(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the service or the view is missing; focus is requested first because
        // the input method serves the focused view.
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
