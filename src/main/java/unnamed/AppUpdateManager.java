/*
 * Bundles several separate jobs behind one singleton: checking for app updates, a binary format
 * for byte-array bundles, an id index for cache entries, audio playback and reset, reCAPTCHA task
 * caching, a gRPC connectivity timer, merging settings state, and forwarding report uploads. The
 * update path reads the Firestore document app_config/version and turns it into a
 * VersionUpdateInfo with parseUpdateConfig. checkForUpdate then asks Play in-app updates for a
 * result, or shows the bottom sheet from showUpdateDialog directly. From the sheet, openUpdateLink
 * downloads an APK or opens a store or web link, and showRestartSnackbar offers a restart once a
 * download finishes. The instance fields are declared as Object, and each method casts them to the
 * type it needs, so what a field holds depends on which group of methods is used on that instance.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.firebase_auth_api.zzag;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.network.cloudinary.CloudinaryResponse;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Also receives upload results through the UploadCallback methods and forwards them to
 * SettingsActivity.submitReport, using values that were stored in the instance fields beforehand.
 */
public final class AppUpdateManager implements CloudinaryUploadManager.UploadCallback {
    /**
     * Shared instance created lazily by getInstance. It stays null until that method first runs.
     */
    public static AppUpdateManager instance;
    /**
     * Depending on the method, this field is cast to a MediaPlayer, CacheStorage, FirebaseAuth,
     * AtomicInteger or String. Callers must store the matching type before calling a method that
     * reads it.
     */
    public Object updateManagerCore;
    public Object mediaPlayer;
    public Object vibrator;
    /**
     * getInstance sets this to a main-looper Handler. Other methods cast it to a HashMap, a
     * Context or a lock object, so that value would have to be replaced before those methods run.
     */
    public Object handler;
    public Object ringtone;
    public Object sparseStore;
    /**
     * Cached Play update manager, filled on first use by getPlayUpdateManager.
     */
    public Object playUpdateManager;
    /**
     * Listener registered with Play updates. While it is non-null, registerInstallListener does
     * nothing.
     */
    public Object installListener;
    public Object versionListener;
    public Object systemListener;
    public Object eventQueue;

    /**
     * Reads the layout that writeBundle produces: an int entry count, then for each entry a UTF
     * key, an int length and that many bytes. A later duplicate key replaces the earlier one in
     * the map. A stream that ends early makes readFully throw.
     */
    public static ConfigBundle readBundle(DataInputStream dataInputStream) throws IOException {
        int size = dataInputStream.readInt();
        HashMap map = new HashMap();
        for (int i = 0; i < size; i++) {
            String key = dataInputStream.readUTF();
            int valueSize = dataInputStream.readInt();
            if (valueSize < 0) {
                // A negative length is rejected before any buffer is allocated.
                throw new IOException(ConfigUtils.formatMessage(valueSize, "Invalid value size: "));
            } else {
                // Grow the buffer in chunks of at most 10 MiB instead of trusting the declared size
                int chunkSize = Math.min(valueSize, 10485760);
                // A zero length skips the loop below, so the entry's value is this shared empty
                // array.
                byte[] value = Util2.EMPTY_BYTE_ARRAY;
                int offset = 0;
                // Example: a length of 26214400 fills 10485760 bytes, then grows the buffer to
                // 20971520, then to 26214400 with a final chunk of 5242880. At that point offset
                // equals the length and the loop stops.
                while (offset != valueSize) {
                    int end = offset + chunkSize;
                    value = Arrays.copyOf(value, end);
                    dataInputStream.readFully(value, offset, chunkSize);
                    chunkSize = Math.min(valueSize - end, 10485760);
                    offset = end;
                }
                map.put(key, value);
            }
        }
        // The HashMap built here becomes the bundle's values, which writeBundle iterates.
        return new ConfigBundle(map);
    }

