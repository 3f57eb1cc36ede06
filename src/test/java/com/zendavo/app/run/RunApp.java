package com.zendavo.app.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/**
 * The run command: the host's part. Starts the stand-in server, then the app under Robolectric from
 * FLApplication and SplashActivity, follows a script of steps (arguments, or "-f FILE" with one step a
 * line) and prints each screen that opens with its visible texts. Steps: tap:TEXT-OR-ID,
 * type:ID=TEXT, smscode:ID (the code the stand-in server sent), wait:MS, back.
 */
public class RunApp {

    public static void main(String[] args) throws Exception {
        List<String> steps = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-f") && i + 1 < args.length) {
                for (String line : Files.readAllLines(Paths.get(args[++i]), StandardCharsets.UTF_8)) {
                    if (!line.trim().isEmpty()) {
                        steps.add(line.trim());
                    }
                }
            } else {
                steps.add(args[i]);
            }
        }
        System.setProperty("run.script", String.join("\n", steps));
        Result result = new JUnitCore().run(Session.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {

        private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

        @Test
        public void run() throws Exception {
            StandInServer server = StandInServer.start();
            open(Robolectric.buildActivity(SplashActivity.class));
            String script = System.getProperty("run.script", "");
            for (String step : script.isEmpty() ? new String[0] : script.split("\n")) {
                pump(1500);
                if (stack.isEmpty()) {
                    break;
                }
                System.out.println("> " + step);
                step(server, step);
            }
            pump(3000);
        }

        private void step(StandInServer server, String step) throws Exception {
            Activity top = top();
            String arg = step.indexOf(':') < 0 ? "" : step.substring(step.indexOf(':') + 1);
            if (step.startsWith("tap:")) {
                View view = find(top.getWindow().getDecorView(), arg);
                if (view == null) {
                    System.out.println("  no view '" + arg + "' on " + top.getClass().getSimpleName());
                } else {
                    Thread.sleep(350);
                    view.performClick();
                }
            } else if (step.startsWith("type:")) {
                String[] parts = arg.split("=", 2);
                ((EditText) find(top.getWindow().getDecorView(), parts[0])).setText(parts[1]);
            } else if (step.startsWith("smscode:")) {
                com.alibaba.fastjson.JSONObject sent = server.store.first("sms_codes", r -> true);
                ((EditText) find(top.getWindow().getDecorView(), arg)).setText(sent == null ? "" : sent.getString("code"));
            } else if (step.startsWith("wait:")) {
                pump(Long.parseLong(arg));
            } else if (step.equals("back")) {
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        }

        private Activity top() {
            return stack.get(stack.size() - 1).get();
        }

        private void open(ActivityController<? extends Activity> controller) {
            controller.setup();
            stack.add(controller);
            System.out.println("== " + controller.get().getClass().getName());
            List<String> texts = new ArrayList<>();
            texts(controller.get().getWindow().getDecorView(), texts);
            for (String text : texts) {
                System.out.println("   " + text);
            }
        }

        /** Runs the main looper and the app's background work for about ms of the app's time. */
        private void pump(long ms) throws Exception {
            for (long done = 0; done < ms && !stack.isEmpty(); done += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                follow();
            }
        }

        /** Opens the screens that the top one started and drops the finished ones. */
        private void follow() {
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                ShadowActivity shadow = shadowOf(activity);
                Intent next = shadow.getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    try {
                        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                        open(Robolectric.buildActivity(type, next));
                    } catch (Exception e) {
                        System.out.println("== cannot open " + next.getComponent().getClassName() + ": " + e);
                    }
                    return;
                }
                if (activity.isFinishing()) {
                    ActivityController<? extends Activity> done = stack.remove(i);
                    done.pause().stop().destroy();
                    if (i > 0 && i == stack.size()) {
                        shadowOf(stack.get(i - 1).get()).receiveResult(activity.getIntent(),
                                shadow.getResultCode(), shadow.getResultIntent());
                    }
                    if (stack.isEmpty()) {
                        System.out.println("== (app closed)");
                    }
                    return;
                }
            }
        }

        private static View find(View view, String key) {
            if (view.getVisibility() != View.VISIBLE) {
                return null;
            }
            String id = view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
            if (key.equals(id) || (text != null && key.equals(text.toString()))
                    || key.equals(String.valueOf(view.getContentDescription()))) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = find(((ViewGroup) view).getChildAt(i), key);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        private static void texts(View view, List<String> out) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof EditText) {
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
}
