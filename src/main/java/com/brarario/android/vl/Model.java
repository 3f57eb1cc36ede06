package com.brarario.android.vl;

import android.content.SharedPreferences;

/**
 * Model基类
 */
public class Model implements EventBus.EventListener {

    /**
     * EventBus
     */
    private EventBus eventBus = VLApplication.getInstance().getEventBus();

    /**
     * Model管理器
     */
    private ModelManager modelManager = VLApplication.getInstance().getModelManager();

    /**
     * onCreate
     */
    protected void onCreate() {

    }

    /**
     * onBeforeAfterCreate
     */
    protected void onBeforeAfterCreate() {

    }

    /**
     * onAfterCreate
     */
    protected void onAfterCreate() {

    }

    /**
     * onAfterAfterCreate
     */
    protected void onAfterAfterCreate() {

    }

    /**
     * 获取app
     *
     * @return VLApplication
     */
    @SuppressWarnings("unchecked")
    public <T extends VLApplication> T getApplication() {

        // The cast is unchecked; a wrong T fails at the caller's assignment.
        return (T) VLApplication.getInstance();
    }

    /**
     * 获取Application
     *
     * @return VLApplication
     */
    public VLApplication getVLApplication() {
        return VLApplication.getInstance();
    }

    /**
     * 获取Application指定的SharedPreferences
     *
     * @return Preferences
     */
    public SharedPreferences getPreferences() {

        return this.getVLApplication().getPreferences();
    }

    /**
     * 获取默认的SharedPreferences
     *
     * @return SharedPreferences
     */
    public SharedPreferences getDefaultPreferences() {

        return this.getVLApplication().getDefaultPreferences();
    }


    /**
     * 从容器获取Model
     *
     * @param type 类型
     * @param <T>  带入类型
     * @return 返回的Model、 如果type为null、返回null
     */
    public <T> T getModel(Class<T> type) {

        // Fails the check when called before ModelManager.createAll has run onCreate on all
        // models.
        return this.modelManager.getModel(type);
    }

    /**
     * 注册事件
     *
     * @param type 类型
     */
    protected void registerEvents(int... type) {

        // Registers this model for each type. Calling again for a type it already has fails the
        // check in EventBus.register.
        this.eventBus.register(this, type);
    }

    /**
     * 接收Event事件
     *
     * @param type 类型
     * @param data 数据
     */
    @Override
    public void onEvent(int type, Object data) {

    }

    /**
     * post Event
     *
     * @param type     类型
     * @param data     数据
     * @param callback 回调
     */
    public void postEvent(int type, Object data, ResponseCallback callback) {
        this.eventBus.dispatch(type, data, callback);
    }
}
