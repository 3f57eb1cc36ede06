/*
 * Handles the bind request made after a save: on success it publishes event 4089 and schedules a
 * DelayFinishCallback with TaskScheduler.postTask(0x1f4, 0, …); on failure nothing happens and the
 * screen stays open.
 */
package com.tortezo.datouduobao.main.address;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.TaskScheduler;
import com.tortezo.datouduobao.plugins.AppGlobals;

/**
 * 保存后使用地址的回调
 */
class SaveDelayCallback extends AsyncRequest {
	final SaveCallback saveCallback;

	SaveDelayCallback(SaveCallback saveback, Object obj, int flag) {
		super(obj, flag);
		saveCallback = saveback;
	}

	@Override
	protected void onResult(boolean ok) {
		if (ok) {
			AppGlobals.getEventDispatcher().publish(4089, null, null);
			TaskScheduler.INSTANCE.postTask(0x1f4, 0,
					new DelayFinishCallback(this));
		}
	}
}
