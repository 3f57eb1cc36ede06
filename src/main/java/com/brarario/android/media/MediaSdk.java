/*
 * Static facade over the MediaNative layer. init(Context, boolean) runs once per process: it
 * stores the application context, finds a home directory, loads the native libraries, starts the
 * native side, and wires event, headset and connectivity callbacks into it. Almost every other
 * method first calls assertInited, which throws until init has set gContext, and then passes its
 * arguments unchanged to the matching MediaNative call. judgeUseGpu combines the API level with a
 * device denylist to choose GPU or CPU processing. That choice feeds the render mode and
 * CheckPushEnv. The shared static state is the context, the audio manager, the current audio route
 * and the open/closed flag.
 */
package com.brarario.android.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.widget.FrameLayout;

import com.me.relex.core.MediaEventProvider;
import com.me.relex.core.RenderConfig;
import com.me.relex.event.MediaEvent;

import java.io.File;

public class MediaSdk {

    public static final String CLOUD_CONFIG_NAME_VIDEO_MAXBITRATE = "android.push.raw264.maxbitrate";
    public static final String CLOUD_CONFIG_NAME_VIDEO_FRAMERATE = "android.push.raw264.framerate";

    /**
     * Session kinds passed as open's type argument; the ten values 0 to 9 are distinct, and
     * MediaSnapWrapper opens with OpenTypeSnap (8).
     */
    public static final int OpenTypeNone       = 0;
    public static final int OpenTypePush       = 1;
    public static final int OpenTypePull       = 2;
    public static final int OpenTypePlayback   = 3;
    public static final int OpenTypePushNew    = 4;
    public static final int OpenTypeConnect    = 5;
    public static final int OpenTypeScreenRec  = 6;
    public static final int OpenTypePushext    = 7;
    public static final int OpenTypeSnap       = 8;
    public static final int OpenTypePlayer     = 9;

    public static final String TAG = "liberty";

    /**
     * Starts true, is set false by open and back to true by close, each time before the native
     * call; isCLose reports this flag without asking the native side.
     */
    protected static boolean gClosed = true;

    /**
     * Application context saved by init; a non-null value means init has run, and both
     * assertInited and the once-only guard in init test it.
     */
    protected static Context gContext = null;
    protected static AudioManager gAudioManager = null;
    /**
     * Current output route, one of the AUDIO_OUTPUT_ROUTE_ values; it stays 0 (unknown) until init
     * reads the headset state, and after that HeadsetPlugReceiver keeps it current.
     */
    protected static int gAudioRoute = 0;

    // audio route
    private static final int AUDIO_OUTPUT_ROUTE_UNKNOWN = 0;
    private static final int AUDIO_OUTPUT_ROUTE_SPEAKER = 1;
    private static final int AUDIO_OUTPUT_ROUTE_HEADPHONES = 2;

    // support environment
    public static boolean encodeSurfaceSupported = true;

    /**
     * Requires init, then reports push support from the API level alone: true on 14 and above.
     */
    public static boolean SupportPush() {
        assertInited();
        // android 4.0
        return (Build.VERSION.SDK_INT >= 14);
    }

    /**
     * True only if the API level is 18 or higher and the android.opengl.EGL14 class can be loaded;
     * a failed lookup is printed and forces false even on a new enough level.
     */
    public static boolean SupportGPU() {
        boolean supported = (Build.VERSION.SDK_INT >= 18);

        assertInited();

        try {
            Class.forName("android.opengl.EGL14");
        } catch (Exception e) {
            e.printStackTrace();
            supported = false;
        }

        return supported;
    }

