/*
 * Creates and holds the app's models by class name and runs their lifecycle callbacks in order.
 * Models registered without a delay are created at once and get onCreate, onBeforeAfterCreate and
 * onAfterCreate in three passes in createAll, each pass covering every model before the next
 * begins, with onAfterAfterCreate posted last. Delayed models are created on their first getModel
 * call and run all four steps then; loadedDelayedModels records them so createAll and
 * AfterCreateTask skip them.
 */
package com.brarario.android.vl;

import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Model管理器
 */
public class ModelManager {

    /**
     * 是否已创建
     */
    private boolean created = false;

    /**
     * Keyed by class name in registration order, which is the order the lifecycle passes follow.
     */
    LinkedCache<String, Model> models = new LinkedCache<String, Model>();

    // 延迟加载标记
    static class DelayedModel {
    }

    /**
     * Names of delayed models not yet created; a name leaves this map when its model is loaded.
     */
    private HashMap<String, DelayedModel> delayedModels = new HashMap<String, DelayedModel>();

    // Delayed models that have already run their lifecycle in loadModel
    HashSet<Model> loadedDelayedModels = new HashSet<Model>();

    /**
     * 注册 一个Model
     *
     * @param clazz Model的class
     */
    public void register(Class<?> clazz) {

        // A delay of 0 means the model is created immediately.
        registerWithDelay(clazz, 0);
    }

    /**
     * 注册一个延时Model
     *
     * @param clazz Model的class
     * @param delay 大于0时延迟到首次获取时加载
     */
    public void registerWithDelay(Class<?> clazz, int delay) {

        String name = clazz.getName();

        // Only whether delay is above zero matters; its value is not stored.
        if (delay > 0) {

            this.delayedModels.put(name, new DelayedModel());

        } else {

            Model model = (Model) DensityUtils.newInstance(name);
            Checks.check(model != null);
            // Added at the tail so models keep registration order.
            this.models.addToTail(name, model);
        }
    }

    /**
     * Creates a delayed model, stores it and runs its whole lifecycle at once, because createAll
     * may already have run its passes.
     */
    private Model loadModel(String name) {

        Model model = (Model) DensityUtils.newInstance(name);
        Checks.check(model != null);
        this.models.addToTail(name, model);
        // Marking it here keeps createAll and AfterCreateTask from calling its lifecycle methods a
        // second time.
        this.loadedDelayedModels.add(model);

        model.onCreate();
        model.onBeforeAfterCreate();
        model.onAfterCreate();
        // On the UI thread the last step runs inline; on any other thread it is posted to the
        // Dispatcher as a ModelCreateTask.
        if (DensityUtils.isUiThread()) {
            model.onAfterAfterCreate();
        } else {

            Dispatcher.instance.post(0, 0, new ModelCreateTask(this, model));
        }

        return model;
    }

    /**
     * 创建所有Model
     */
    public void createAll() {

        Iterator<Model> it = this.models.valueIterator();

        while (it.hasNext()) {

            Model model = it.next();
            if (this.loadedDelayedModels.contains(model)) {
                continue;
            }
            long t = System.currentTimeMillis();
            model.onCreate();
            long tick = System.currentTimeMillis() - t;
            Log.e("app::", "model onCreate " + model.getClass().getName() + " t=" + (t + tick)
                    + " tick=" + tick);
        }

        // Set after the onCreate pass, so getModel calls made from onCreate still log an error,
        // while calls from the later passes do not.
        this.created = true;

        it = this.models.valueIterator();
        while (it.hasNext()) {

            Model model = it.next();
            if (this.loadedDelayedModels.contains(model)) {
                continue;
            }
            long t = System.currentTimeMillis();
            model.onBeforeAfterCreate();
            long tick = System.currentTimeMillis() - t;
            Log.e("app::", "model onBeforeAfterCreate " + model.getClass().getName() + " t="
                    + (t + tick) + " tick=" + tick);
        }

        it = this.models.valueIterator();
        while (it.hasNext()) {

            Model model = it.next();
            if (this.loadedDelayedModels.contains(model)) {
                continue;
            }
            long t = System.currentTimeMillis();
            model.onAfterCreate();
            long tick = System.currentTimeMillis() - t;
            Log.e("app::", "model onAfterCreate " + model.getClass().getName() + " t=" + (t + tick)
                    + " tick=" + tick);
        }

        // onAfterAfterCreate runs later from the Dispatcher, after all three passes.
        Dispatcher.instance.post(0, 0, new AfterCreateTask(this));
    }

    /**
     * 从容器获取Model
     *
     * @param clazz 类型
     * @param <T>   带入类型
     * @return 返回的Model、 如果clazz为null、返回null
     */
    @SuppressWarnings("unchecked")
    public <T> T getModel(Class<T> clazz) {

        // Calling before createAll only logs an error; the lookup still goes ahead.
        if (!this.created) {

            Checks.logError("getModel must called after onCreate in onAfterCreate");
        }

        Model result = null;

        if (clazz == null) {

            result = null;

        } else {

            String name = clazz.getName();

            // Locked so two threads cannot both load the same delayed model.
            synchronized (this) {

                result = this.models.get(name);

                if (result == null) {

                    // A class that was never registered is logged and gives null.
                    if (!this.delayedModels.containsKey(name)) {

                        Log.e("VLModelManager", "delay load error." + name);
                        result = null;

                    } else {

                        // The name is removed first, so the next call finds the loaded model in
                        // models.
                        this.delayedModels.remove(name);
                        result = this.loadModel(name);
                    }
                }
            }
        }

        return (T) result;
    }
}
