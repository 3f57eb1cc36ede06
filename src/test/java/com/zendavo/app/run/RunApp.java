/*
 * Turns a list of steps into a scripted session of the app. main gathers the steps, passes them to
 * the Session test through the run.script system property, runs that test with JUnitCore and exits
 * with 0 or 1. Session keeps its own stack of ActivityControllers as the back stack: open pushes a
 * screen after hiding the one below, and follow pushes started screens and pops finished ones.
 * Between steps, pump runs the main looper, the keyboard, drawing and follow in 100 ms slices, and
 * the printed counters keep server and toast output from repeating. The nested shadows, registered
 * on Session, make back, media metadata, VideoView and the recorder act on real files.
 */
package com.zendavo.app.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavo.app.live.ShadowMediaNative;
import com.zendavo.app.splash.SplashActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.SignedForm;
import standin.StandInServer;

/**
 * The run command: the host's part. Starts the stand-in server, then the app under Robolectric from
 * FLApplication and SplashActivity, follows a script of steps (arguments, or "-f FILE" with one step a
 * line) and prints each screen that opens with its visible texts. Steps: tap:TEXT-OR-ID,
 * type:ID=TEXT, ime:ID (the keyboard's action key on that field), smscode:ID (the code the stand-in server sent), wait:MS, back, show (the top
 * screen's texts again, and a showing dialog's; taps and typing act on that dialog), restart,
 * server (the commands and other requests the stand-in server got since the last server step),
 * shot:FILE (the top window, with a showing dialog over it, as a PNG), link:URL (another app opens
 * the URL),
 * letter:UID=TEXT (that user writes the signed-in one a letter through the IM).
 */
public class RunApp {