    /**
     * Starts from SupportGPU and then turns the GPU off for devices matched by board, model or
     * hardware string. The first three checks set xmanFlag, so once one matches the later checks
     * are skipped; the last model list only clears useGpu. Any match yields false: a device
     * reporting hardware mt6755 on API 23 gets false even though SupportGPU is true. Because
     * SupportGPU asserts init, this method throws before init. The decision and the device strings
     * are logged on each call.
     */
    public static boolean judgeUseGpu() {
        boolean useGpu = SupportGPU();

        boolean xmanFlag = false;

        String brand = android.os.Build.BRAND;
        String hardWare = android.os.Build.HARDWARE;
        String deviceName = android.os.Build.MODEL;

        if (Build.BOARD != null && Build.BOARD.contains("YUSUN")) {
            xmanFlag = true;
            useGpu = false;
        }

        if (!xmanFlag) {
            if (deviceName != null && (
                    deviceName.equals("GT-I9502") ||
                            deviceName.contains("H8S") ||
                            deviceName.contains("H6S")
            )) {
                xmanFlag = true;
                useGpu = false;
            }
        }

        if (!xmanFlag) {
            if (hardWare.contains("mt6735") ||
                    hardWare.contains("pxa1908") ||
                    hardWare.contains("mt6755")) {
                xmanFlag = true;
                useGpu = false;
            }
        }

        if (!xmanFlag) {
            if (deviceName != null && (
                    deviceName.equals("SM-G5308W") ||
                            deviceName.equals("Nexus 7") ||
                            deviceName.equals("EVA-AL00") ||
                            deviceName.equals("GT-N7100") ||
                            deviceName.equals("vivo X6A") ||
                            deviceName.equals("R7Plus") ||
                            deviceName.equals("Coolpad 5311") ||
                            deviceName.equals("LNV-Lenovo A785e") ||
                            deviceName.equals("MX4 Pro") ||
                            deviceName.equals("vivo Y18L") ||
                            deviceName.equals("R8207") ||
                            deviceName.equals("vivo X3L")
            )) {
                useGpu = false;
            }
        }

        Log.i(TAG, "MediaViewWrapper.judgeUseGpu brand=" + brand + ", hardware=" + hardWare + ", model=" + deviceName + ", sdkver=" + Build.VERSION.SDK_INT + ", useGpu=" + useGpu);

        return useGpu;
    }

    /**
     * Inverse of judgeUseGpu: true means push should take the CPU path.
     */
    public static boolean getPushUseCpuStratgy() {
        return !judgeUseGpu();
    }

    public static int CheckPushEnv() {
        // Returns 1 when judgeUseGpu allows the GPU and 4 otherwise.
        return judgeUseGpu() ? 1 : 4;
    }

    // evnet
    public static void setEvent(MediaEvent event) {
        // Forwarded as is and without the init check; init installs MediaEventProvider.get()
        // through this method.
        MediaNative.setEvent(event);
    }
    public static void setListener(MediaListener listener) {
        MediaNative.setListener(listener);
    }

    // system
    private static void loadLibrary(String libraryName) {
        // A failure is logged and swallowed, so init goes on to the next library and the native
        // init calls.
        try {
            System.loadLibrary(libraryName);
        } catch (Exception e) {
            Log.e(TAG, "load library " + libraryName + " failed, " + e.toString());
        }
    }

    /**
     * Returns the parent of the app's external files directory, falling back to the parent of the
     * internal files directory when no external one is available. It is null only if neither
     * directory nor its parent resolves, and init then throws.
     */
    private static String getHomeDir(Context context) {
        String rootPath = null;
        {
            File extRootFile = context.getExternalFilesDir(null);
            if (extRootFile == null) {
                extRootFile = context.getFilesDir();
            }
            if (extRootFile != null) {
                File liveVideoDirFile = extRootFile.getParentFile();
                if (liveVideoDirFile != null) {
                    rootPath = liveVideoDirFile.getAbsolutePath();
                }
            }
        }
        return rootPath;
    }

