/*
 * Bridges a native media engine and Java. Static notify methods pass events to one CodecEvent and
 * one MediaListener held in static fields. Thin static wrappers expose the MediaVideoRecorder and
 * MediaCamera singletons, and many native declarations carry the push, playback, recording, layer
 * and snapshot commands. Camera frames flow from MediaCamera through a private listener straight
 * into the native cameraPush. A target must be registered with setEvent or setListener before its
 * callbacks arrive; until then, or after it is set back to null, notifications are silently
 * dropped.
 */
package com.brarario.android.media;

import com.me.relex.event.CodecEvent;

public class MediaNative {
	
	/**
	 * Single shared codec-event target, read by both reset notifiers; each setEvent call replaces
	 * it rather than adding a second receiver.
	 */
	public static CodecEvent gEvent = null;
	/**
	 * Single shared receiver for state, statistics and progress notifications; a second
	 * setListener call replaces the first.
	 */
	public static MediaListener gListener = null;
	
	public static void setEvent(CodecEvent event) {
		gEvent = event;
	}
	
	public static void setListener(MediaListener listener) {
		gListener = listener;
	}
	
	/**
	 * Passes the new encoder and decoder values through unchanged; with no event registered, the
	 * reset goes unreported.
	 */
	public static void notifyResetCodec(int newEnc, int newDec) {
		if (gEvent != null) {
			gEvent.onReset(newEnc, newDec);
		}
	}
	
	/**
	 * Unlike its neighbours this is an instance method, so a caller needs a MediaNative object;
	 * width and height reach the receiver through the same onReset callback as the codec reset, as
	 * its two int arguments.
	 */
	public void notifyResetEncodeParam(int width, int height) {
		if (gEvent != null) {
			gEvent.onReset(width, height);
		}
	}
	
	/**
	 * Each notifier checks its target first, so an unregistered listener turns the call into a
	 * no-op rather than a NullPointerException.
	 */
	public static void notifyStateChanged(String key, int state, int quality, int signal) {
		if (gListener != null) {
			gListener.onStateChanged(key, state, quality, signal);
		}
	}
	
	public static void notifyPushStatistics(String json) {
		if (gListener != null) {
			gListener.onPushStatistics(json);
		}
	}
	
	public static void notifyUploadStatistics(String video, String json) {
		if (gListener != null) {
			gListener.onUploadStatistics(video, json);
		}
	}
	
	public static void notifyPlaybackProgress(int position, int buffered, float speed) {
		if (gListener != null) {
			gListener.onPlaybackProgress(position, buffered, speed);
		}
	}
	
	/**
	 * The listener receives the arguments in the same order: type, percent, bytes written, speed.
	 */
	public static void notifyFileProgressProgress(int type, int percent, int writebyte, float speed) {
		if (gListener != null) {
			gListener.onFileProgress(type, percent, writebyte, speed);
		}
	}
	
	public static void notifyTakeOnePictureOk(String file) {
		if (gListener != null) {
			gListener.onTakeOnePictureOk(file);
		}
	}
	
	public static void notifyMp4WriteProgress(int writebyte) {
		if (gListener != null) {
			gListener.onMp4WriteProgress(writebyte);
		}
	}
	
	/**
	 * Decodes raw bytes as UTF-8. Any exception, including the NullPointerException from a null
	 * array, is swallowed and yields null, so callers must handle a null result.
	 */
	public static String newString(byte[] byteString) {
		String string = null;
		try {
			string = new String(byteString, "UTF-8");
		} catch (Exception e) {
		}
		return string;
	}
	
	public static int audioRouteToGet() {
		// Reads the route straight from MediaSdk's static field, so the value returned is whatever
		// MediaSdk last stored there.
		return MediaSdk.gAudioRoute;
	}
	
	/**
	 * Each recorder wrapper fetches MediaVideoRecorder.getInstance() on every call and returns its
	 * result unchanged.
	 */
	public static void videoRecorderToOpen(boolean rearCamera) {
		MediaVideoRecorder.getInstance().toOpen(rearCamera);
	}
	
	public static void videoRecorderToClose() {
		MediaVideoRecorder.getInstance().toClose();
	}
	
	public static boolean videoRecorderToSetLight(boolean open) {
		return MediaVideoRecorder.getInstance().toSetLight(open);
	}
	
	public static boolean videoRecorderToGetLight() {
		return MediaVideoRecorder.getInstance().toGetLight();
	}
	
	public static boolean videoRecorderToSetFront(boolean front) {
		return MediaVideoRecorder.getInstance().toSetFront(front);
	}
	
