/*
 * Runnable that writes the task's lastPercent into the progress dialog as text such as "42%". The
 * value is read when the runnable runs, not when it was queued.
 */
package com.zendavo.app.main.upgrade;

class ProgressUpdater implements Runnable {
	final ApkDownloadTask task;

	ProgressUpdater(final ApkDownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			task.dialog.setMessage(String.valueOf(task.lastPercent) + "%");
		} catch (Throwable e) {}
	}
}