    /**
     * Only the first call does any work, because gContext is set at its start; later calls return
     * at once and their breakPad value is ignored. The steps run in a fixed order: the native
     * libraries are loaded before any MediaNative call, crash reporting is set up before
     * MediaNative.init, and the render mode and event sink are set only after the native side is
     * started.
     */
    public static void init(Context context, boolean breakPad) {
        // init all
        if (gContext == null) {
            // Keeping the application context rather than the caller's lets the static reference
            // and the receiver registration outlive any Activity passed in.
            gContext = context.getApplicationContext();

            // home dir
            String homeDir = getHomeDir(gContext);
            if (homeDir == null) {
                throw new RuntimeException();
            }

            Log.i(TAG, "MediaSdk init, homeDir=" + homeDir);

            // route
            gAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // Seeds the route from the current wired headset state. HeadsetPlugReceiver compares
            // the first sticky broadcast against this value, so only a real change reaches the
            // native side.
            if (gAudioManager.isWiredHeadsetOn()) {
                gAudioRoute = AUDIO_OUTPUT_ROUTE_HEADPHONES;
            } else {
                gAudioRoute = AUDIO_OUTPUT_ROUTE_SPEAKER;
            }

            Log.i(TAG, "init gAudioRoute=" + gAudioRoute);

            //Load library.
            loadLibrary("mediacommon");
            loadLibrary("hifun");

            if (breakPad == true) {
                Log.i(TAG, "MediaSdk init breadpad enabled");
                MediaNative.initBreakpad(homeDir);
            } else {
                Log.i(TAG, "MediaSdk init breadpad disabled");
            }
            MediaNative.init(homeDir);
            // 2 = GPU rendering, 1 = CPU rendering
            RenderConfig.getInstance().setRenderMode(judgeUseGpu() ? 2 : 1);
            setEvent(MediaEventProvider.get());

            // register for headset plug
            {
                IntentFilter headsetPlugFilter = new IntentFilter();
                headsetPlugFilter.addAction(Intent.ACTION_HEADSET_PLUG);
                // The receiver is registered on the application context and is never unregistered.
                // The broadcast is sticky, so it also fires once right after registration with the
                // current state.
                gContext.registerReceiver(new HeadsetPlugReceiver(), headsetPlugFilter);
            }

            // register connectivity monitor
            MediaConnectivityManager.getInstance(gContext, new MediaConnectivityManager.MediaConnectivityListener() {
                // Each network type or subtype change reported by MediaConnectivityManager goes
                // straight to the native side; this listener is supplied once, during init.
                @Override
                public void onConnectivityChanged(int iNetType, int iNetSubType) {
                    MediaNative.connectivityChanged(iNetType, iNetSubType);
                }
            });
        }
    }

    /**
     * Unlike most methods here, this and cloudConfigPropsUpdate forward without calling
     * assertInited.
     */
    public static void resetCodec(int iteration, int sncur) {
        MediaNative.resetCodec(iteration, sncur);
    }

    public static void cloudConfigPropsUpdate(int id, int iteration, String props) {
        MediaNative.PropsUpdate(id, iteration, props);
    }

    public static String cloudConfigStr(String name, String defaultValue) {
        return "";
    }

    public static int cloudConfigInt(String name, int defaultValue) {
        return 0;
    }

    // common
    private static void assertInited() {
        // Every forwarding method that calls this throws a bare RuntimeException, after logging,
        // if init has not stored a context.
        if (gContext == null) {
            Log.e(TAG, "MediaSdk not inited");
            throw new RuntimeException();
        }
    }

    public static void setPlayback(int progress, int enable,float speed) {
        assertInited();
        MediaNative.setPlayback(progress, enable,speed);
    }

    /**
     * type is one of the OpenType constants; gClosed is cleared before the native open, so isCLose
     * reads false from here until close.
     */
    public static void open(int type, String sessionId, String myId, int userId, int thisId) {
        assertInited();
        gClosed = false;
        MediaNative.open(type, sessionId, myId, userId, thisId);
    }

    public static void setOpenUrlAndVideoId(String url, String videoId, int userId) {
        assertInited();
        MediaNative.setOpenUrlAndVideoId(url, videoId, userId);
    }

    /**
     * Reads the native session type without the init check.
     */
    public static int type() {
        return MediaNative.type();
    }

    public static void pushPause() {
        assertInited();
        MediaNative.pushPause();
    }

    public static void pushResume() {
        assertInited();
        MediaNative.pushResume();
    }

    public static void seek(float process) {
        assertInited();
        MediaNative.seek(process);
    }

    public static void pause() {
        assertInited();
        MediaNative.pause();
    }

    public static void resume() {
        assertInited();
        MediaNative.resume();
    }