	public static boolean videoRecorderToGetFront() {
		return MediaVideoRecorder.getInstance().toGetFront();
	}
	
	public static boolean videoRecorderToHasFront() {
		return MediaVideoRecorder.getInstance().toHasFront();
	}
	
	public static boolean videoRecorderToSetBeautify(boolean open) {
		return MediaVideoRecorder.getInstance().toSetBeautify(open);
	}
	
	public static boolean videoRecorderToGetBeautify() {
		return MediaVideoRecorder.getInstance().toGetBeautify();
	}
	
	public static boolean videoRecorderToSetRecord(boolean open) {
		return MediaVideoRecorder.getInstance().toSetRecord(open);
	}
	
	public static boolean videoRecorderToGetRecord() {
		return MediaVideoRecorder.getInstance().toGetRecord();
	}
	
	/**
	 * Camera wrappers delegate to the MediaCamera singleton in the same way, fetching it on each
	 * call.
	 */
	public static boolean cameraSetCameraLight(boolean open) {
		return MediaCamera.getInstance().setLight(open);
	}
	
	public static boolean cameraGetCameraLight() {
		return MediaCamera.getInstance().getLight();
	}
	
	public static boolean cameraSetCameraFront(boolean front) {
		return MediaCamera.getInstance().setFront(front);
	}
	
	public static boolean cameraGetCameraFront() {
		return MediaCamera.getInstance().getFront();
	}
	
	public static boolean cameraHasCameraFront() {
		return MediaCamera.getInstance().hasFront();
	}
	
	public static void cameraSetCameraSize(int width, int height) {
		MediaCamera.getInstance().setCameraSize(width, height);
	}
	
	public static int cameraGetCameraWidth() {
		return MediaCamera.getInstance().getCameraWidth();
	}
	
	public static int cameraGetCameraHeight() {
		return MediaCamera.getInstance().getCameraHeight();
	}
	
	/**
	 * Starts capture with gCameraListener as the frame sink. That field is initialised when the
	 * class loads, before any static method can run, so its later position in the file does not
	 * leave it null here.
	 */
	public static void cameraStart() {
		MediaCamera.getInstance().startCamera(gCameraListener);
	}
	
	public static void cameraStop() {
		MediaCamera.getInstance().stopCamera();
	}
	
	/**
	 * Frame sink for MediaCamera: every callback is forwarded synchronously to native cameraPush
	 * on whichever thread invokes onCameraData.
	 */
	private static MediaCamera.MediaCameraListener gCameraListener = new MediaCamera.MediaCameraListener() {
		@Override
		public void onCameraData(int format, byte[] data, int width, int height,
				int rotation, long timestamp, int orientation, boolean front) {
			// The format argument is not passed on, and length comes from the array, so a null
			// frame throws NullPointerException. The callback's orientation fills cameraPush's
			// rotation slot and its rotation fills allRotation; for example, rotation 90 with
			// orientation 0 arrives as rotation 0 and allRotation 90.
			MediaNative.cameraPush(data, data.length, width, height, orientation, front, rotation, timestamp);
		}
	};

	/**
	 * The bodies of all native methods come from a JNI library; calling any of them before that
	 * library is loaded throws UnsatisfiedLinkError.
	 */
	public static native int type();
	
	public static native void init(String threadModel);
	
	public static native void deinit();
	
	public static native void start();
	
	public static native void stop();
	
	public static native void open(int type, String videoId, String url, int keyFrameInterval, int createTime);
	
	public static native void push(byte[] data, int width, int height, int rotation, int format, long timestamp);
	
	/**
	 * Same frame fields as push, plus the camera side and orientation inserted before the
	 * timestamp.
	 */
	public static native void push2(byte[] data, int width, int height, int rotation, int format, boolean front, int orientation, long timestamp);

	public static native void seek(float position);
	
	public static native void close(String videoId);
	
	public static native void pause();
	
	public static native void resume();
	
	public static native void pushPause();
	
	public static native void pushResume();

	public static native void cameraPush(byte[] buffer, int length, int width, int height, int rotation, boolean front, int allRotation, long time);
	
	/**
	 * The GPU variant carries no orientation or camera side; the CPU variant appends both after
	 * the timestamp.
	 */
	public static native void videoRecorderOnGpuPush(byte[] data, int width, int height, int rotation, int format, long timestamp);
	
	public static native void videoRecorderOnCpuPush(byte[] data, int width, int height, int rotation, int format, long timestamp, int orientation, boolean front);

