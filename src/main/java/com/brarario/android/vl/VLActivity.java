/*
 * Base activity that records its own lifecycle state, keeps itself on the application's activity
 * stack from onCreate until onDestroy, and reports create, resume, pause and destroy to the
 * application's lifecycle registry. onActivityResult is passed on to keyed listeners. Toast,
 * progress, alert and confirm calls do not touch views directly: each one posts a task to
 * Dispatcher in main mode. Those tasks read and write the package-visible progressDialog,
 * skipNextProgress, toastView and lastToastTime fields.
 */
package com.brarario.android.vl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity基类: 生命周期上报、提示框/进度框/Toast、onActivityResult 监听
 */
public class VLActivity extends FragmentActivity {

    /**
     * Activity状态
     */
    public enum ActivityState {
        ActivityCreated,
        ActivityStarted,
        ActivityResumed,
        ActivityPaused,
        ActivityStopped,
        ActivityDestroyed
    }

    /**
     * onActivityResult 监听器
     */
    public interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Null until onCreate runs. Each lifecycle override sets it after calling super, except
     * onDestroy, which sets it before super.onDestroy.
     */
    private ActivityState activityState = null;

    /**
     * The LinkedHashMap keeps listeners in the order their keys were first added, so results reach
     * them in that order. Putting an existing key replaces its listener without moving it.
     */
    private final Map<String, OnActivityResultListener> resultListeners = new LinkedHashMap<String, OnActivityResultListener>();

    /**
     * 当前进度框(ShowProgressTask等维护)
     */
    ProgressDialog progressDialog = null;

    /**
     * 为true时跳过下一次进度框
     */
    boolean skipNextProgress = false;

    /**
     * 淡入提示条
     */
    TextView toastView = null;

    /**
     * 最近一次淡入提示的时间
     */
    long lastToastTime = 0;

    ////////////////////////////////////////////////////////
    //
    // 生命周期
    //
    ////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityState = ActivityState.ActivityCreated;
        VLApplication app = VLApplication.getInstance();
        // The push comes before the registry notice, so anything the registry calls at this point
        // already finds this activity on the stack.
        app.getActivityStack().push(this);
        app.getLifecycleRegistry().notifyActivityCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.activityState = ActivityState.ActivityStarted;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.activityState = ActivityState.ActivityResumed;
        VLApplication.getInstance().getLifecycleRegistry().notifyActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.activityState = ActivityState.ActivityPaused;
        VLApplication.getInstance().getLifecycleRegistry().notifyActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.activityState = ActivityState.ActivityStopped;
    }

    @Override
    protected void onDestroy() {
        // The state change and the registry notice both come before the activity leaves the stack
        // and before super.onDestroy, so registry observers still see it on the stack.
        this.activityState = ActivityState.ActivityDestroyed;
        VLApplication app = VLApplication.getInstance();
        app.getLifecycleRegistry().notifyActivityDestroy(this);
        app.getActivityStack().remove(this);
        super.onDestroy();
    }

    public ActivityState getActivityState() {
        return this.activityState;
    }

    ////////////////////////////////////////////////////////
    //
    // onActivityResult
    //
    ////////////////////////////////////////////////////////

    /**
     * 设置结果监听器(同一key只保留最新的)
     */
    public void setActivityResultListener(String key, OnActivityResultListener listener) {
        this.resultListeners.put(key, listener);
    }

    public void setActivityResultListener(OnActivityResultListener listener) {
        // This overload always uses the same key, so each call replaces the previous keyless
        // listener and leaves keyed listeners in place.
        this.setActivityResultListener("", listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Iterating a copy lets a listener set another listener during its callback without a
        // ConcurrentModificationException; a listener added this way is not called for the current
        // result. Every listener receives every result, so each listener must check requestCode
        // itself.
        List<OnActivityResultListener> listeners = new ArrayList<OnActivityResultListener>(this.resultListeners.values());
        for (OnActivityResultListener listener : listeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    ////////////////////////////////////////////////////////
    //
    // Toast、提示
    //
    ////////////////////////////////////////////////////////

    public void showToast(String message) {
        // This only posts a task; the toast appears when Dispatcher runs ShowToastTask in main
        // mode, not inside this call.
        Dispatcher.instance.post(0, Dispatcher.MODE_MAIN, new ShowToastTask(this, message));
    }

    public void showToast(int resId, String text) {
        Dispatcher.instance.post(0, Dispatcher.MODE_MAIN, new ShowToastResIdTextTask(this, resId, text));
    }

    void scheduleHideToast() {
        // Posts HideToastTask through the same dispatcher with a 5000 ms delay, so the hide runs
        // about five seconds after this call.
        Dispatcher.instance.post(5000, Dispatcher.MODE_MAIN, new HideToastTask(this));
    }

    ////////////////////////////////////////////////////////
    //
    // 对话框
    //
    ////////////////////////////////////////////////////////

    public void showProgressDialog(String title, String message, boolean cancelable) {
        Dispatcher.instance.post(0, Dispatcher.MODE_MAIN, new ShowProgressTask(this, title, message, cancelable));
    }

    public void hideProgressDialog() {
        Dispatcher.instance.post(0, Dispatcher.MODE_MAIN, new DismissDialogTask(this, null));
    }

    public void showAlertDialog(String title, CharSequence message, String positiveText, String negativeText,
                                boolean cancelable, ResponseCallback callback) {
        Dispatcher.instance.post(0, Dispatcher.MODE_MAIN,
                new ShowAlertTask(this, title, message, positiveText, negativeText, cancelable, callback));
    }

    public void showConfirmDialog(String title, CharSequence message, String positiveText, String negativeText,
                                  boolean cancelable, ResponseCallback callback) {
        Dispatcher.instance.post(0, Dispatcher.MODE_MAIN,
                new ShowConfirmTask(this, title, message, positiveText, negativeText, cancelable, callback));
    }

    ////////////////////////////////////////////////////////
    //
    // 键盘
    //
    ////////////////////////////////////////////////////////

    public void hideKeyboardByIMM(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the service or a view there is no window token to hide the keyboard from, so the
        // call does nothing. Flag 0 sets no extra hide conditions.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