    /**
     * Raw frame forwarding; len, stride, format and width are not checked here, so they must
     * describe the buffer in the form the native side expects.
     */
    public static void push(byte[] data, int len, int stride, int format, int width, long flags) {
        assertInited();
        MediaNative.push(data, len, stride, format, width, flags);
    }

    /**
     * Like push, but also carries a key-frame flag and a rotation for the frame.
     */
    public static void push2(byte[] data, int len, int stride, int format, int width, boolean isKeyFrame, int iRotate, long flags) {
        assertInited();
        MediaNative.push2(data, len, stride, format, width, isKeyFrame, iRotate, flags);
    }

    public static void setMicMute(boolean micMute) {
        assertInited();
        MediaNative.setMicMute(micMute);
    }

    public static boolean getMicMute() {
        assertInited();
        return MediaNative.getMicMute();
    }

    public static void setMute(boolean micMute) {
        assertInited();
        MediaNative.setMute(micMute);
    }

    public static boolean getMute() {
        assertInited();
        return MediaNative.getMute();
    }

    public static long tickCount() {
        assertInited();
        return MediaNative.tickCount();
    }

    public static long getTickCount() {
        assertInited();
        return MediaNative.getTickCount();
    }

    /**
     * Marks the session closed before passing path to the native close; MediaSnapWrapper.destroy
     * passes an empty path.
     */
    public static void close(String path) {
        assertInited();
        gClosed = true;
        MediaNative.close(path);
    }

    /**
     * Returns only the Java-side flag set by open and close, which is true before any open.
     */
    public static boolean isCLose() {
        return gClosed;
    }

    public static void crashMe() {
        assertInited();
        MediaNative.crashMe();
    }

    // camera
    public static boolean setCameraFront(boolean cameraFront) {
        assertInited();
        return MediaNative.cameraSetCameraFront(cameraFront);
    }

    public static boolean getCameraFront() {
        assertInited();
        return MediaNative.cameraGetCameraFront();
    }

    public static boolean hasCameraFront() {
        assertInited();
        return MediaNative.cameraHasCameraFront();
    }

    public static void setBeautify(boolean beautify) {
        assertInited();
        MediaNative.cameraSetBeautify(beautify);
    }

    public static boolean getBeautify() {
        assertInited();
        return MediaNative.cameraGetBeautify();
    }

    public static void setCameraEnabled(boolean enabled) {
        assertInited();
        MediaNative.setCameraEnabled(enabled);
    }

    public static boolean getCameraEnabled() {
        assertInited();
        return MediaNative.getCameraEnabled();
    }

    public static void setPushRecord(boolean enabled) {
        assertInited();
        MediaNative.setPushRecord(enabled);
    }

    public static boolean getPushRecord() {
        assertInited();
        return MediaNative.getPushRecord();
    }

    public static void takePictureFromMp4File(int cutType, String inputMp4FilePath, String outputBmpFilePath) {
        assertInited();
        MediaNative.takePictureFromMp4File(cutType, inputMp4FilePath, outputBmpFilePath);
    }

    public static void mergeMultiMp4FileToSingleMp4File(String[] inputMp4FilePaths, String outputMp4FilePath) {
        assertInited();
        MediaNative.mergeMultiMp4FileToSingleMp4File(inputMp4FilePaths, outputMp4FilePath);
    }

    // 背景音乐
    public static boolean openBackgroudMusic(String filepath) {
        assertInited();
        return MediaNative.openBackgroudMusic(filepath);
    }

    public static boolean closeBackgroudMusic() {
        assertInited();
        return MediaNative.closeBackgroudMusic();
    }

    public static boolean pauseBackgroudMusic() {
        assertInited();
        return MediaNative.pauseBackgroudMusic();
    }

    public static boolean resumeBackgroudMusic() {
        assertInited();
        return MediaNative.resumeBackgroudMusic();
    }

    public static boolean cycleBackgroudMusic(boolean cycle) {
        assertInited();
        return MediaNative.cycleBackgroudMusic(cycle);
    }

    public static void adjustBackgroudMusicVolume(float volume) {
        assertInited();
        MediaNative.adjustBackgroudMusicVolume(volume);
    }

