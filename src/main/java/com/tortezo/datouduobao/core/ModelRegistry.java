/*
 * Caches one component per class name in an OrderedMap, so every getModel call with the same class
 * returns the same instance. Because getModel is synchronized, two threads asking at the same time
 * cannot create two instances. Creation needs a public no-argument constructor. A failing
 * constructor, or a class that is not a BaseComponent, ends in a RuntimeException naming the
 * class.
 */
package com.tortezo.datouduobao.core;

/**
 * 服务定位器：按类名保存组件，首次获取时创建。
 * A new component runs its four lifecycle steps in order: onCreate, onResume, onPause, and then
 * onDestroy posted to the main queue. Components may look each other up from onResume on.
 */
public class ModelRegistry {

	private OrderedMap<String, BaseComponent> models = new OrderedMap<String, BaseComponent>();

	@SuppressWarnings("unchecked")
	public synchronized <T> T getModel(Class<T> clazz) {
		BaseComponent model = models.get(clazz.getName());
		if (model == null) {
			model = create(clazz);
		}
		// Unchecked cast: the stored instance was created from clazz itself, so it matches T.
		return (T) model;
	}

	private BaseComponent create(Class<?> clazz) {
		BaseComponent model;
		try {
			model = (BaseComponent) clazz.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("cannot create " + clazz.getName(), e);
		}
		// Stored before its lifecycle runs, so a lookup from inside the steps finds this instance.
		models.put(clazz.getName(), model);
		model.onCreate();
		model.onResume();
		model.onPause();
		// onDestroy runs later from the scheduler, after getModel has already handed out the
		// instance.
		TaskScheduler.INSTANCE.postTask(0, 0, new ComponentDestroyTask(model));
		return model;
	}

	private static class ComponentDestroyTask extends DeferredCall {
		final BaseComponent model;

		ComponentDestroyTask(BaseComponent model) {
			this.model = model;
		}

		@Override
		protected void onResult(boolean cancelled) {
			// The cancelled flag is not checked before onDestroy is called.
			model.onDestroy();
		}
	}
}
