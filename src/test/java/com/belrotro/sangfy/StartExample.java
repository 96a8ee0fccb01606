package com.belrotro.sangfy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: does the host's part under Robolectric. It launches the launcher activity,
 * follows the activities that the app starts and reads commands from standard input, one a line:
 * dump, type ID TEXT, click ID [N], back, wait MS, shot FILE.png, quit. The outside servers the app
 * talks to run on this machine (stubs/loopback).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    public static void main(String[] args) {
        org.junit.runner.Result r = JUnitCore.runClasses(StartExample.class);
        System.out.println("run " + r.getRunCount() + " fail " + r.getFailureCount() + " ignored " + r.getIgnoreCount());
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        loopback.Servers.startAll();
        // The person at the device answers "Allow" to each permission the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
                .getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "dump": dump(); break;
                    case "type": ((TextView) find(w[1], 0)).setText(w.length > 2 ? w[2] : ""); break;
                    case "click": find(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0).performClick(); break;
                    case "back":
                        if (dialog() != null) dialog().onBackPressed(); else current().onBackPressed();
                        break;
                    case "wait": waitFor(Long.parseLong(w[1])); break;
                    case "shot": shot(w[1]); break;
                    case "quit": return;
                    case "": break;
                    default: System.out.println("? " + line);
                }
                settle();
            } catch (Exception e) {
                System.out.println("! " + e);
            }
        }
    }

    /** Starts an activity as Android would and makes it the current one. */
    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(c, intent).setup());
        settle();
    }

    private Activity current() {
        return stack.peek().get();
    }

    /** Runs what is due on the main thread, starts what the app started, drops finished screens. */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = null;
            for (ActivityController<? extends Activity> c : stack) {
                next = shadowOf(c.get()).getNextStartedActivity();
                if (next != null) break;
            }
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (!stack.isEmpty() && current().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty() && next == null) stack.peek().restart().resume();
            }
            if (next != null && next.getComponent() != null) {
                if (!stack.isEmpty()) stack.peek().pause().stop();
                launch(next);
            } else if (next == null) {
                break;
            }
        }
        if (stack.isEmpty()) System.out.println("(no activity)");
    }

    private void waitFor(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(Math.min(50, ms));
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            settle();
        }
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The shown views: those of an open dialog or sheet first, then the activity's. */
    private List<View> shown() {
        List<View> out = new ArrayList<>();
        if (dialog() != null) collect(dialog().getWindow().getDecorView(), out);
        collect(current().getWindow().getDecorView(), out);
        return out;
    }

    private void collect(View v, List<View> out) {
        if (!v.isShown()) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private View find(String id, int n) {
        for (View v : shown()) {
            if (id.equals(name(v)) && n-- == 0) return v;
        }
        throw new IllegalArgumentException("no shown view " + id);
    }

    private String name(View v) {
        try {
            return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    private void dump() {
        System.out.println("activity " + current().getClass().getName() + (dialog() != null ? " (dialog open)" : ""));
        for (View v : shown()) {
            String id = name(v);
            CharSequence text = null;
            if (v instanceof TextView) {
                text = ((TextView) v).getText();
                if (text == null || text.length() == 0) text = ((TextView) v).getHint();
            }
            if (id == null && (text == null || text.length() == 0)) continue;
            System.out.println("  " + (id == null ? "-" : id) + " " + v.getClass().getSimpleName()
                    + (text == null || text.length() == 0 ? "" : " \"" + text + "\"")
                    + (v.isEnabled() ? "" : " disabled")
                    + (v instanceof Checkable && ((Checkable) v).isChecked() ? " checked" : ""));
        }
    }

    private void shot(String file) throws Exception {
        View root = (dialog() != null ? dialog().getWindow() : current().getWindow()).getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shot " + file);
    }
}