	public static native boolean pushextSetUseGpu(boolean useGpu);

	public static native boolean setCameraEnabled(boolean enabled);
	
	public static native boolean getCameraEnabled();
	
	public static native void cameraSetBeautify(boolean enabled);
	
	public static native boolean cameraGetBeautify();

	public static native void setOpenUrlAndVideoId(String videoId, String url, int type);
	
	public static native long getTickCount();
	
	public static native long tickCount();
	
	public static native void adjustBackgroudMusicVolume(float volume);
	
	public static native void adjustBackgroudMusicMicVolume(float volume);
	
	public static native boolean openBackgroudMusic(String videoId);
	
	public static native boolean pauseBackgroudMusic();
	
	public static native boolean resumeBackgroudMusic();
	
	public static native boolean closeBackgroudMusic();
	
	public static native boolean cycleBackgroudMusic(boolean enabled);
	
	public static native void setPushRecord(boolean enabled);
	
	public static native void setMute(boolean mute);
	
	public static native void setMicMute(boolean mute);
	
	public static native boolean getMicMute();
	
	public static native boolean getMute();
	
	public static native boolean getPushRecord();
	
	public static native void resetCodec(int newEnc, int newDec);
	
	public static native void takePictureFromMp4File(int type, String cpoTemplateFile, String photoOutFile);
	
	/**
	 * Takes the input paths as a Java array and writes the merged result to the single output
	 * path.
	 */
	public static native void mergeMultiMp4FileToSingleMp4File(String inputFileArray[], String outputFile);
	
	public static native void initBreakpad(String crashPath);
	
	public static native void crashMe();
	
	public static native void setPlayback(int displayW, int displayH, float scale);
	
	public static native void PropsUpdate(int displayW, int displayH, String propsjson);
	
	public static native void layerSetModeAndRotation(int type, int mode, int rotation);
	
	public static native int layerCreate(int type, int width, int height);
	
	public static native void layerBind(int type, int width, int height);
	
	public static native int layerRender(int layer);
	
	public static native void layerDestroy(int layer);
	
	public static native MediaRgbaFrame layerSnapshot(int type);
	
	public static native void connectivityChanged(int type, int quality);
	
	public static native void audioRouteChanged(int newRoute, int oldRoute);
	
	public static native float networkTest();
	
	public static native int CheckUseCPU();
	
	public static native boolean snapSetEnabled(boolean enabled);

	public static native boolean snapGetEnabled();
	
	public static native boolean snapSetFront(boolean enabled);

	public static native boolean snapGetFront();
	
	public static native boolean snapHasFront();
	
	public static native boolean snapSetSnapping(boolean enabled);

	public static native boolean snapGetSnapping();
	
	public static native boolean snapRemoveLastSnapping();
	
	public static native boolean snapGetBeautify();
	
	public static native boolean snapSetBeautify(boolean enabled);
	
	public static native boolean snapGetMicMute();
	
	public static native boolean snapSetMicMute(boolean enabled);
	
	public static native boolean snapSetLight(boolean enabled);

	public static native boolean snapGetLight();
	
	public static native int[] snapGetSnappingInfos();
	
	/**
	 * Unlike the other snap setters, this one takes a video id and a transition value instead of a
	 * boolean flag.
	 */
	public static native boolean snapFinishSnapping(String videoId, int transition);

	public static native boolean snapSetUseGpu(boolean enabled);
	
	public static native boolean snapGetUseGpu();
	
	public static native boolean pushextSetEnabled(boolean enabled);

	public static native boolean pushextGetEnabled();
 	
	public static native boolean pushextSetFront(boolean enabled);

	public static native boolean pushextGetFront();
	
	public static native boolean pushextHasFront();
	
	/**
	 * Of all the pushext setters, this is the only one that also carries the target url and stream
	 * type along with the flag.
	 */
	public static native boolean pushextSetPushing(boolean enabled, String url, int type);

	public static native boolean pushextGetPushing();
	
	public static native boolean pushextSetPushingPause(boolean enabled);

	public static native boolean pushextGetPushingPause();
	
	public static native boolean pushextGetBeautify();
	
	public static native boolean pushextSetBeautify(boolean enabled);
	
	public static native boolean pushextGetMicMute();
	
	public static native boolean pushextSetMicMute(boolean enabled);

	/**
	 * Pairs with pushextSetUseGpu, which is declared earlier beside the recorder methods rather
	 * than in this group.
	 */
	public static native boolean pushextGetUseGpu();
}
