/*
 * Signs the user out, wipes local app state and restarts at the login screen. When a Firebase user
 * exists, markOfflineAndSignOut builds an offline status map, fetches the messaging token and
 * hands both to OfflineUpdateListener. Without a user it calls signOutAndRestart directly.
 * signOutAndRestart removes the shared listener and ends the Firebase and Google sessions. It then
 * clears preference files, clears Glide's memory cache, starts a StartupTask thread, hands the
 * callback's dialog to the UI thread and launches LoginActivity in a fresh task. Most steps
 * swallow their own exceptions, so one failure does not skip later steps.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.auth.LoginActivity;

import java.io.File;
import java.util.HashMap;
import androidx.appcompat.app.AlertDialog;

public abstract class SessionCleaner
{
    /**
     * All cleanup uses applicationContext; context matters only for finishAffinity when it is an
     * Activity. continuationCallback may be null.
     */
    public static void signOutAndRestart(final Context context, final Context applicationContext, final ContinuationCallback continuationCallback) {
        try {
            // Removes the shared listener registration and nulls the field, so a later call finds
            // nothing to remove.
            final PollState state = PollState.getInstance();
            final ListenerRegistration registration = (ListenerRegistration)state.registration;
            if (registration != null) {
                registration.remove();
                state.registration = null;
            }
            FirebaseAuth.getInstance().signOut();
            // Resets the badge count to 0; it shares a try block with signOut, so an exception
            // thrown earlier in that block skips it.
            BadgeUpdater.update(applicationContext, 0);
        }
        catch (final Exception ignored) {}
        try {
            // Builds a client from the default sign-in options plus email; the Tasks returned by
            // signOut and revokeAccess are not awaited.
            final GoogleSignInClient client = GoogleSignIn.getClient(applicationContext, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
            client.signOut();
            client.revokeAccess();
        }
        catch (final Exception ignored) {}
        // Ten named preference files; the loop bound of 10 must match this array's length or
        // entries are skipped or overrun.
        final String[] prefNames = { "SangfyPrefs", "sangfy_chat_settings", "sangfy_search_prefs", "sangfy_policies", "sangfy_session_prefs", "sangfy_e2ee_keys", "sangfy_bot_protection_prefs", "sangfy_fcm_prefs", "sangfy_traffic_tracker", "sangfy_ad_prefs" };
        for (int i = 0; i < 10; ++i) {
            final String pref = prefNames[i];
            try {
                // commit writes synchronously, so the file is already empty before LoginActivity
                // starts.
                applicationContext.getSharedPreferences(pref, 0).edit().clear().commit();
            }
            catch (final Exception ignored) {}
        }
        try {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().clear().commit();
        }
        catch (final Exception ignored) {}
        // Wipe every remaining preference file except locale and remote config.
        try {
            final File file = new File(applicationContext.getApplicationInfo().dataDir, "shared_prefs");
            if (file.exists() && file.isDirectory()) {
                final File[] files = file.listFiles();
                if (files != null) {
                    for (int length = files.length, j = 0; j < length; ++j) {
                        final File prefFile = files[j];
                        final String name = prefFile.getName();
                        // contains matches anywhere in the name, so a file such as
                        // sangfy_locale_backup.xml is also kept.
                        if (!name.contains("sangfy_locale") && !name.contains("remote_config")) {
                            // Clearing through getSharedPreferences also empties the in-memory
                            // instance, which deleting the file alone would leave populated.
                            final String replace = name.replace(".xml", "");
                            try {
                                applicationContext.getSharedPreferences(replace, 0).edit().clear().commit();
                            }
                            catch (final Exception ignored) {}
                            try {
                                prefFile.delete();
                            }
                            catch (final Exception ignored) {}
                        }
                    }
                }
            }
        }
        catch (final Exception ignored) {}
        try {
            final Glide glide = Glide.get(applicationContext);
            // clearMemory must run on the main thread; from any other thread assertMainThread
            // throws and the catch skips the clear.
            Util.assertMainThread();
            glide.clearMemory();
        }
        catch (final Exception ignored) {}
        // Runs StartupTask on its own thread, so its work does not block sign-out.
        new Thread(new StartupTask(applicationContext, 2)).start();
        if (continuationCallback != null) {
            // The callback supplies both the dialog and its activity; DispatchRunnable4 is posted
            // to that activity's UI thread with the dialog.
            final AlertDialog dialog = (AlertDialog)continuationCallback.dialog;
            final Activity activity = (Activity)continuationCallback.activity;
            activity.runOnUiThread(new DispatchRunnable4(8, activity, dialog));
        }
        final Intent intent = new Intent(applicationContext, LoginActivity.class);
        // NEW_TASK is required because applicationContext is not an Activity; CLEAR_TASK then
        // drops every existing activity, so back cannot return to signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        applicationContext.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity)context).finishAffinity();
        }
    }
    
    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. It stops at the
     * first failure and returns false, leaving the rest in place. A null or missing file also
     * returns false.
     */
    public static boolean deleteRecursively(final File file) {
        if (file != null && file.isDirectory()) {
            final String[] list = file.list();
            if (list != null) {
                for (int length = list.length, i = 0; i < length; ++i) {
                    if (!deleteRecursively(new File(file, list[i]))) {
                        return false;
                    }
                }
            }
            return file.delete();
        }
        return file != null && file.isFile() && file.delete();
    }
    
    public static void markOfflineAndSignOut(final Context context, final ContinuationCallback continuationCallback) {
        // A null context returns without signing anything out.
        if (context == null) {
            return;
        }
        final Context applicationContext = context.getApplicationContext();
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            final String uid = user.getUid();
            final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            final HashMap hashMap = new HashMap();
            // serverTimestamp is resolved by Firestore on the server, not from the device clock.
            hashMap.put("lastActiveAt", FieldValue.serverTimestamp());
            hashMap.put("isOnline", false);
            final FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            final Task task = messaging.getToken();
            // Returns at once; the offline write and any later steps run in OfflineUpdateListener
            // when the token task completes.
            task.addOnCompleteListener(new OfflineUpdateListener(firestore, uid, hashMap, context, applicationContext, continuationCallback));
            return;
        }
        signOutAndRestart(context, applicationContext, continuationCallback);
    }
}