    /**
     * Arguments are taken in order, so file steps and inline steps can be mixed; a "-f" with no
     * argument after it is kept as a step of its own.
     */
    public static void main(String[] args) throws Exception {
        List<String> steps = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-f") && i + 1 < args.length) {
                // Each line is trimmed and blank lines are dropped, so a line of spaces adds no
                // step.
                for (String line : Files.readAllLines(Paths.get(args[++i]), StandardCharsets.UTF_8)) {
                    if (!line.trim().isEmpty()) {
                        steps.add(line.trim());
                    }
                }
            } else {
                steps.add(args[i]);
            }
        }
        // The Robolectric test takes no arguments, so the steps travel joined by newlines and run
        // splits them again; a single step therefore cannot contain a newline.
        System.setProperty("run.script", String.join("\n", steps));
        Result result = new JUnitCore().run(Session.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        // The exit code is 0 only when Session.run finished without an exception.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes bitmaps hold real pixels, so shot writes what the views drew; the
     * listed shadows replace their platform classes only within this run.
     */
    @RunWith(RobolectricTestRunner.class)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Config(shadows = {ShadowMediaNative.class, ShadowBackActivity.class, ShadowClipRetriever.class, ShadowClipView.class, ShadowClipRecorder.class})
    public static class Session {

        // The screens the session has opened, bottom first; top() is the last entry, and open,
        // follow and restart keep it matching the live activities.
        private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        /** How many of the stand-in's received commands and requests the server step has printed. */
        private final int[] printed = new int[3];

        @Test
        public void run() throws Exception {
            // The server starts before any screen opens, so the splash screen's first requests
            // already reach it.
            StandInServer server = StandInServer.start();
            // the camera device: one back camera, which records at 640x480
            android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
            back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
            // The profile lasts CLIP_MS, the same length the retriever reports for a clip file.
            org.robolectric.shadows.ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_HIGH,
                    org.robolectric.shadows.ShadowCamcorderProfile.createProfile(ShadowClipRetriever.CLIP_MS, android.media.CamcorderProfile.QUALITY_HIGH,
                            android.media.MediaRecorder.OutputFormat.MPEG_4, android.media.MediaRecorder.VideoEncoder.H264, 1024000, 30, 640, 480,
                            android.media.MediaRecorder.AudioEncoder.AAC, 64000, 16000, 1));
            // the media device: a clip file that exists plays, and a network address that answers plays for the ijk stand-in's length
            ShadowMediaPlayer.setMediaInfoProvider(source -> ShadowClipRetriever.clip(source) != null ? new ShadowMediaPlayer.MediaInfo(ShadowClipRetriever.CLIP_MS, 0)
                    : ShadowMediaNative.answers(ShadowClipRetriever.name(source)) ? new ShadowMediaPlayer.MediaInfo(tv.danmaku.ijk.media.example.widget.media.IjkVideoPlayer.DURATION_MS, 0) : null);
            // frames come as the app's clock goes on, as a display's do: a view animation that repeats
            // or restarts itself takes a few frames of each step, not the whole run
            ShadowChoreographer.setPaused(true);
            // Opened before any step, so the first step acts on whatever screen the splash has led
            // to after its pump.
            open(Robolectric.buildActivity(SplashActivity.class));
            String script = System.getProperty("run.script", "");
            // An empty script gives no steps, where split would give one empty step.
            for (String step : script.isEmpty() ? new String[0] : script.split("\n")) {
                // Every step first gets 1.5 s of app time, so screens started by the previous step
                // are open and their requests answered before the step acts.
                pump(1500);
                toasts();
                // Once the app has closed its last screen, the remaining steps are skipped.
                if (stack.isEmpty()) {
                    break;
                }
                System.out.println("> " + step);
                step(server, step);
            }
            // A final 3 s lets the last step's effects and toasts show.
            pump(3000);
            toasts();
        }

        /** Prints the toasts shown since the last step. */
        private void toasts() {
            // getShownToasts keeps every toast of the run, so printed[2] marks where the last
            // print stopped.
            List<android.widget.Toast> shown = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
            for (; printed[2] < shown.size(); printed[2]++) {
                List<String> texts = new ArrayList<>();
                // A toast built from text alone has no view, so its text is read through
                // ShadowToast instead.
                if (shown.get(printed[2]).getView() == null) {
                    texts.add(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                } else {
                    texts(shown.get(printed[2]).getView(), texts);
                }
                System.out.println("  toast: " + String.join(" ", texts));
            }
        }

        private void step(StandInServer server, String step) throws Exception {
            Activity top = top();
            // The argument is everything after the first colon, so "type:name=a:b" keeps
            // "name=a:b"; a step without a colon gets an empty one.
            String arg = step.indexOf(':') < 0 ? "" : step.substring(step.indexOf(':') + 1);
            if (step.startsWith("tap:")) {
                // find searches the showing dialog when there is one, else the top screen.
                View view = find(root(top), arg);
                if (view == null) {
                    System.out.println("  no view '" + arg + "' on " + top.getClass().getSimpleName());
                } else {
                    Thread.sleep(350);
                    touch(view);
                }
            } else if (step.startsWith("type:")) {
                // Split at the first '=' only, so the typed text may itself contain '='.
                String[] parts = arg.split("=", 2);
                ((EditText) find(root(top), parts[0])).setText(parts[1]);
            } else if (step.startsWith("ime:")) {
                // the keyboard's action key (search, send, done) pressed on that field
                EditText field = (EditText) find(root(top), arg);
                // IME_MASK_ACTION keeps only the action part of the field's imeOptions, e.g.
                // IME_ACTION_SEARCH out of IME_ACTION_SEARCH | IME_FLAG_NO_EXTRACT_UI.
                field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
            } else if (step.startsWith("smscode:")) {
                // Takes the first row of sms_codes, whichever number it was sent to; with no row
                // the field is emptied.
                com.alibaba.fastjson.JSONObject sent = server.store.first("sms_codes", r -> true);
                ((EditText) find(root(top), arg)).setText(sent == null ? "" : sent.getString("code"));
            } else if (step.startsWith("wait:")) {
                // Runs like the pause before each step, in 100 ms slices, and ends early if the
                // app closes.
                pump(Long.parseLong(arg));
            } else if (step.equals("back") && shadowOf(top.getSystemService(InputMethodManager.class)).isSoftInputVisible()) {
                // back first closes the keyboard
                top.getSystemService(InputMethodManager.class).hideSoftInputFromWindow(top.getWindow().getDecorView().getWindowToken(), 0);
            } else if (step.equals("back") && dialog(top) != null) {
                // a showing dialog takes back first: it closes, or its own key handling runs
                dialog(top).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                // Down and up together make one full key press; a dialog acts on back at key up.
                dialog(top).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (step.equals("back")) {
                // The screen's own key handling runs; a default back ends in finishAfterTransition
                // through ShadowBackActivity, and the next pump's follow drops the finished
                // screen.
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (step.startsWith("pick:")) {
                // Made absolute so that a relative path is read from the directory the run started
                // in.
                pick(top, new java.io.File(arg).getAbsoluteFile());
            } else if (step.equals("server")) {
                List<String> received = SignedForm.received();
                // Drops what earlier server steps printed: with 7 logged requests and printed[1]
                // at 4, the first 4 go, 3 print, and printed[1] becomes 7.
                received.subList(0, printed[0]).clear();
                List<String> requests = server.log();
                requests.subList(0, printed[1]).clear();
                printed[0] += received.size();
                printed[1] += requests.size();
                received.forEach(command -> System.out.println("   " + command));
                // the other requests: files, images, the shop's api
                requests.stream().filter(request -> !request.matches("POST [^/]*/(api)?")).forEach(request -> System.out.println("   " + request));
            } else if (step.startsWith("letter:")) {
                // UID=TEXT: that seeded user writes the signed-in one a letter from another phone, through the IM stand-in
                String[] parts = arg.split("=", 2);
                // A uid that is not in the seeded users still writes, with its uid as its name.
                com.alibaba.fastjson.JSONObject from = server.store.first("users", r -> parts[0].equals(r.getString("uid")));
                io.rong.message.TextMessage letter = io.rong.message.TextMessage.obtain(parts[1]);
                letter.setUserInfo(new io.rong.imlib.model.UserInfo(parts[0], from == null ? parts[0] : from.getString("nickname"), null));
                // The letter is addressed to the uid of whoever is signed in at this moment.
                io.rong.imlib.RongIMClient.getInstance().receive(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, parts[0],
                        com.zendavo.app.FLApplication.getInstance().getModelManager().getModel(com.zendavo.app.user.account.UserManager.class).getUser().uid, letter);
            } else if (step.startsWith("link:")) {
                // another app (a browser) opens the URL: the host hands it to the screen whose filter takes it
                Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE);
                // Finds a screen whose manifest filter takes a BROWSABLE view intent for the URL;
                // with no match nothing opens.
                android.content.pm.ResolveInfo taker = top.getPackageManager().resolveActivity(view, 0);
                if (taker == null) {
                    System.out.println("  no screen takes " + arg);
                } else {
                    view.setClassName(taker.activityInfo.packageName, taker.activityInfo.name);
                    // Pushed on the stack over the current top, like any other screen.
                    open(Robolectric.buildActivity(Class.forName(taker.activityInfo.name).asSubclass(Activity.class), view));
                }
            } else if (step.startsWith("drag:")) {
                // X,Y1,Y2: a finger's drag on the window from (X,Y1) to (X,Y2), in ten moves
                String[] at = arg.split(",");
                // E.g. "drag:200,800,300" moves from y 800 to y 300 in steps of 50 px, one every
                // 16 ms of event time, then lifts at 200 ms.
                float x = Float.parseFloat(at[0]), from = Float.parseFloat(at[1]), to = Float.parseFloat(at[2]);
                // Like a tap, a drag goes to the dialog when one shows.
                View root = root(top);
                long now = android.os.SystemClock.uptimeMillis();
                root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
                for (int i = 1; i <= 10; i++) {
                    root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
                }
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, to, 0));
            } else if (step.startsWith("shot:")) {
                shot(top, new java.io.File(arg).getAbsoluteFile());
            } else if (step.equals("show")) {
                show(top);
            } else if (step.equals("restart")) {
                // the launcher starts the app again in the same process: its login and cloud config stay
                hide(stack.get(stack.size() - 1));
                while (!stack.isEmpty()) {
                    stack.remove(stack.size() - 1).destroy();
                }
                // The splash screen starts again in the same application object, so static state
                // and saved preferences carry over.
                open(Robolectric.buildActivity(SplashActivity.class));
            }
        }

        /**
         * The host's answer to the other app that the top screen asked for a result (camera, gallery,
         * crop): the photo file (a sample image is made when it is missing) is written to the asked
         * EXTRA_OUTPUT, or else put in the host's media store and handed back as its Uri.
         */
        private static void pick(Activity top, java.io.File photo) throws Exception {
            // Takes the latest activity-for-result the top screen started; one with an explicit
            // component is an app screen, and pick does not answer it.
            ShadowActivity.IntentForResult asked = shadowOf(top).getNextStartedActivityForResult();
            if (asked == null || asked.intent.getComponent() != null) {
                System.out.println("  nothing asks for a photo on " + top.getClass().getSimpleName());
                return;
            }
            // A missing photo file is first created as a 640x480 PNG of one colour, so any path
            // can be given.
            if (!photo.exists()) {
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(640, 480, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = image.createGraphics();
                g.setColor(new java.awt.Color(0x3399cc));
                g.fillRect(0, 0, 640, 480);
                g.dispose();
                photo.getParentFile().mkdirs();
                javax.imageio.ImageIO.write(image, "png", photo);
            }
            // With EXTRA_OUTPUT the photo is written where the app asked and the result carries no
            // data (answer stays null); without it, the photo becomes a new media store row and
            // that row's Uri is the result's data.
            android.net.Uri output = asked.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            Intent answer = null;
            if (output != null) {
                new java.io.File(output.getPath()).getParentFile().mkdirs();
                Files.copy(photo.toPath(), Paths.get(output.getPath()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } else {
                android.content.ContentValues values = new android.content.ContentValues();
                values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, photo.getName());
                values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/png");
                android.net.Uri uri = top.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // The DATA column is the file path the media store gave the new row; the photo is
                // copied there so that reading the Uri gets its bytes.
                try (android.database.Cursor row = top.getContentResolver().query(uri, new String[]{android.provider.MediaStore.Images.Media.DATA}, null, null, null)) {
                    row.moveToFirst();
                    new java.io.File(row.getString(0)).getParentFile().mkdirs();
                    Files.copy(photo.toPath(), Paths.get(row.getString(0)), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
                answer = new Intent().setData(uri);
            }
            System.out.println("  " + asked.intent.getAction() + " answered with " + photo);
            // receiveResult matches the asked intent, so the top screen's onActivityResult gets
            // the request code it used, with RESULT_OK.
            shadowOf(top).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        }

        /**
         * A finger's tap on the view's window at the view's centre: whatever lies on top there takes it
         * (its row, a pager's page, or a view that covers it); a disabled view takes none, and one that
         * is 0 px or off the window is missed.
         */
        private static void touch(View view) {
            View root = view.getRootView();
            // a finger scrolls it into sight first
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            // One frame lets the scroll caused by the request take effect before the position is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // E.g. a 200x80 view at (40,600) in the window is touched at (140,640).
            float x = at[0] + view.getWidth() / 2f;
            float y = at[1] + view.getHeight() / 2f;
            // These checks only print why the tap may go astray; the touch is dispatched anyway,
            // and the window decides what it hits.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                System.out.println("  the view is " + view.getWidth() + "x" + view.getHeight() + " px: the touch misses it");
            } else if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
                System.out.println("  the view lies off the window at " + (int) x + "," + (int) y);
            } else if (!view.isEnabled()) {
                System.out.println("  the view is disabled");
            }
            long now = android.os.SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // DOWN and UP share one event time, so the gesture is a tap, not a long press.
                root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            }
        }

        /**
         * Draws a window as its display does: at the app's time, so the animations of its views
         * (startAnimation) go on from frame to frame.
         */
        private static void draw(View window, android.graphics.Canvas canvas) throws Exception {
            // View.draw takes its drawing time from the hidden attach info; setting it to
            // uptimeMillis makes view animations follow the app's clock. A window without attach
            // info is drawn as it is.
            java.lang.reflect.Field attachInfo = View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            Object info = attachInfo.get(window);
            if (info != null) {
                java.lang.reflect.Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
                drawingTime.setAccessible(true);
                drawingTime.setLong(info, android.os.SystemClock.uptimeMillis());
            }
            window.draw(canvas);
        }

        /**
         * Writes the top screen's window as a PNG, with the windows that it shows over it (dialogs,
         * popups) drawn where they lie, dimmed behind as they ask.
         */
        @SuppressWarnings("unchecked")
        private static void shot(Activity top, java.io.File file) throws Exception {
            View decor = top.getWindow().getDecorView();
            // The bitmap has the size of the top screen's decor, so the PNG matches the screen as
            // laid out, and other windows are placed onto it.
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            canvas.drawColor(android.graphics.Color.BLACK);
            draw(decor, canvas);
            java.lang.reflect.Field views = android.view.WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            // Walks every window the process has added, on a copy of the list, and keeps those
            // shown whose context leads back to the top screen; the decor itself was already
            // drawn.
            for (View window : new ArrayList<>((List<View>) views.get(android.view.WindowManagerGlobal.getInstance()))) {
                if (window == decor || owner(window.getContext()) != top || !window.isShown()) {
                    continue;
                }
                android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) window.getLayoutParams();
                if ((params.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // E.g. dimAmount 0.6 covers what is drawn so far with black at alpha 153
                    // before the window itself is drawn.
                    canvas.drawColor(android.graphics.Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                // placed on the display as its gravity asks (a dialog in the middle)
                android.graphics.Rect frame = new android.graphics.Rect();
                // Gravity 0 counts as top-start; e.g. CENTER places a 600x400 window on a
                // 1080x1920 screen at (240,760), moved by the params' x and y.
                android.view.Gravity.apply(params.gravity == 0 ? android.view.Gravity.TOP | android.view.Gravity.START : params.gravity,
                        window.getWidth(), window.getHeight(), new android.graphics.Rect(0, 0, decor.getWidth(), decor.getHeight()),
                        params.x, params.y, frame);
                canvas.save();
                canvas.translate(frame.left, frame.top);
                draw(window, canvas);
                canvas.restore();
            }
            // a display has no alpha: what a view cleared (a TextureView's surface, nothing decoded) shows its black
            android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            new android.graphics.Canvas(shown).drawColor(android.graphics.Color.BLACK);
            // Drawing the result over opaque black flattens partly transparent pixels, which the
            // PNG would otherwise keep.
            new android.graphics.Canvas(shown).drawBitmap(bitmap, 0, 0, null);
            bitmap = shown;
            file.getAbsoluteFile().getParentFile().mkdirs();
            try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  shot " + decor.getWidth() + "x" + decor.getHeight() + " written to " + file);
        }

        // Unwraps ContextWrappers, such as a dialog's themed context, until it reaches an Activity
        // or a context that is no wrapper; callers compare the result by identity with the top
        // screen.
        private static android.content.Context owner(android.content.Context context) {
            while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            return context;
        }

        /** The dialog that the top screen showed last and still shows, if any. */
        private static Dialog dialog(Activity top) {
            // ShadowDialog keeps every dialog shown in the run, dismissed ones too, so each is
            // checked for isShowing and ownership, latest first.
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && owner(shown.get(i).getContext()) == top) {
                    return shown.get(i);
                }
            }
            return null;
        }

        /** Where taps and typing go: a dialog that the top screen shows, else the top screen. */
        private static View root(Activity top) {
            return dialog(top) != null ? dialog(top).getWindow().getDecorView() : top.getWindow().getDecorView();
        }

        /** Prints the top screen's visible texts again, then those of a showing dialog. */
        private static void show(Activity top) {
            System.out.println("== " + top.getClass().getName() + " (shown)");
            List<String> texts = new ArrayList<>();
            texts(top.getWindow().getDecorView(), texts);
            // The root differs from the decor only while a dialog shows.
            if (root(top) != top.getWindow().getDecorView()) {
                texts.add("-- dialog:");
                texts(root(top), texts);
            }
            texts.forEach(text -> System.out.println("   " + text));
        }

        // The last-opened screen; callers reach it only while the stack is not empty.
        private Activity top() {
            return stack.get(stack.size() - 1).get();
        }

        // Order matters: the keyboard closes and the screen below is hidden before setup, so the
        // new screen runs from create to resume with the one below already paused and stopped.
        private void open(ActivityController<? extends Activity> controller) {
            // the keyboard closes as another screen opens
            if (!stack.isEmpty()) {
                Activity below = stack.get(stack.size() - 1).get();
                below.getSystemService(InputMethodManager.class).hideSoftInputFromWindow(below.getWindow().getDecorView().getWindowToken(), 0);
            }
            // as on a device, the screen below is paused and stopped while another covers it
            if (!stack.isEmpty()) {
                hide(stack.get(stack.size() - 1));
            }
            controller.setup();
            // its first frame lays the screen out
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            // Surfaces are handed out only after the first layout, because before it every
            // TextureView is 0 px wide and surfaces() skips it.
            surfaces(controller.get().getWindow().getDecorView());
            // Pushed only after setup has returned, so a screen whose setup throws never becomes
            // top.
            stack.add(controller);
            System.out.println("== " + controller.get().getClass().getName());
            List<String> texts = new ArrayList<>();
            texts(controller.get().getWindow().getDecorView(), texts);
            for (String text : texts) {
                System.out.println("   " + text);
            }
        }

        /** The display gives each laid-out TextureView of the screen its surface, as on a device. */
        private static void surfaces(View view) {
            // Only a TextureView that is laid out, has no surface yet and has a listener gets one;
            // a listener set later gets no call from here.
            if (view instanceof android.view.TextureView && !((android.view.TextureView) view).isAvailable()
                    && ((android.view.TextureView) view).getSurfaceTextureListener() != null && view.getWidth() > 0) {
                ((android.view.TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(
                        new android.graphics.SurfaceTexture(0), view.getWidth(), view.getHeight());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    surfaces(((ViewGroup) view).getChildAt(i));
                }
            }
        }

        /** As on a device, a screen that another covers is paused, stopped and its window hidden. */
        private static void hide(ActivityController<? extends Activity> covered) {
            // INVISIBLE, unlike GONE, keeps the covered window's layout, so it comes back at the
            // same size.
            covered.pause().stop();
            covered.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }

        /** Runs the main looper and the app's background work for about ms of the app's time. */
        private void pump(long ms) throws Exception {
            // Time moves in 100 ms slices, so ms is rounded up to a multiple of 100: wait:250 runs
            // three slices. The loop stops as soon as the stack is empty.
            for (long done = 0; done < ms && !stack.isEmpty(); done += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The keyboard space is set again every slice, so a field gaining or losing focus
                // resizes the window by the next slice.
                keyboard(top());
                // the display draws the top screen once it is laid out: scrolls and pages move on as they are drawn
                View decor = top().getWindow().getDecorView();
                // A window that waits for layout or is 0 px in size is not drawn in this slice.
                if (!decor.isLayoutRequested() && decor.getWidth() > 0 && decor.getHeight() > 0) {
                    // onto a bitmap of the window's size: a canvas without one clips every view away
                    draw(decor, new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                            android.graphics.Bitmap.Config.ARGB_8888)));
                }
                // The real sleep gives background threads time to post their work to the main
                // looper.
                Thread.sleep(20);
                // follow handles at most one screen change per call, so a chain of screens opens
                // over several slices.
                follow();
            }
        }

        /**
         * The soft keyboard, shown while the app asks for it: a screen that resizes for it
         * (adjustResize) gives it the lower two fifths of the window.
         */
        private static void keyboard(Activity top) {
            boolean shown = shadowOf(top.getSystemService(InputMethodManager.class)).isSoftInputVisible();
            View decor = top.getWindow().getDecorView();
            // Only the adjust part of softInputMode counts, e.g. SOFT_INPUT_ADJUST_RESIZE |
            // SOFT_INPUT_STATE_HIDDEN still resizes.
            int resize = top.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
            // E.g. a window 1920 px high gets 768 px of bottom padding while the keyboard shows,
            // and 0 again when it hides or the screen does not resize.
            int height = shown && resize == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE ? decor.getHeight() * 2 / 5 : 0;
            // Comparing first avoids setting the same padding again on every slice.
            if (decor.getPaddingBottom() != height) {
                decor.setPadding(0, 0, 0, height);
            }
        }

        /** Opens the screens that the top one started and drops the finished ones. */
        private void follow() {
            // Walks from the top down, so a start by the top screen comes first; the first start
            // or finish found is handled and the walk ends, leaving the rest to later slices.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                ShadowActivity shadow = shadowOf(activity);
                Intent next = shadow.getNextStartedActivity();
                // Only explicit intents open a screen; an intent without a component opens nothing
                // here.
                if (next != null && next.getComponent() != null) {
                    try {
                        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                        // The screen is built from the started intent itself, so it reads the
                        // extras its starter put in.
                        open(Robolectric.buildActivity(type, next));
                    } catch (Exception e) {
                        // A class that cannot be loaded or set up is reported and skipped, and the
                        // walk still ends.
                        System.out.println("== cannot open " + next.getComponent().getClassName() + ": " + e);
                    }
                    return;
                }
                if (activity.isFinishing()) {
                    ActivityController<? extends Activity> done = stack.remove(i);
                    // i equal to the new size means the finished screen was the top one; only that
                    // one is still resumed and needs pause and stop, since a lower one was stopped
                    // when it was covered.
                    if (i == stack.size()) {
                        done.pause().stop();
                    }
                    done.destroy();
                    // The screen below gets a result and comes back only when the top screen
                    // finished; a finished lower screen just leaves the stack.
                    if (i > 0 && i == stack.size()) {
                        try {
                            // Delivers the finished screen's result code and data to the screen
                            // below, matched by the finished screen's own intent.
                            shadowOf(stack.get(i - 1).get()).receiveResult(activity.getIntent(),
                                    shadow.getResultCode(), shadow.getResultIntent());
                        } catch (RuntimeException notStartedByIt) {
                            // a screen that another app (a link) opened gives the one below no result
                        }
                        // the screen below comes back to the front
                        stack.get(i - 1).restart().resume();
                        stack.get(i - 1).get().getWindow().getDecorView().setVisibility(View.VISIBLE);
                        System.out.println("== " + stack.get(i - 1).get().getClass().getName() + " (back)");
                    }
                    if (stack.isEmpty()) {
                        System.out.println("== (app closed)");
                    }
                    return;
                }
            }
        }

        /**
         * The first view that key names and that lies on the screen, else the first one it names;
         * "KEY#N" takes the N-th.
         */
        private static View find(View view, String key) {
            // E.g. "Send#2" gives at 4 and n 2, so the second view named Send is taken; a key
            // whose '#' suffix is not digits is searched for whole.
            int at = key.matches(".*#\\d+") ? key.lastIndexOf('#') : key.length();
            int n = at < key.length() ? Integer.parseInt(key.substring(at + 1)) : 1;
            // The first pass counts only views on screen; when it finds fewer than n, a second
            // pass counts every VISIBLE view, on screen or not, such as list items scrolled away.
            for (boolean onScreen : new boolean[]{true, false}) {
                List<View> found = new ArrayList<>();
                find(view, key.substring(0, at), onScreen, found);
                if (found.size() >= n) {
                    return found.get(n - 1);
                }
            }
            return null;
        }

        private static void find(View view, String key, boolean onScreen, List<View> found) {
            // A view that is not VISIBLE hides its whole subtree from the search; with onScreen
            // set, so does a view with no part on screen.
            if (view.getVisibility() != View.VISIBLE || (onScreen && !view.getGlobalVisibleRect(new android.graphics.Rect()))) {
                return;
            }
            // Only ids whose top byte is the app's package id 0x7f are named, so framework ids
            // never match a key.
            String id = view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
            // A view matches by id name, trimmed text, content description or an EditText's hint;
            // an unset description or hint reads as "null" and matches only that key.
            if (key.equals(id) || (text != null && key.equals(text.toString().trim()))
                    || key.equals(String.valueOf(view.getContentDescription()))
                    || (view instanceof EditText && key.equals(String.valueOf(((EditText) view).getHint())))) {
                found.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    find(((ViewGroup) view).getChildAt(i), key, onScreen, found);
                }
            }
        }

        private static void texts(View view, List<String> out) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof EditText) {
                // A field prints as "[hint] text", so an empty field still shows what it asks for.
                out.add("[" + ((EditText) view).getHint() + "] " + ((EditText) view).getText());
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            } else if (view.getContentDescription() != null && view.isClickable()) {
                out.add("(" + view.getContentDescription() + ")");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
    }

    /** Back as on a device: Activity.onBackPressed finishes through the screen's own finish(). */
    @Implements(Activity.class)
    public static class ShadowBackActivity extends ShadowActivity {
        @RealObject
        private Activity real;

        @Implementation
        @Override
        protected void onBackPressed() {
            // Only Activity's own method is shadowed, so a screen that overrides onBackPressed
            // without calling super still runs its own handling.
            real.finishAfterTransition();
        }
    }

    /**
     * The host's media device for a clip file that exists: it lasts CLIP_MS and gives a plain frame for
     * each time, its colour moving along the clip (nothing is decoded).
     */
    @Implements(android.media.MediaMetadataRetriever.class)
    public static class ShadowClipRetriever extends ShadowMediaMetadataRetriever {
        /**
         * The one clip length used throughout this run: the camcorder profile, the media player
         * and VideoView all use it, so every local clip lasts 15 s.
         */
        static final int CLIP_MS = 15000;
        /**
         * The file behind the current data source, or null when the source is not an existing
         * file; every override then falls back to the superclass.
         */
        private java.io.File clip;

        /** What a data source names: a path or an address. */
        static String name(DataSource source) {
            try {
                // DataSource keeps its source in a private field, read here by reflection.
                java.lang.reflect.Field name = DataSource.class.getDeclaredField("dataSource");
                name.setAccessible(true);
                return String.valueOf(name.get(source));
            } catch (ReflectiveOperationException e) {
                return "";
            }
        }

        /** The clip file that a data source names, or null. */
        static java.io.File clip(DataSource source) {
            java.io.File file = new java.io.File(name(source).replaceFirst("^file://", ""));
            return file.isFile() ? file : null;
        }

        @Implementation
        @Override
        protected void setDataSource(String path) {
            // Each new source replaces clip, so a retriever that is reused for an address falls
            // back to the superclass again.
            clip = clip(DataSource.toDataSource(path));
            super.setDataSource(path);
        }

        @Implementation
        @Override
        protected String extractMetadata(int key) {
            // With no clip, key -1 matches no case, so the superclass answers every key.
            switch (clip == null ? -1 : key) {
                case android.media.MediaMetadataRetriever.METADATA_KEY_DURATION:
                    return String.valueOf(CLIP_MS);
                case android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                    // Width 480 and height 640 with rotation 0 describe a portrait clip.
                    return "480";
                case android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                    return "640";
                case android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION:
                    return "0";
                case android.media.MediaMetadataRetriever.METADATA_KEY_BITRATE:
                    // The file's bits over the clip's length: a 1920000-byte file gives 1920000 *
                    // 8000 / 15000 = 1024000, computed in long.
                    return String.valueOf(clip.length() * 8000 / CLIP_MS);
                default:
                    return super.extractMetadata(key);
            }
        }

        @Implementation
        @Override
        protected android.graphics.Bitmap getFrameAtTime(long timeUs, int option) {
            if (clip == null) {
                return super.getFrameAtTime(timeUs, option);
            }
            android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(48, 64, android.graphics.Bitmap.Config.ARGB_8888);
            // The hue goes once round the colour wheel over the clip: at 7.5 s, 7500 / 15000 * 360
            // = 180 degrees; later times wrap round.
            frame.eraseColor(android.graphics.Color.HSVToColor(new float[]{(timeUs / 1000f / CLIP_MS * 360) % 360, 0.5f, 0.7f}));
            return frame;
        }
    }

    /** The media device behind a VideoView: a clip file that exists is prepared, as the player's callback says. */
    @Implements(android.widget.VideoView.class)
    public static class ShadowClipView extends org.robolectric.shadows.ShadowVideoView {
        @Implementation
        @Override
        protected void setVideoPath(String path) {
            super.setVideoPath(path);
            // Only an existing clip file is prepared; any other path leaves the prepared listener
            // uncalled.
            prepare(path);
        }

        @Implementation
        @Override
        protected void setVideoURI(android.net.Uri uri) {
            super.setVideoURI(uri);
            prepare(uri.toString());
        }

        private void prepare(String path) {
            if (ShadowClipRetriever.clip(DataSource.toDataSource(path)) != null) {
                setDuration(ShadowClipRetriever.CLIP_MS);
                // Posted to the main looper rather than called inline, so a listener the app sets
                // after the path is still found when the post runs.
                new android.os.Handler(Looper.getMainLooper()).post(() -> {
                    if (getOnPreparedListener() != null) {
                        // The listener gets a new, unconfigured MediaPlayer, not one tied to this
                        // view.
                        getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
                    }
                });
            }
        }
    }

    /**
     * The camera's recorder: when it stops, its output file gets as many bytes as its bit rate gives
     * for the time recorded (a plain clip: nothing is encoded).
     */
    @Implements(android.media.MediaRecorder.class)
    public static class ShadowClipRecorder extends org.robolectric.shadows.ShadowMediaRecorder {
        /**
         * App time at start, which stop uses for the recorded length.
         */
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            // Read from SystemClock, which Robolectric moves forward with the looper, so pump and
            // wait steps add recording time.
            started = android.os.SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                // E.g. 2 s of app time at 1024000 bit/s writes 2000 * 1024000 / 8000 = 256000 zero
                // bytes; the product is computed in long before the int cast.
                Files.write(Paths.get(getOutputPath()), new byte[(int) ((android.os.SystemClock.uptimeMillis() - started) * getVideoEncodingBitRate() / 8000)]);
            } catch (java.io.IOException e) {
                // A failed write reaches the app's stop() call as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }
    }
}