    public static void adjustBackgroudMusicMicVolume(float volume) {
        assertInited();
        MediaNative.adjustBackgroudMusicMicVolume(volume);
    }

    // Video recorder
    public static void videoRecorderBind(FrameLayout wrapper) {
        // Binds the shared MediaVideoRecorder instance to the given layout; MediaSnapWrapper binds
        // itself on resume and unbinds on pause.
        assertInited();
        MediaVideoRecorder.getInstance().bind(wrapper);
    }

    public static void videoRecorderUnbind(FrameLayout wrapper) {
        assertInited();
        MediaVideoRecorder.getInstance().unbind(wrapper);
    }

    /**
     * The GPU and CPU recorder entries differ in argument order: the CPU one also takes a rotation
     * and a y_reverse flag, and puts timestamp before pixelFormat.
     */
    public static void videoRecorderOnGpuPush(byte[] pixels, int width, int height, int format, int pixelFormat, long timestamp) {
        assertInited();
        MediaNative.videoRecorderOnGpuPush(pixels, width, height, format, pixelFormat, timestamp);
    }

    public static void videoRecorderOnCpuPush(byte[] datas, int width, int height, int iRotateDegree, int format, long timestamp, int pixelFormat, boolean y_reverse) {
        assertInited();
        MediaNative.videoRecorderOnCpuPush(datas, width, height, iRotateDegree, format, timestamp, pixelFormat, y_reverse);
    }

    // snap
    public static boolean snapSetUseGpu(boolean useGpu) {
        // The snap setters and getters are thin forwards; each boolean returned is the native
        // result, passed back unchanged.
        assertInited();
        return MediaNative.snapSetUseGpu(useGpu);
    }

    public static boolean snapGetUseGpu() {
        assertInited();
        return MediaNative.snapGetUseGpu();
    }

    public static boolean snapSetEnabled(boolean enabled) {
        assertInited();
        return MediaNative.snapSetEnabled(enabled);
    }

    public static boolean snapGetEnabled() {
        assertInited();
        return MediaNative.snapGetEnabled();
    }

    public static boolean snapSetLight(boolean light) {
        assertInited();
        return MediaNative.snapSetLight(light);
    }

    public static boolean snapGetLight() {
        assertInited();
        return MediaNative.snapGetLight();
    }

    public static boolean snapSetFront(boolean front) {
        assertInited();
        return MediaNative.snapSetFront(front);
    }

    public static boolean snapGetFront() {
        assertInited();
        return MediaNative.snapGetFront();
    }

    public static boolean snapHasFront() {
        assertInited();
        return MediaNative.snapHasFront();
    }

    public static boolean snapSetBeautify(boolean beautify) {
        assertInited();
        return MediaNative.snapSetBeautify(beautify);
    }

    public static boolean snapGetBeautify() {
        assertInited();
        return MediaNative.snapGetBeautify();
    }

    public static boolean snapSetMicMute(boolean mute) {
        assertInited();
        return MediaNative.snapSetMicMute(mute);
    }

    public static boolean snapGetMicMute() {
        assertInited();
        return MediaNative.snapGetMicMute();
    }

    public static boolean snapSetSnapping(boolean snapping) {
        assertInited();
        return MediaNative.snapSetSnapping(snapping);
    }

    public static boolean snapGetSnapping() {
        assertInited();
        return MediaNative.snapGetSnapping();
    }

    public static boolean snapFinishSnapping(String filepath, int bitrate) {
        assertInited();
        return MediaNative.snapFinishSnapping(filepath, bitrate);
    }

    public static boolean snapRemoveLastSnapping() {
        assertInited();
        return MediaNative.snapRemoveLastSnapping();
    }


    public static int[] snapGetSnappingInfos() {
        // The native result may be null; MediaSnapWrapper.getSnappingInfos turns null into an
        // empty array.
        assertInited();
        return MediaNative.snapGetSnappingInfos();
    }

    // pushext

