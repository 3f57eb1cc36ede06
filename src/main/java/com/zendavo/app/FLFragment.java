/*
 * Base Fragment for app screens with the same model, view and event-bus helpers as FLActivity, but
 * tied to the fragment's view lifetime: onDestroyView unregisters and clears the flag, so a
 * fragment whose view is rebuilt can register again when its view is next created.
 */
package com.zendavo.app;

import android.content.Intent;
import android.view.View;

import com.brarario.android.vl.EventBus;
import com.brarario.android.vl.VLFragment;

/**
 * 应用的Fragment基类: 取View、取Model、监听事件总线、跳转
 */
public class FLFragment extends VLFragment implements EventBus.EventListener {

    /**
     * 是否已在事件总线注册过
     */
    private boolean eventsRegistered = false;

    /**
     * 注册随视图进行(onCreateView), 视图销毁时注销
     */
    @Override
    public void onDestroyView() {
        if (this.eventsRegistered) {
            FLApplication.getInstance().getEventBus().unregister(this);
            // Clearing the flag keeps a later onDestroyView from unregistering again when nothing
            // new was registered.
            this.eventsRegistered = false;
        }
        super.onDestroyView();
    }

    /**
     * 在root中按id取View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View root, int id) {
        return (T) root.findViewById(id);
    }

    /**
     * 从Model管理器取Model
     */
    public <T> T getModel(Class<T> type) {
        return FLApplication.getInstance().getModelManager().getModel(type);
    }

    /**
     * 注册事件, 事件到达时调用 onEvent; 视图销毁时注销
     */
    protected void registerEvents(int... events) {
        FLApplication.getInstance().getEventBus().register(this, events);
        // Set after registering so onDestroyView knows to unregister.
        this.eventsRegistered = true;
    }

    /**
     * 接收 registerEvents 注册的事件
     */
    @Override
    public void onEvent(int type, Object data) {
    }

    /**
     * 打开Activity
     */
    public void openActivity(Class<?> cls) {
        // getActivity() is null while the fragment is detached, so call this only while it is
        // attached.
        this.startActivity(new Intent(this.getActivity(), cls));
    }
}