    /**
     * Writes the entry count followed by key, length and bytes for each entry, in the map's
     * iteration order. readBundle accepts any order, since it rebuilds a map.
     */
    public static void writeBundle(ConfigBundle bundle, DataOutputStream dataOutputStream) {
        try {
            Set<Map.Entry<String, byte[]>> entrySet = bundle.values.entrySet();
            dataOutputStream.writeInt(entrySet.size());
            for (Map.Entry<String, byte[]> entry : entrySet) {
                dataOutputStream.writeUTF(entry.getKey());
                byte[] value = entry.getValue();
                dataOutputStream.writeInt(value.length);
                dataOutputStream.write(value);
            }
        } catch (Throwable throwable) {
            // Any IOException from the stream leaves as itself, unchecked, so this method declares
            // no throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns -1, 0 or 1 by comparing dot-separated numbers after removing every character that is
     * not a digit or a dot. A missing or empty part counts as 0. Examples: "v1.2" and "1.2.0"
     * compare as 0, and "1.10" beats "1.9" because parts are compared as numbers, not text. A part
     * too large for an int makes parseInt throw NumberFormatException.
     */
    public static int compareVersions(String first, String second) {
        String firstDigits = first.replaceAll("[^0-9.]", "");
        String secondDigits = second.replaceAll("[^0-9.]", "");
        String[] firstParts = firstDigits.split("\\.");
        String[] secondParts = secondDigits.split("\\.");
        int max = Math.max(firstParts.length, secondParts.length);
        for (int i = 0; i < max; i++) {
            int firstPart = (i >= firstParts.length || firstParts[i].isEmpty()) ? 0 : Integer.parseInt(firstParts[i]);
            int secondPart = (i >= secondParts.length || secondParts[i].isEmpty()) ? 0 : Integer.parseInt(secondParts[i]);

            if (firstPart < secondPart) {
                return -1;
            }
            if (firstPart > secondPart) {
                return 1;
            }
        }
        return 0;
    }

    public static VersionUpdateInfo defaultConfig() {
        // Uses the same leading 23 and "1.0.22" values that parseUpdateConfig passes. It has a
        // minimum of 0 / "1.0.0", no texts or URLs, and the final flag false.
        return new VersionUpdateInfo(23, "1.0.22", 0, "1.0.0", 23, "1.0.22", null, null, null, false);
    }

    /**
     * Synchronized, so two threads calling at the same time cannot each build an instance. The
     * handler is set before the instance is published.
     */
    public static synchronized AppUpdateManager getInstance() {
        if (instance == null) {
            AppUpdateManager manager = new AppUpdateManager();
            manager.handler = new Handler(Looper.getMainLooper());
            instance = manager;
        }
        return instance;
    }

    /**
     * Tries keys in the order given and returns the first value that is non-null and not blank
     * once converted with String.valueOf and trimmed. Example: for {"a":"  ","b":5} with keys a,b,
     * this returns "5". A null map, or no usable key, gives "".
     */
    public static String firstNonEmptyValue(Map map, String... keys) {
        if (map == null) {
            return "";
        }
        for (String key : keys) {
            if (map.containsKey(key)) {
                Object value = map.get(key);
                if (value != null) {
                    String trimmed = String.valueOf(value).trim();
                    if (!trimmed.isEmpty()) {
                        return trimmed;
                    }
                }
            }
        }
        return "";
    }

    /**
     * True only for an existing, non-empty document that has at least one of the listed update
     * keys. It checks fewer aliases than parseUpdateConfig: a document holding only "versionCode"
     * returns false here, even though parseUpdateConfig would read it.
     */
    public static boolean hasUpdateConfig(DocumentSnapshot snapshot) {
        if (snapshot == null || !snapshot.exists()) {
            return false;
        }
        Map data = snapshot.getData();
        return data != null && !data.isEmpty() && (data.containsKey("latestVersionCode") || data.containsKey("latest_version_code") || data.containsKey("minSupportedVersionCode") || data.containsKey("min_supported_version_code") || data.containsKey("latestVersionName") || data.containsKey("latest_version_name") || data.containsKey("minSupportedVersionName") || data.containsKey("min_supported_app_version") || data.containsKey("updateUrl") || data.containsKey("update_url") || data.containsKey("forceUpdate") || data.containsKey("force_update"));
    }

    /**
     * Reads each setting from a list of alias keys in priority order, and falls back to defaults
     * when none is present: 0 for the minimum code, 23 and "1.0.22" for the latest, 24 hours for
     * the prompt interval. A missing or non-existent document gives defaultConfig instead.
     */
    public static VersionUpdateInfo parseUpdateConfig(DocumentSnapshot snapshot) {
        int promptIntervalHours;
        if (snapshot == null || !snapshot.exists()) {
            return defaultConfig();
        }
        Map data = snapshot.getData();
        Long minCodeValue = snapshot.getLong("minSupportedVersionCode");
        if (minCodeValue == null) {
            minCodeValue = snapshot.getLong("min_supported_version_code");
        }
        if (minCodeValue == null) {
            minCodeValue = snapshot.getLong("minVersionCode");
        }
        // intValue keeps only the low 32 bits of the stored long.
        int minVersionCode = minCodeValue != null ? minCodeValue.intValue() : 0;
        String minVersionName = firstNonEmptyValue(data, "minSupportedVersionName", "min_supported_app_version", "minSupportedAppVersion", "minVersion");
        Long latestCodeValue = snapshot.getLong("latestVersionCode");
        if (latestCodeValue == null) {
            latestCodeValue = snapshot.getLong("latest_version_code");
        }
        if (latestCodeValue == null) {
            latestCodeValue = snapshot.getLong("versionCode");
        }
        int latestVersionCode = latestCodeValue != null ? latestCodeValue.intValue() : 23;
        String latestVersionName = firstNonEmptyValue(data, "latestVersionName", "latest_version_name", "forceUpdateVersion", "force_update_version", "latestVersion");
        if (TextUtils.isEmpty(latestVersionName)) {
            latestVersionName = "1.0.22";
        }
        String title = firstNonEmptyValue(data, "updateTitle", "update_title", "title");
        String message = firstNonEmptyValue(data, "updateMessage", "update_message", "releaseNotes", "release_notes", "changelog");
        String updateUrl = firstNonEmptyValue(data, "updateUrl", "update_url", "downloadUrl", "download_url", "apkUrl");
        String apkUrl = firstNonEmptyValue(data, "apkDownloadUrl", "apk_download_url", "directApkUrl", "apk_url");
        Boolean trueValue = Boolean.TRUE;
        // Counts as forced when either key holds Boolean true, or when the first non-blank value
        // under those keys reads "true" in any case. The string "TRUE" therefore forces an update.
        boolean forceUpdate = trueValue.equals(data.get("forceUpdate")) || trueValue.equals(data.get("force_update")) || "true".equalsIgnoreCase(firstNonEmptyValue(data, "forceUpdate", "force_update"));
        Boolean dismissibleValue = snapshot.getBoolean("isDismissible");
        if (dismissibleValue == null) {
            dismissibleValue = snapshot.getBoolean("is_dismissible");
        }
        // Forced updates are not dismissible unless the config says otherwise
        boolean dismissible = dismissibleValue != null ? dismissibleValue.booleanValue() : !forceUpdate;
        Long intervalValue = snapshot.getLong("promptIntervalHours");
        if (intervalValue == null) {
            intervalValue = snapshot.getLong("prompt_interval_hours");
        }
        // Zero, negative or absent intervals become 24. Example: 0 gives 24, and 6 gives 6.
        if (intervalValue == null || intervalValue.longValue() <= 0) {
            promptIntervalHours = 24;
        } else {
            promptIntervalHours = intervalValue.intValue();
        }
        return new VersionUpdateInfo(23, "1.0.22", minVersionCode, minVersionName, latestVersionCode, latestVersionName, title, message, updateUrl, apkUrl, dismissible, promptIntervalHours, firstNonEmptyValue(data, "actionButtonText", "action_button_text", "buttonText", "button_text"), firstNonEmptyValue(data, "cancelButtonText", "cancel_button_text", "laterButtonText", "later_button_text"), firstNonEmptyValue(data, "supportedUntilDate", "supported_until_date", "expiryDate", "supportEndDate"));
    }

    /**
     * Tries a background APK download first and returns when it is queued. If the download cannot
     * be queued, it opens a view intent instead. Does nothing when the activity is null or
     * finishing.
     */
    public static void openUpdateLink(Activity activity, String updateUrl, String apkUrl) {
        if (activity != null && !activity.isFinishing()) {
            // An empty apkUrl borrows updateUrl, so a single link ending in ".apk" is still
            // downloaded rather than opened.
            if (TextUtils.isEmpty(apkUrl)) {
                apkUrl = updateUrl;
            }
            // The link counts as an APK when it ends in ".apk" in any case, or has "/apk/"
            // anywhere in it. Other links go straight to the intent path.
            if (!TextUtils.isEmpty(apkUrl) && (apkUrl.toLowerCase().endsWith(".apk") || apkUrl.contains("/apk/"))) {
                try {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
                    request.setTitle("Sangfy Update");
                    request.setDescription("Downloading latest Sangfy APK...");
                    request.setNotificationVisibility(1);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Sangfy_Latest.apk");
                    request.setMimeType("application/vnd.android.package-archive");
                    DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                    if (downloadManager != null) {
                        downloadManager.enqueue(request);
                        Toast.makeText(activity, "Downloading update in background... Check notification bar \ud83d\udce5", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception ignored) {
                }
            }
            if (TextUtils.isEmpty(updateUrl)) {
                // With no link given, it opens the store listing for this package through the
                // market scheme.
                updateUrl = "market://details?id=" + activity.getPackageName();
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException notFound) {
                String storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                if (TextUtils.isEmpty(updateUrl) || !updateUrl.startsWith("http")) {
                    updateUrl = storeUrl;
                }
                try {
                    Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                    fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(fallbackIntent);
                } catch (Exception ignored) {
                    Toast.makeText(activity, "Unable to open update link", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Releases the player held in mediaPlayer through stopMediaPlayer, then treats
     * updateManagerCore as a second player and stops, releases and clears it. The ringtone is only
     * stopped, not cleared. Errors from either are swallowed, so this can be called repeatedly.
     */
    public void stopSound() {
        stopMediaPlayer();
        try {
            MediaPlayer player = (MediaPlayer) this.updateManagerCore;
            if (player != null) {
                if (player.isPlaying()) {
                    ((MediaPlayer) this.updateManagerCore).stop();
                }
                ((MediaPlayer) this.updateManagerCore).release();
                this.updateManagerCore = null;
            }
        } catch (Exception ignored) {
        }
        try {
            Ringtone ringtone = (Ringtone) this.ringtone;
            if (ringtone != null && ringtone.isPlaying()) {
                ((Ringtone) this.ringtone).stop();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Cancels vibration if a Vibrator was stored. Failures are ignored.
     */
    public void stopVibration() {
        try {
            if (this.vibrator != null) {
                ((Vibrator) this.vibrator).cancel();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Flushes pending index changes to storage first. Only after that does it release the ids of
     * removed entries, so an id cannot be handed out again before its removal is stored. Both the
     * removed-id set and the new-id set are then emptied.
     */
    public void clearSelection() throws IOException {
        CacheStorage cacheStorage = (CacheStorage) this.updateManagerCore;
        cacheStorage.flushChanges((HashMap) this.handler);
        SparseBooleanArray removedIds = (SparseBooleanArray) this.ringtone;
        int size = removedIds.size();
        for (int i = 0; i < size; i++) {
            ((SparseArray) this.sparseStore).remove(removedIds.keyAt(i));
        }
        removedIds.clear();
        ((SparseBooleanArray) this.vibrator).clear();
    }

    /**
     * Keys the task cache by tenant, using "*" when zzag.zzc accepts the tenant id. A cached task
     * is reused unless forceRefresh is true. Otherwise a new task chain is started from
     * FirebaseAuth and continued with RecaptchaTokenContinuation. A null forceRefresh throws
     * NullPointerException when it is unboxed.
     */
    public Task fetchRecaptchaToken(String tenantId, Boolean forceRefresh, RecaptchaAction recaptchaAction) {
        if (zzag.zzc(tenantId)) {
            tenantId = "*";
        }
        Task task = getCachedTask(tenantId);
        if (forceRefresh.booleanValue() || task == null) {
            if (zzag.zzc(tenantId)) {
                tenantId = "*";
            }
            if (forceRefresh.booleanValue() || (task = getCachedTask(tenantId)) == null) {
                task = ((FirebaseAuth) this.updateManagerCore).e.zza(((FirebaseAuth) this.updateManagerCore).h, "RECAPTCHA_ENTERPRISE").continueWithTask(new RecaptchaTokenContinuation(14, this, tenantId, false));
            }
        }
        // Both cached and new tasks are wrapped, so callers receive a result for the given action.
        return task.continueWithTask(new RecaptchaActionContinuation(recaptchaAction));
    }

    /**
     * Reads the tenant map under a lock on the handler field, so it must be paired with writers
     * that lock the same object.
     */
    public Task getCachedTask(String key) {
        Task task;
        synchronized (this.handler) {
            task = (Task) ((HashMap) this.sparseStore).get(key);
        }
        return task;
    }

    /**
     * Loads app_config/version and passes either the value or the failure to the listener. The
     * trailing 1 selects the version mode in both listener classes.
     */
    public void fetchVersionConfig(ConfigListener listener) {
        ConfigUtils.fetchDocument(1, "app_config", "version").addOnSuccessListener(new ValueSuccessListener(this, listener, 1)).addOnFailureListener(new TaskFailureListener(this, listener, 1));
    }

    /**
     * Same as fetchVersionConfig.
     */
    public void runTask(ConfigListener listener) {
        fetchVersionConfig(listener);
    }

    /**
     * Prefers the Play update check, whose listeners receive the Firestore config to decide what
     * to show. When no Play manager is available, the app's own sheet is shown directly.
     */
    public void checkForUpdate(Activity activity, VersionUpdateInfo versionUpdateInfo) {
        if (activity != null && !activity.isFinishing()) {
            com.google.android.play.core.appupdate.AppUpdateManager playUpdateManager = getPlayUpdateManager(activity);
            if (playUpdateManager != null) {
                playUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoSuccessListener(this, activity, playUpdateManager, versionUpdateInfo, 1)).addOnFailureListener(new UpdateInfoFailureListener(this, activity, versionUpdateInfo, 0));
            } else {
                showUpdateDialog(activity, versionUpdateInfo);
            }
        }
    }

    /**
     * Same flow as fetchVersionConfig, but reads the "system" document with mode 0.
     */
    public void fetchSystemConfig(ConfigListener listener) {
        ConfigUtils.fetchDocument(1, "app_config", "system").addOnSuccessListener(new ValueSuccessListener(this, listener, 0)).addOnFailureListener(new TaskFailureListener(this, listener, 0));
    }

    /**
     * Returns null for unknown keys. Unlike getOrCreateEntry, it creates nothing.
     */
    public CachedContent getEntry(String key) {
        return (CachedContent) ((HashMap) this.handler).get(key);
    }

    /**
     * Assigns a new entry one past the highest id in use. SparseArray keys are sorted, so
     * keyAt(size - 1) is that highest id. Example: ids {0,1,3} give 4. The new id is marked new,
     * and storage is told about the change so the next flush writes it.
     */
    public CachedContent getOrCreateEntry(String key) {
        HashMap hashMap = (HashMap) this.handler;
        CachedContent entry = (CachedContent) hashMap.get(key);
        if (entry == null) {
            SparseArray idToKey = (SparseArray) this.sparseStore;
            int size = idToKey.size();
            int i = 0;
            int id = size == 0 ? 0 : idToKey.keyAt(size - 1) + 1;
            // On overflow, fall back to the lowest unused id
            if (id < 0) {
                while (i < size && i == idToKey.keyAt(i)) {
                    i++;
                }
                id = i;
            }
            entry = new CachedContent(id, key, ConfigBundle.EMPTY);
            hashMap.put(key, entry);
            idToKey.put(id, key);
            ((SparseBooleanArray) this.vibrator).put(id, true);
            ((CacheStorage) this.updateManagerCore).markChanged(entry);
        }
        return entry;
    }

    /**
     * Built from the application context, so the cached manager holds no reference to the activity
     * that was passed in. Returns null when nothing is cached yet and the context is null.
     */
    public synchronized com.google.android.play.core.appupdate.AppUpdateManager getPlayUpdateManager(Context context) {
        if (((com.google.android.play.core.appupdate.AppUpdateManager) this.playUpdateManager) == null && context != null) {
            this.playUpdateManager = AppUpdateManagerFactory.create(context.getApplicationContext());
        }
        return (com.google.android.play.core.appupdate.AppUpdateManager) this.playUpdateManager;
    }

    /**
     * Returns true when the error means this app version is no longer accepted. That is the case
     * for a Cloud Functions FAILED_PRECONDITION, or a message containing one of three phrases. It
     * then reloads the version config and hands it to SecureMessenger along with the message.
     * Returns false for unrelated errors, or a null or finishing activity, so the caller can
     * handle those itself.
     */
    public boolean handleUpdateError(FragmentActivity activity, Exception exception) {
        if (activity == null || activity.isFinishing() || exception == null) {
            return false;
        }
        String message = exception.getMessage() != null ? exception.getMessage() : "";
        boolean deprecated = (exception instanceof FirebaseFunctionsException) && ((FirebaseFunctionsException) exception).getCode() == FirebaseFunctionsException.Code.FAILED_PRECONDITION;
        if (message.contains("no longer supported") || message.contains("APP_VERSION_DEPRECATED") || message.contains("Update Sangfy to continue")) {
            deprecated = true;
        }
        if (!deprecated) {
            return false;
        }
        fetchVersionConfig(new SecureMessenger(this, message, activity));
        return true;
    }

    /**
     * Sets the uid on both stores before loading, so entries are read under that uid.
     */
    public void commit(long uid) throws IOException {
        CacheStorage storage = (CacheStorage) this.updateManagerCore;
        storage.setInstanceUid(uid);
        CacheStorage previousStorage = (CacheStorage) this.mediaPlayer;
        if (previousStorage != null) {
            previousStorage.setInstanceUid(uid);
        }
        CacheStorage legacyStorage = (CacheStorage) this.mediaPlayer;
        SparseArray sparseArray = (SparseArray) this.sparseStore;
        HashMap hashMap = (HashMap) this.handler;
        // Migrate from the previous storage only when the current one is still empty
        if (storage.exists() || legacyStorage == null || !legacyStorage.exists()) {
            storage.loadEntries(hashMap, sparseArray);
        } else {
            legacyStorage.loadEntries(hashMap, sparseArray);
            // Writes the migrated entries into the current store, so the next load finds them
            // there.
            storage.storeAll(hashMap);
        }
        CacheStorage staleStorage = (CacheStorage) this.mediaPlayer;
        if (staleStorage != null) {
            // The older store is deleted and the field cleared, so later commits skip migration.
            staleStorage.delete();
            this.mediaPlayer = null;
        }
    }

    @Override
    public void onError(String error) {
        ((SettingsActivity) this.mediaPlayer).submitReport((BottomSheetDialog) this.vibrator, (View) this.sparseStore, (String) this.ringtone, (HashMap) this.handler, (String) this.updateManagerCore);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess(CloudinaryResponse result) {
        HashMap hashMap = (HashMap) this.handler;
        if (!(result == null || result.getSecureUrl() == null)) {
            // Adds the uploaded URL only when the response carries one. Otherwise the report is
            // sent without it, just as onError does.
            hashMap.put("screenshotUrl", result.getSecureUrl());
        }
        ((SettingsActivity) this.mediaPlayer).submitReport((BottomSheetDialog) this.vibrator, (View) this.sparseStore, (String) this.ringtone, hashMap, (String) this.updateManagerCore);
    }

    /**
     * Entries with spans or locked ranges stay in place. Unknown keys are ignored.
     */
    public void removeEntry(String key) {
        HashMap hashMap = (HashMap) this.handler;
        CachedContent entry = (CachedContent) hashMap.get(key);
        if (entry != null && entry.spans.isEmpty() && entry.lockedRanges.isEmpty()) {
            hashMap.remove(key);
            SparseBooleanArray newIds = (SparseBooleanArray) this.vibrator;
            int id = entry.id;
            boolean isNew = newIds.get(id);
            ((CacheStorage) this.updateManagerCore).markRemoved(entry, isNew);
            // An id created since the last flush was never stored, so it is dropped at once.
            if (isNew) {
                ((SparseArray) this.sparseStore).remove(id);
                newIds.delete(id);
                return;
            }
            ((SparseArray) this.sparseStore).put(id, null);
            ((SparseBooleanArray) this.ringtone).put(id, true);
        }
    }

    /**
     * Shows an indefinite snackbar with a RESTART action when a content view exists. Without one,
     * it shows a toast and asks Play to complete the update right away.
     */
    public void showRestartSnackbar(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            FlagHolder snackbar;
            View view = activity.findViewById(android.R.id.content);
            if (view != null) {
                ViewGroup viewGroup = null;
                // Walk up to a CoordinatorLayout, or else the content frame, to host the snackbar
                while (true) {
                    if (view instanceof CoordinatorLayout) {
                        viewGroup = (ViewGroup) view;
                        break;
                    } else if (view instanceof FrameLayout) {
                        if (view.getId() == android.R.id.content) {
                            viewGroup = (ViewGroup) view;
                            break;
                        } else {
                            viewGroup = (ViewGroup) view;
                        }
                    }
                    ViewParent parent = view.getParent();
                    view = parent instanceof View ? (View) parent : null;
                    if (view == null) {
                        break;
                    }
                }
                if (viewGroup != null) {
                    Context context = viewGroup.getContext();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    TypedArray styledAttributes = context.obtainStyledAttributes(FlagHolder.SNACKBAR_ATTRS);
                    // If the theme lacks either attribute, the older design layout is inflated
                    // instead of the Material one.
                    int resourceId = styledAttributes.getResourceId(0, -1);
                    int resourceId2 = styledAttributes.getResourceId(1, -1);
                    styledAttributes.recycle();
                    SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate((resourceId == -1 || resourceId2 == -1) ? R.layout.design_layout_snackbar_include : R.layout.mtrl_layout_snackbar_include, viewGroup, false);
                    snackbar = new FlagHolder(context, viewGroup, contentLayout, contentLayout);
                    // -2 is the indefinite snackbar length. Because the requested duration is also
                    // -2, the accessibility branch below is skipped and this value is kept.
                    int duration = -2;
                    ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView().setText("An update has just been downloaded.");
                    snackbar.duration = -2;
                    ActionClickListener4 restartAction = new ActionClickListener4(4, this, activity);
                    Button actionView = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();
                    if (TextUtils.isEmpty("RESTART")) {
                        actionView.setVisibility(View.GONE);
                        actionView.setOnClickListener(null);
                        snackbar.hasAction = false;
                    } else {
                        snackbar.hasAction = true;
                        actionView.setVisibility(View.VISIBLE);
                        actionView.setText("RESTART");
                        actionView.setOnClickListener(new ActionClickListener4(29, snackbar, restartAction));
                    }
                    SnackbarQueue queue = SnackbarQueue.getInstance();
                    int requestedDuration = snackbar.duration;
                    if (requestedDuration != -2) {
                        AccessibilityManager accessibilityManager = snackbar.accessibilityManager;
                        if (Build.VERSION.SDK_INT >= 29) {
                            // On API 29 and later the system may lengthen the timeout, with more
                            // time when the snackbar has an action.
                            duration = accessibilityManager.getRecommendedTimeoutMillis(requestedDuration, (snackbar.hasAction ? 4 : 0) | 3);
                        } else if (!snackbar.hasAction || !accessibilityManager.isTouchExplorationEnabled()) {
                            duration = requestedDuration;
                        }
                    }
                    QueueCallback managerCallback = snackbar.managerCallback;
                    Object lock = queue.lock;
                    synchronized (lock) {
                        // If this snackbar is already showing, only its timeout is rescheduled
                        // with the new duration.
                        if (queue.isCurrent(managerCallback)) {
                            QueueRecord current = (QueueRecord) queue.current;
                            current.duration = duration;
                            queue.handler.removeCallbacksAndMessages(current);
                            queue.scheduleTimeout((QueueRecord) queue.current);
                        } else {
                            QueueRecord next = (QueueRecord) queue.next;
                            if (next != null && next.callback.get() == managerCallback) {
                                ((QueueRecord) queue.next).duration = duration;
                            } else {
                                queue.next = new QueueRecord(duration, managerCallback);
                            }
                            QueueRecord current = (QueueRecord) queue.current;
                            // When nothing is showing, or cancelRecord returns false for the
                            // current record, the queued record is shown now.
                            if (current == null || !queue.cancelRecord(current, 4)) {
                                queue.current = null;
                                queue.showNext();
                            }
                        }
                    }
                    return;
                }
                // Reached when the walk up from the content view finds no CoordinatorLayout or
                // FrameLayout.
                throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
            }
            Toast.makeText(activity, "Update downloaded! Restarting to apply...", Toast.LENGTH_SHORT).show();
            com.google.android.play.core.appupdate.AppUpdateManager playUpdateManager = getPlayUpdateManager(activity);
            if (playUpdateManager != null) {
                playUpdateManager.completeUpdate();
            }
        }
    }

    /**
     * Each state change clears the pending attempt timer. A new 15-second timer is started only
     * while connecting, so a connection that settles in time cancels its own timer on the next
     * change.
     */
    public void handleConnectivity(NetworkAwareSource networkAwareSource) {
        ConnectivityState state = networkAwareSource.getState();
        ListRetainer.log(1, "GrpcCallProvider", "Current gRPC connectivity state: " + state);
        if (this.vibrator != null) {
            ListRetainer.log(1, "GrpcCallProvider", "Clearing the connectivityAttemptTimer");
            ((java.util.concurrent.ScheduledFuture) this.vibrator).cancel(false);
            this.vibrator = null;
        }
        if (state == ConnectivityState.CONNECTING) {
            ListRetainer.log(1, "GrpcCallProvider", "Setting the connectivityAttemptTimer");
            this.vibrator = ((AsyncScheduler) this.sparseStore).enqueueAfterDelay(TimerKind.CONNECTIVITY_ATTEMPT_TIMER, 15000L, new ConnectivityRunnable(this, networkAwareSource, 1));
        }
        // Watches for the next change away from the current state, which calls back into this flow
        // again.
        networkAwareSource.watchState(state, new ConnectivityRunnable(this, networkAwareSource, 2));
    }

    /**
     * Each call consumes one pending change from the counter, and IllegalStateException is thrown
     * if none is pending. The result starts from the current state and takes only the fields that
     * differ from the base state. Example: base name "A", current "C", new "B" gives "B", while a
     * new name of "A" keeps "C".
     */
    public synchronized void applyConfigChange(SettingsState newState) {
        Preconditions.checkState(((AtomicInteger) this.updateManagerCore).getAndDecrement() > 0);
        SettingsStateBuilder builder = ((SettingsState) this.mediaPlayer).buildUpon();
        SettingsState baseState = (SettingsState) this.vibrator;
        String newName = newState.name;
        String baseName = baseState.name;
        if (!Objects.equals(newName, baseName)) {
            builder.setName(newState.name);
        }
        if (!Objects.equals(newState.extra, ((SettingsState) this.vibrator).extra)) {
            builder.setExtra(newState.extra);
        }
        int kind = newState.kind;
        if (kind != ((SettingsState) this.vibrator).kind) {
            builder.kind = kind;
        }
        int priority = newState.priority;
        if (priority != ((SettingsState) this.vibrator).priority) {
            builder.priority = priority;
        }
        SettingsState mergedState = builder.build();
        this.mediaPlayer = mergedState;
        // Posts the merged state only after the last pending change, and only when it differs from
        // the base.
        if (((AtomicInteger) this.updateManagerCore).get() == 0 && !((SettingsState) this.vibrator).equals(mergedState)) {
            ((MessageQueueHelper) this.ringtone).post(new DispatchRunnable4(29, this, mergedState));
        }
    }

    /**
     * Registers at most one listener per instance, because the stored field short-circuits later
     * calls. Nothing is registered when no Play manager exists.
     */
    public void registerInstallListener(Activity activity) {
        InstallStateListener existingListener = (InstallStateListener) this.installListener;
        if (existingListener != null) {
            return;
        }
        com.google.android.play.core.appupdate.AppUpdateManager playUpdateManager = getPlayUpdateManager(activity);
        if (playUpdateManager != null) {
            InstallStateListener listener = new InstallStateListener(this, activity);
            this.installListener = listener;
            playUpdateManager.registerListener(listener);
        }
    }

    /**
     * Replaces any sheet that is still showing. Each view is null-checked, so a layout without
     * some of them still works.
     */
    public void showUpdateDialog(Activity activity, VersionUpdateInfo versionUpdateInfo) {
        String title;
        String latestLabel;
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = (BottomSheetDialog) this.vibrator;
            if (dialog != null && dialog.isShowing()) {
                ((BottomSheetDialog) this.vibrator).dismiss();
            }
            BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
            View sheetView = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_in_app_update, null);
            sheetDialog.setContentView(sheetView);
            TextView titleView = (TextView) sheetView.findViewById(R.id.txtUpdateTitle);
            TextView badgeTagView = (TextView) sheetView.findViewById(R.id.txtUpdateBadgeTag);
            LinearLayout badgeTagLayout = (LinearLayout) sheetView.findViewById(R.id.layoutUpdateBadgeTag);
            TextView badgeEmojiView = (TextView) sheetView.findViewById(R.id.txtUpdateBadgeEmoji);
            FrameLayout badgeIconLayout = (FrameLayout) sheetView.findViewById(R.id.badgeUpdateTypeIcon);
            TextView versionComparisonView = (TextView) sheetView.findViewById(R.id.txtVersionComparison);
            TextView releaseNotesView = (TextView) sheetView.findViewById(R.id.txtReleaseNotes);
            TextView updateNowButton = (TextView) sheetView.findViewById(R.id.btnUpdateNow);
            TextView updateLaterButton = (TextView) sheetView.findViewById(R.id.btnUpdateLater);
            TextView exitAppButton = (TextView) sheetView.findViewById(R.id.btnExitApp);
            View dragHandle = sheetView.findViewById(R.id.viewDragHandle);
            ProgressBar progressBar = (ProgressBar) sheetView.findViewById(R.id.progressUpdateDownload);
            if (versionComparisonView != null) {
                if (!TextUtils.isEmpty(versionUpdateInfo.latestVersionName)) {
                    latestLabel = versionUpdateInfo.latestVersionName;
                } else {
                    // Without a version name, the label uses the code. Example: code 30 gives
                    // "v30".
                    latestLabel = "v" + versionUpdateInfo.latestVersionCode;
                }
                versionComparisonView.setText("Installed: v" + versionUpdateInfo.currentVersionName + "  \u2794  Latest: " + latestLabel);
            }
            if (releaseNotesView != null) {
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(versionUpdateInfo.message)) {
                    sb.append(versionUpdateInfo.message);
                }
                String supportedUntilDate = versionUpdateInfo.supportedUntilDate;
                if (!TextUtils.isEmpty(supportedUntilDate)) {
                    if (sb.length() > 0) {
                        sb.append("\n\n");
                    }
                    sb.append("\u23f3 Support Notice: Older versions supported until ");
                    sb.append(supportedUntilDate);
                }
                // When both the message and the date are empty, the layout's own text is left in
                // place.
                if (sb.length() > 0) {
                    releaseNotesView.setText(sb.toString());
                }
            }
            if (!(updateNowButton == null || TextUtils.isEmpty(versionUpdateInfo.actionButtonText))) {
                updateNowButton.setText(versionUpdateInfo.actionButtonText);
            }
            if (!(updateLaterButton == null || TextUtils.isEmpty(versionUpdateInfo.cancelButtonText))) {
                updateLaterButton.setText(versionUpdateInfo.cancelButtonText);
            }
            // Blocking applies when the update is forced, or when it is simply not dismissible.
            // Example: forceUpdate false with dismissible false still blocks, hides "later", and
            // offers exit instead.
            if (versionUpdateInfo.forceUpdate || !versionUpdateInfo.dismissible) {
                sheetDialog.setCancelable(false);
                sheetDialog.setCanceledOnTouchOutside(false);
                sheetDialog.setOnKeyListener(new BlockingKeyListener());
                if (dragHandle != null) {
                    dragHandle.setVisibility(View.GONE);
                }
                if (titleView != null) {
                    if (!TextUtils.isEmpty(versionUpdateInfo.title)) {
                        title = versionUpdateInfo.title;
                    } else {
                        title = "Update Required";
                    }
                    titleView.setText(title);
                }
                if (badgeTagView != null) {
                    badgeTagView.setText("SUPPORT ENDED \u2022 CRITICAL");
                }
                if (badgeTagLayout != null) {
                    badgeTagLayout.setBackgroundResource(R.drawable.bg_button_red);
                }
                if (badgeEmojiView != null) {
                    badgeEmojiView.setText("\u26a0\ufe0f");
                }
                if (updateLaterButton != null) {
                    updateLaterButton.setVisibility(View.GONE);
                }
                if (exitAppButton != null) {
                    exitAppButton.setVisibility(View.VISIBLE);
                    exitAppButton.setOnClickListener(new ActionClickListener4(3, sheetDialog, activity));
                }
            } else {
                sheetDialog.setCancelable(true);
                sheetDialog.setCanceledOnTouchOutside(true);
                if (dragHandle != null) {
                    dragHandle.setVisibility(View.VISIBLE);
                }
                if (titleView != null) {
                    titleView.setText(!TextUtils.isEmpty(versionUpdateInfo.title) ? versionUpdateInfo.title : "New Update Available!");
                }
                if (badgeTagView != null) {
                    badgeTagView.setText("NEW VERSION AVAILABLE");
                }
                if (badgeTagLayout != null) {
                    badgeTagLayout.setBackgroundResource(R.drawable.bg_badge_purple);
                }
                if (badgeEmojiView != null) {
                    badgeEmojiView.setText("\ud83d\ude80");
                }
                if (updateLaterButton != null) {
                    updateLaterButton.setVisibility(View.VISIBLE);
                    updateLaterButton.setOnClickListener(new DismissClickListener(sheetDialog, 10));
                }
                if (exitAppButton != null) {
                    exitAppButton.setVisibility(View.GONE);
                }
            }
            if (updateNowButton != null) {
                updateNowButton.setOnClickListener(new ClickActionHandler(this, progressBar, updateNowButton, activity, versionUpdateInfo, sheetDialog));
            }
            // Stored before showing, so the next call can dismiss this sheet.
            this.vibrator = sheetDialog;
            sheetDialog.show();
        }
    }

    /**
     * Synchronized together with stopMediaPlayer. A call while the sound is already playing does
     * nothing, and a stopped player is released before a new one is made. The handler field is
     * read as a Context here.
     */
    public synchronized void playSound() {
        Uri uri;
        try {
            if (this.mediaPlayer != null) {
                if (((MediaPlayer) this.mediaPlayer).isPlaying()) {
                    return;
                }
                stopMediaPlayer();
            }
            uri = Uri.parse("android.resource://" + ((Context) this.handler).getPackageName() + "/2131886084");
            this.mediaPlayer = new MediaPlayer();
            ((MediaPlayer) this.mediaPlayer).setDataSource((Context) this.handler, uri);
            ((MediaPlayer) this.mediaPlayer).setAudioAttributes(new AudioAttributes.Builder().setUsage(3).setContentType(4).build());
            ((MediaPlayer) this.mediaPlayer).setLooping(true);
            ((MediaPlayer) this.mediaPlayer).prepare();
            ((MediaPlayer) this.mediaPlayer).start();
        } catch (Exception ignored) {
            // Fall back to MediaPlayer.create when the manual setup fails
            try {
                if (this.mediaPlayer != null) {
                    ((MediaPlayer) this.mediaPlayer).release();
                    this.mediaPlayer = null;
                }
                uri = Uri.parse("android.resource://" + ((Context) this.handler).getPackageName() + "/2131886084");
                MediaPlayer player = MediaPlayer.create((Context) this.handler, uri);
                this.mediaPlayer = player;
                if (player != null) {
                    player.setLooping(true);
                    ((MediaPlayer) this.mediaPlayer).start();
                }
            } catch (Exception ignoredAgain) {
            }
        }
    }

    /**
     * Stops playback, then puts the stored AudioManager back in normal mode with the speaker off
     * and the microphone unmuted. Reset failures are ignored.
     */
    public void restoreAudioMode() {
        stopMediaPlayer();
        AudioManager audioManager = (AudioManager) this.sparseStore;
        if (audioManager != null) {
            try {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMicrophoneMute(false);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Stops only a playing player, then releases it and clears the field, so repeated calls do
     * nothing.
     */
    public synchronized void stopMediaPlayer() {
        try {
            if (this.mediaPlayer != null) {
                if (((MediaPlayer) this.mediaPlayer).isPlaying()) {
                    ((MediaPlayer) this.mediaPlayer).stop();
                }
                ((MediaPlayer) this.mediaPlayer).release();
                this.mediaPlayer = null;
            }
        } catch (Exception ignored) {
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged. The declared return
        // type only lets callers write "throw sneakyThrow(...)"; the method never returns
        // normally.
        throw (T) throwable;
    }
}