    public static boolean pushextSetUseGpu(boolean useGpu) {
        assertInited();

        // A request to enable the GPU is refused, with no native call, when SupportGPU is false;
        // disabling is always forwarded.
        if (useGpu && !SupportGPU()) {
            Log.e(TAG, "MediaSdk.pushextSetUseGpu(useGpu=" + useGpu + ") failed, MediaSdk.getGpuSupported()==false");
            return false;
        }

        return MediaNative.pushextSetUseGpu(useGpu);
    }

    public static boolean pushextGetUseGpu() {
        assertInited();
        return MediaNative.pushextGetUseGpu();
    }

    public static boolean pushextSetEnabled(boolean enabled) {
        assertInited();
        return MediaNative.pushextSetEnabled(enabled);
    }

    public static boolean pushextGetEnabled() {
        assertInited();
        return MediaNative.pushextGetEnabled();
    }

    public static boolean pushextSetFront(boolean front) {
        assertInited();
        return MediaNative.pushextSetFront(front);
    }

    public static boolean pushextGetFront() {
        assertInited();
        return MediaNative.pushextGetFront();
    }

    public static boolean pushextHasFront() {
        assertInited();
        return MediaNative.pushextHasFront();
    }

    public static boolean pushextSetBeautify(boolean beautify) {
        assertInited();
        return MediaNative.pushextSetBeautify(beautify);
    }

    public static boolean pushextGetBeautify() {
        assertInited();
        return MediaNative.pushextGetBeautify();
    }

    public static boolean pushextSetMicMute(boolean mute) {
        assertInited();
        return MediaNative.pushextSetMicMute(mute);
    }

    public static boolean pushextGetMicMute() {
        assertInited();
        return MediaNative.pushextGetMicMute();
    }

    public static boolean pushextSetPushing(boolean pushing, String title, int iFrameLevel) {
        assertInited();

        // The push-support check guards both starting and stopping, so below API 14 this returns
        // false even when pushing is false.
        if (!SupportPush()) {
            // unsupport
            Log.e(TAG, "MediaSdk.pushextSetPushing failed, MediaSdk.getPushSupported()==false");
            return false;
        }

        return MediaNative.pushextSetPushing(pushing, title, iFrameLevel);
    }

    public static boolean pushextGetPushing() {
        assertInited();
        return MediaNative.pushextGetPushing();
    }

    public static boolean pushextSetPushingPause(boolean pause) {
        assertInited();
        return MediaNative.pushextSetPushingPause(pause);
    }

    public static boolean pushextGetPushingPause() {
        assertInited();
        return MediaNative.pushextGetPushingPause();
    }

    public static int checkUseCPU(){
        // Queries the native side directly, without the init check; this result is separate from
        // the Java-side judgeUseGpu decision.
        return MediaNative.CheckUseCPU();
    }

    public static float networkTest() {
        assertInited();
        return MediaNative.networkTest();
    }

    /**
     * Tracks wired headset plugs: state 0 moves the route to speaker and 1 to headphones, while
     * any other value or a missing extra is ignored. The native side is told only when the route
     * actually changes, and it gets the old and new values. Example: init saw a headset (route 2)
     * and the sticky broadcast arrives with state 1, so nothing is sent; unplugging then gives
     * state 0, so audioRouteChanged(2, 1) is called.
     */
    private static class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", 0);

                Log.i(TAG, "HeadsetPlugReceiver.onReceive state=" + state);

                //if state equals 0, headset no plugged; if state equals 1, headset plugged
                if (state == 0) {
                    // The previous route is kept so a change can be detected and both ends
                    // reported.
                    int audioRoute = gAudioRoute;
                    gAudioRoute = AUDIO_OUTPUT_ROUTE_SPEAKER;
                    if (gAudioRoute != audioRoute) {
                        MediaNative.audioRouteChanged(audioRoute, gAudioRoute);
                    }
                } else if (state == 1) {
                    int audioRoute = gAudioRoute;
                    gAudioRoute = AUDIO_OUTPUT_ROUTE_HEADPHONES;
                    if (gAudioRoute != audioRoute) {
                        MediaNative.audioRouteChanged(audioRoute, gAudioRoute);
                    }
                }
            }
        }
    }
}
