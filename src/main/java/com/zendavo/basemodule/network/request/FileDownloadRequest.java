/*
 * Streams a response body into a file chosen by the subclass through getTargetFile, reporting
 * progress through onProgress as bytes are written. handleResponse creates the parent directories
 * and the file if needed, then copies the body through a ProgressResponseBody in 4 KB chunks. It
 * then calls callback.onSuccess directly and also posts a DeliverFileRunnable that calls onCached.
 * Failures go through postError: code 1 for a null or unsuccessful response, code 2 for file or
 * I/O errors. Nothing happens when callback is null.
 */
package com.zendavo.basemodule.network.request;

import okhttp3.Response;

import com.zendavo.basemodule.network.ApiException;
import com.zendavo.basemodule.network.BaseRequest;
import com.zendavo.basemodule.network.ResponseListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件下载请求类
 */
public abstract class FileDownloadRequest extends BaseRequest<File> implements ProgressResponseBody.DownloadProgressListener {

	/**
	 * Highest whole-number percentage passed to onProgress so far. It starts at 0 and is only ever
	 * raised.
	 */
	private int percent = 0;

	public FileDownloadRequest(String url, ResponseListener listener) {
		this(0, url, listener);
	}

	public FileDownloadRequest(int method, String url, ResponseListener listener) {
		super(method, url, listener);
	}

	@Override
	public void handleResponse(Response response) {
		if (callback != null) {
			// A null response, or one that is not successful, ends with error code 1 before any file
			// is touched.
			if (response == null || !response.isSuccessful()) {
				postError(new ApiException("返回为空", 1));
				return;
			}
			InputStream inputStream = null;
			OutputStream outputStream = null;
			File targetFile = null;
			try {
				targetFile = getTargetFile();
				// The file is created only when it is missing; an existing file is truncated when
				// FileOutputStream opens it. If the directories cannot be made, no file is
				// created, and opening the stream fails with FileNotFoundException.
				if (targetFile != null && !targetFile.exists()) {
					// 目录是否能生成
					File parentFile = targetFile.getParentFile();
					boolean mkdir = parentFile.exists() || parentFile.mkdirs();
					if (mkdir) {
						// 这里创建文件
						targetFile.createNewFile();
					}
				}
				// Wrapping the body routes reads through ProgressSource, but onDownloadProgress
				// here is empty, so progress comes only from updateProgress in the copy loop.
				ProgressResponseBody responseBody = new ProgressResponseBody(response.body(), this);
				inputStream = responseBody.byteStream();
				outputStream = new FileOutputStream(targetFile);
				byte[] buffer = new byte[1024*4];
				int len;
				int realLength = 0;
				while ((len = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, len);
					realLength += len;
					// contentLength is -1 when the length is unknown; updateProgress then reports
					// only on the done call.
					updateProgress(realLength, responseBody.contentLength(), false);
				}
				outputStream.flush();
				updateProgress(realLength, responseBody.contentLength(), true);

				callback.onSuccess(targetFile);
				postTask(new DeliverFileRunnable(this, targetFile));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				postError(new ApiException("文件不存在", 2));
			} catch (IOException e) {
				e.printStackTrace();
				// 删除不完整的文件
				if (outputStream != null) {
					// Only an opened output stream can have left partial data, so the file is
					// deleted only in that case.
					targetFile.delete();
				}
				postError(new ApiException("IO错误", 2));
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	@Override
	final public void onDownloadProgress(long currentBytes, long totalBytes, boolean isDone) {
		// 进度改由写入文件时的 updateProgress 回调
	}

	/**
	 * Example: with len 10000, reads reaching 4096, 8192 and 10000 give 40, 81 and 100. Each is
	 * above the last, so onProgress fires three times, and a repeat of the same percentage is
	 * skipped. With len 0 or -1, only a done call with data reports, passing realLength as both
	 * values.
	 */
	public final void updateProgress(long realLength, long len, boolean done) {
		if (len <= 0) {
			// 长度未知或为空时，仅在完成时以实际长度回调
			if (done && realLength > 0) {
				onProgress(realLength, realLength, done);
			}
			return;
		}
		int progress = (int) (realLength * 100 / len);
		if (progress > percent) {
			percent = progress;
			onProgress(realLength, len, done);
		}
	}

	// 当前实际下载的流长度，调用 done 为 true  为下载完成， realLength 即为文件中实际的文件数据长度
	// 注意，这个回调是下载流的进度，而不是响应的进度
	public abstract void onProgress(long realLength, long len, boolean done);

	public abstract File getTargetFile();
}
