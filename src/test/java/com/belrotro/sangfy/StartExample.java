package com.belrotro.sangfy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: does the host's part under Robolectric. It launches the launcher activity,
 * follows the activities that the app starts and reads commands from standard input, one a line:
 * dump, type ID TEXT, click ID [N], longclick ID [N], back, wait MS, shot FILE.png, open URI, pick FILE, google EMAIL,
 * quit. The outside servers the app talks to run on this machine (stubs/loopback).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = StartExample.Microphone.class)
public class StartExample {

    public static void main(String[] args) {
        org.junit.runner.Result r = JUnitCore.runClasses(StartExample.class);
        System.out.println("run " + r.getRunCount() + " fail " + r.getFailureCount() + " ignored " + r.getIgnoreCount());
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The last request the app sent to another app's picker (no component), answered by "pick FILE", or to Play
     *  services' Google account picker, answered by "google EMAIL". */
    private Intent picker;
    /** The intent each shown activity was started with, to hand its result back to its caller. */
    private final java.util.Map<Activity, Intent> started = new java.util.HashMap<>();

    @Test
    public void run() throws Exception {
        loopback.Servers.startAll();
        // The device's media player opens any source the app gives it (here, a one-minute clip).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        // The device's photo store holds one picture, examples/photo.jpg.
        Robolectric.setupContentProvider(Photos.class, android.provider.MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                android.net.Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), () -> {
                    try {
                        return new java.io.FileInputStream("examples/photo.jpg");
                    } catch (java.io.FileNotFoundException e) {
                        throw new java.io.UncheckedIOException(e);
                    }
                });
        // The device is online over Wi-Fi (the servers above are reachable).
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The device has its own id, as each Android device does (the app keys its session record by it).
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a1f0c3e9b7d2468");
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
                    case "type": { // as typing does, leaving the cursor at the end of the text
                        TextView t = (TextView) find(w[1], 0);
                        t.setText("");
                        t.append(w.length > 2 ? w[2] : "");
                        break;
                    }
                    case "click": { // a tap lands on the view, on the list item holding it, or on the nearest clickable row around it
                        View v = find(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
                        for (View r = v; r != null && r.getParent() instanceof View; r = (View) r.getParent()) {
                            if (r.getParent() instanceof android.widget.AdapterView) {
                                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) r.getParent();
                                int at = list.getPositionForView(r);
                                list.performItemClick(r, at, list.getItemIdAtPosition(at));
                                v = null;
                                break;
                            }
                        }
                        while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                        if (v != null) v.performClick();
                        break;
                    }
                    case "longclick": find(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0).performLongClick(); break;
                    case "back":
                        if (dialog() != null) dialog().onBackPressed(); else current().onBackPressed();
                        break;
                    case "wait": waitFor(Long.parseLong(w[1])); break;
                    case "shot": shot(w[1]); break;
                    case "pick": shadowOf(current()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked(w[1]))); break;
                    case "google": google(w[1]); break;
                    case "open": open(w[1]); break;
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
        started.put(current(), intent);
        settle();
    }

    /** A link opened from outside the app (e.g. tapped in another app): the VIEW intent goes to the activity whose filter takes it. */
    private void open(String uri) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        android.content.pm.ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (to == null) throw new IllegalArgumentException("no activity takes " + uri);
        if (!stack.isEmpty()) stack.peek().pause().stop();
        launch(intent.setClassName(to.activityInfo.packageName, to.activityInfo.name));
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
                Activity done = stack.pop().pause().stop().destroy().get();
                Intent request = started.remove(done);
                try {
                    if (!stack.isEmpty()) shadowOf(current()).receiveResult(request,
                            shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // Started without asking for a result: nothing to hand back.
                }
                if (!stack.isEmpty() && next == null) stack.peek().restart().resume();
            }
            // Play services' sign-in hub is the device's account picker, not the app's own screen.
            if (next != null && (next.getComponent() == null
                    || next.getComponent().getClassName().equals(SignInHubActivity.class.getName()))) {
                picker = next;
            } else if (next != null) {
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

    /** The topmost dialog or sheet still showing. */
    private Dialog dialog() {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing()) return all.get(i);
        }
        return null;
    }

    /** The shown views: those of an open drop-down list, dialog or sheet first, then the activity's. */
    private List<View> shown() {
        List<View> out = new ArrayList<>();
        // A drop-down list (e.g. an AutoCompleteTextView's choices) shows above everything else.
        android.widget.ListPopupWindow popup = org.robolectric.shadows.ShadowListPopupWindow.getLatestListPopupWindow();
        if (popup != null && popup.isShowing() && popup.getListView() != null) collect(popup.getListView(), out);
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
            // "-" stands for the views that dump lists without an id, by their text.
            if ((id.equals("-") ? name(v) == null && v instanceof TextView && text((TextView) v).length() > 0
                    : id.equals(name(v))) && n-- == 0) return v;
        }
        throw new IllegalArgumentException("no shown view " + id);
    }

    private static CharSequence text(TextView v) {
        CharSequence text = v.getText();
        if (text == null || text.length() == 0) text = v.getHint();
        return text == null ? "" : text;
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
            CharSequence text = v instanceof TextView ? text((TextView) v) : null;
            if (id == null && (text == null || text.length() == 0)) continue;
            System.out.println("  " + (id == null ? "-" : id) + " " + v.getClass().getSimpleName()
                    + (text == null || text.length() == 0 ? "" : " \"" + text + "\"")
                    + (v instanceof TextView && ((TextView) v).getError() != null ? " error \"" + ((TextView) v).getError() + "\"" : "")
                    + (v.isEnabled() ? "" : " disabled")
                    + (v instanceof Checkable && ((Checkable) v).isChecked() ? " checked" : ""));
        }
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            System.out.println("  toast \"" + ReflectionHelpers.getField(shadowOf(t), "text") + "\"");
        }
        ShadowToast.reset();
    }

    /**
     * Play services' answer to the app's Google sign-in request: that e-mail's account, with an ID token (a JWT)
     * carrying the e-mail. The app asks once its Google sign-out, on Play services' own thread, is through.
     */
    private void google(String email) throws Exception {
        for (int i = 0; i < 100 && (picker == null || picker.getComponent() == null); i++) waitFor(50);
        String claims = new JSONObject().put("email", email).toString();
        String token = "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
        JSONObject account = new JSONObject().put("id", email).put("tokenId", token).put("email", email)
                .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                .put("obfuscatedIdentifier", email).put("grantedScopes", new JSONArray());
        shadowOf(current()).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.zab(account.toString()))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        picker = null;
    }

    /** The gallery's answer for a file: a video comes as its media-store entry (whose type the store reports), anything else as the file. */
    private android.net.Uri picked(String file) {
        String type = java.net.URLConnection.guessContentTypeFromName(file);
        if (type == null || !type.startsWith("video/")) return android.net.Uri.fromFile(new java.io.File(file));
        android.net.Uri uri = android.net.Uri.withAppendedPath(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(file.hashCode() & 0x7fffffff));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new java.io.FileInputStream(file);
            } catch (java.io.FileNotFoundException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        return uri;
    }

    /** The device's media store: one picture (id 1; its bytes are registered above), and the videos picked from it. */
    public static class Photos extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return uri.getPath().contains("/video/") ? "video/mp4" : "image/jpeg"; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(columns != null ? columns : new String[]{"_id"});
            if (uri.getPath().contains("/images/")) c.addRow(java.util.Collections.nCopies(c.getColumnCount(), 1));
            return c;
        }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String w, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String w, String[] a) { return 0; }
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

    /** The device's microphone: a stopped recording leaves the recorded bytes in the output file. */
    @org.robolectric.annotation.Implements(android.media.MediaRecorder.class)
    public static class Microphone extends org.robolectric.shadows.ShadowMediaRecorder {
        @org.robolectric.annotation.Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath(), true)) {
                out.write(new byte[4096]);
            } catch (java.io.IOException ignored) {
            }
        }
    }
}
