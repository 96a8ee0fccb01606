/*
 * One class serves many unrelated callback roles, chosen by the kind code fixed at construction
 * and by what delegate holds. The roles include a push-message Bundle reader, a service-connection
 * registry, Glide asset and encoder hooks, and UI callbacks for activities and fragments. Each
 * method casts delegate to the type its role needs, so it must only be called on an instance built
 * for that role, or it fails with ClassCastException. The Bundle readers all go through
 * getNotificationString, which resolves the short and long key forms, and then parse the text into
 * booleans, integers, JSON arrays, vibration patterns, light settings and localized strings.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;

public final class CompositeCallback implements LoaderFactory, AssetFetcherSource, PhotoUploadListener, UserLocationCallback, ResultCallback4, Continuation, MediaPickerCallback, ResultCallback3, ActionCallback, ResultCallback2, androidx.core.os.CancellationSignal.OnCancelListener, FileEncoder {
    /**
     * Created lazily by the synchronized getInstance, with kind 0 and a null delegate.
     */
    public static CompositeCallback instance;
    /**
     * Volatile so that the double-checked locking in getSharedInstance publishes a fully built
     * instance; LOCK guards its creation.
     */
    public static volatile CompositeCallback sharedInstance;
    public static final ConnectionStatus DEFAULT_CONFIG = new ConnectionStatus(0, 0, 0, false, false);
    public static final Object LOCK = new Object();
    /**
     * Picks the branch in onError, onFailure and onSuccess(), and in the int-only constructor it
     * picks which empty delegate is created.
     */
    public final int kind;
    /**
     * Role-specific target, such as a Bundle, a ConcurrentHashMap, an activity, a fragment, an
     * AssetManager or an array pool; each method casts it to the type it needs.
     */
    public Object delegate;

    /**
     * Leaves delegate null; the boolean is not stored and only selects this overload.
     */
    public CompositeCallback(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Wraps an existing target object; kind decides how the switch-based callbacks dispatch.
     */
    public CompositeCallback(Object obj, int kind) {
        this.kind = kind;
        this.delegate = obj;
    }

    /**
     * Creates an empty delegate that matches the kind: 8 gives a plain Object, 13 an ArrayList,
     * and 18 a FieldMeta used by updateSelection. Any other kind gets a ConcurrentHashMap, which
     * bindServiceSafely and unbindSafely use as their connection registry.
     */
    public CompositeCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                this.delegate = new Object();
                return;
            case 13:
                this.delegate = new ArrayList<>();
                return;
            case 18:
                this.delegate = new FieldMeta(2);
                return;
            default:
                this.delegate = new ConcurrentHashMap<>();
                return;
        }
    }

    public CompositeCallback(Context context) {
        this.kind = 14;
        this.delegate = new ContextBoundHelper(context, 1);
    }

    /**
     * Kind 17 reads push-message data from a new Bundle built from the argument, so the readers
     * work on their own Bundle instance. A null bundle is rejected at once with
     * NullPointerException("data").
     */
    public CompositeCallback(Bundle bundle) {
        this.kind = 17;
        if (bundle == null) {
            throw new NullPointerException("data");
        }
        this.delegate = new Bundle(bundle);
    }

    /**
     * True when the "gcm.n.e" flag, or its long form "gcm.notification.e", is exactly "1"; any
     * other value, or a missing key, gives false. The bundle must not be null.
     */
    public static boolean isGcmNotification(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    private void logMessage(String message) {
    }

    private void logError(Exception e) {
    }

    public static void stripNotificationPrefix(String str) {
        if (str.startsWith("gcm.n.")) {
            str.substring(6);
        }
    }

    public static BaseSelector buildFromRequest(MethodDescriptorHolder methodDescriptorHolder) {
        new AgoraConfig(20);
        methodDescriptorHolder.getClass();
        new HashMap<>();
        throw null;
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized CompositeCallback getInstance() {
        if (instance == null) {
            instance = new CompositeCallback(0, false);
        }
        return instance;
    }

    /**
     * The unsynchronized read skips LOCK once the instance exists, and the second check inside
     * LOCK stops two threads that both saw null from each creating one. Kind 1 takes the default
     * constructor branch, so the shared instance holds a ConcurrentHashMap for service bindings.
     */
    public static CompositeCallback getSharedInstance() {
        if (sharedInstance == null) {
            synchronized (LOCK) {
                if (sharedInstance == null) {
                    sharedInstance = new CompositeCallback(1);
                }
            }
        }
        CompositeCallback compositeCallback = sharedInstance;
        com.google.android.gms.common.internal.Preconditions.checkNotNull(compositeCallback);
        return compositeCallback;
    }

    /**
     * Needs a Bundle delegate (kind 17). For example, if "gcm.n.title" is missing but
     * "gcm.notification.title" is present, the long key's value is returned. If neither key is
     * present, getString on the original key gives null. A key without the "gcm.n." prefix is
     * looked up only as given.
     */
    public String getNotificationString(String key) {
        Bundle data = (Bundle) this.delegate;
        // Fall back to the long "gcm.notification." form of a "gcm.n." key
        if (!data.containsKey(key) && key.startsWith("gcm.n.")) {
            String altKey;
            if (!key.startsWith("gcm.n.")) {
                altKey = key;
            } else {
                altKey = key.replace("gcm.n.", "gcm.notification.");
            }
            if (data.containsKey(altKey)) {
                key = altKey;
            }
        }
        return data.getString(key);
    }

    public void handleEvent(ActionTarget actionTarget) {
    }

    public void notifyEvent(ActionTarget actionTarget) {
    }

    public boolean shouldSkipKey(String str) {
        return false;
    }

    /**
     * A connection recorded by bindServiceSafely is unbound through its stored value, and its
     * entry is removed in finally so it goes even if unbindService throws. ServiceConnectionHolder
     * instances and unrecorded connections are unbound directly. IllegalArgumentException,
     * IllegalStateException and NoSuchElementException from unbindService are ignored, so
     * unbinding twice does not throw those.
     */
    public void unbindSafely(Context context, ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof ServiceConnectionHolder)) {
            ConcurrentHashMap connections = (ConcurrentHashMap) this.delegate;
            if (connections.containsKey(serviceConnection)) {
                try {
                    ServiceConnection registered = (ServiceConnection) connections.get(serviceConnection);
                    try {
                        context.unbindService(registered);
                    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                    }
                } finally {
                    connections.remove(serviceConnection);
                }
                return;
            }
        }
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
        }
    }

    /**
     * Binds to the intent's service. Ordinary connections are recorded in the map before binding
     * and removed again if bindService returns false or throws, while ServiceConnectionHolder
     * connections bypass the map. On API 29 and higher with a non-null executor, the executor
     * overload delivers the callbacks; otherwise the plain overload is used.
     */
    public boolean bindServiceSafely(Context context, String str, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            "com.google.android.gms".equals(packageName);
            // A package that is not installed (NameNotFoundException) is not treated as stopped,
            // so binding is still attempted.
            try {
                // Refuse to bind to a stopped package
                if ((com.google.android.gms.common.wrappers.Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & 0x200000) != 0) {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        boolean bound;
        if (!(serviceConnection instanceof ServiceConnectionHolder)) {
            ConcurrentHashMap connections = (ConcurrentHashMap) this.delegate;
            // The connection is both key and value, so binding the same object again finds the
            // existing entry and leaves the map unchanged.
            ServiceConnection existing = (ServiceConnection) connections.putIfAbsent(serviceConnection, serviceConnection);
            if (existing != null && serviceConnection != existing) {
                String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction());
            }
            if (executor == null) {
                executor = null;
            }
            try {
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bound = context.bindService(intent, flags, executor, serviceConnection);
                } else {
                    bound = context.bindService(intent, serviceConnection, flags);
                }
            } catch (Throwable th) {
                // The two-argument remove deletes the entry only while it still maps to this
                // connection; this undoes the registration before the failure propagates.
                connections.remove(serviceConnection, serviceConnection);
                throw th;
            }
            if (!bound) {
                connections.remove(serviceConnection, serviceConnection);
                return false;
            }
        } else {
            if (executor == null) {
                executor = null;
            }
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                bound = context.bindService(intent, flags, executor, serviceConnection);
            } else {
                bound = context.bindService(intent, serviceConnection, flags);
            }
        }
        return bound;
    }

    /**
     * Continuation over a task whose result is a response Bundle. It returns "registration_id" if
     * present, else "unregistered". Otherwise an "error" of "RST" becomes IOException
     * INSTANCE_ID_RESET, and any other error text becomes an IOException carrying that text. A
     * null Bundle, or one with none of these keys, becomes SERVICE_NOT_AVAILABLE.
     * getResult(IOException.class) rethrows a task's IOException failure directly.
     */
    @Override
    public Object then(Task task) throws Exception {
        ((UserRepository) delegate).getClass();
        Bundle bundle = (Bundle) ((Task<?>) task).getResult(IOException.class);
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String string = bundle.getString("registration_id");
        if (string == null) {
            string = bundle.getString("unregistered");
            if (string == null) {
                String string2 = bundle.getString("error");
                if ("RST".equals(string2)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (string2 != null) {
                    throw new IOException(string2);
                }
                int length = String.valueOf(bundle).length();
                new StringBuilder(length + 21);
                new Throwable();
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return string;
    }

    public OptionalHelper getOptionalHelper() {
        return null;
    }

    @Override
    public AssetFetcher createFetcher(AssetManager assetManager, String str) {
        return new AssetResourceFetcher(assetManager, str, 0);
    }

    /**
     * Parses "gcm.n.vibrate_timings" as a JSON array. For example, "[0, 200, 100]" gives {0, 200,
     * 100}. Fewer than two entries, or text that is not an array, gives null. Non-numeric entries
     * become 0 through optLong.
     */
    public long[] getVibratePattern() {
        JSONArray jsonArray = getJsonArray("gcm.n.vibrate_timings");
        if (jsonArray == null) {
            return null;
        }
        try {
            if (jsonArray.length() <= 1) {
                throw new JSONException("vibrateTimings have invalid length");
            }
            int length = jsonArray.length();
            long[] jArr = new long[length];
            for (int i = 0; i < length; i++) {
                jArr[i] = jsonArray.optLong(i);
            }
            return jArr;
        } catch (JSONException | NumberFormatException e) {
            jsonArray.toString();
            return null;
        }
    }

    @Override
    public AssetLoader buildLoader(LoaderRegistry loaderRegistry) {
        return new AssetLoader(0, (AssetManager) delegate, this);
    }

    public Delegate getDelegate() {
        return (Delegate) delegate;
    }

    public int getDefaultPriority() {
        return 1;
    }

    public UUID getUuid() {
        return DrmConstants.DEFAULT_UUID;
    }

    /**
     * Accepts "1" or "true" in any letter case. A missing key gives null, which parseBoolean
     * treats as false.
     */
    public boolean isTrue(String str) {
        String notificationString = getNotificationString(str);
        return "1".equals(notificationString) || Boolean.parseBoolean(notificationString);
    }

    /**
     * Returns null for a missing or empty value and for text that is not a base-10 int. For
     * example, "12" gives 12, but "1.5" gives null.
     */
    public Integer getInteger(String str) {
        String notificationString = getNotificationString(str);
        if (!TextUtils.isEmpty(notificationString)) {
            try {
                return Integer.valueOf(Integer.parseInt(notificationString));
            } catch (NumberFormatException e) {
                stripNotificationPrefix(str);
                return null;
            }
        }
        return null;
    }

    /**
     * Reads "gcm.n.light_settings" as exactly three JSON entries: a color string parsed with
     * Color.parseColor, then two ints. It returns {color, second, third}. For example, ["#FF0000",
     * 100, 200] gives {-65536, 100, 200}. It returns null when the length is not 3, when the color
     * cannot be parsed, or when the color parses to -16777216.
     */
    public int[] getLightSettings() {
        JSONArray jsonArray = getJsonArray("gcm.n.light_settings");
        if (jsonArray == null) {
            return null;
        }
        int[] iArr = new int[3];
        try {
            if (jsonArray.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            int parseColor = Color.parseColor(jsonArray.optString(0));
            if (parseColor == -16777216) {
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            iArr[0] = parseColor;
            iArr[1] = jsonArray.optInt(1);
            iArr[2] = jsonArray.optInt(2);
            return iArr;
        } catch (JSONException e) {
            jsonArray.toString();
        } catch (IllegalArgumentException e) {
            jsonArray.toString();
            e.getMessage();
        }
        return null;
    }

    /**
     * Reads key + "_loc_args" as a JSON array and turns each entry into its string form. A missing
     * key gives null, while "[]" gives an empty array.
     */
    public Object[] getLocalizedArgs(String str) {
        JSONArray jsonArray = getJsonArray(str.concat("_loc_args"));
        if (jsonArray == null) {
            return null;
        }
        int length = jsonArray.length();
        String[] strArr = new String[length];
        for (int i = 0; i < length; i++) {
            strArr[i] = jsonArray.optString(i);
        }
        return strArr;
    }

    @Override
    public void onSuccess(Object obj) {
        List list = (List) obj;
        RewardsActivity rewardsActivity = (RewardsActivity) this.delegate;
        if (!rewardsActivity.isFinishing() && !rewardsActivity.isDestroyed()) {
            rewardsActivity.historyLoadingBar.setVisibility(View.GONE);
            if (list != null && !list.isEmpty()) {
                rewardsActivity.noHistoryText.setVisibility(View.GONE);
                MixedFeedAdapter mixedFeedAdapter = rewardsActivity.pointsHistoryAdapter;
                ArrayList arrayList = mixedFeedAdapter.items;
                arrayList.clear();
                arrayList.addAll(list);
                mixedFeedAdapter.notifyDataSetChanged();
            } else {
                rewardsActivity.noHistoryText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(String str) {
        switch (this.kind) {
            case 9:
                break;
            default:
                RewardsActivity rewardsActivity = (RewardsActivity) this.delegate;
                if (!rewardsActivity.isFinishing() && !rewardsActivity.isDestroyed()) {
                    rewardsActivity.historyLoadingBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * For example, "gcm.n.title" reads "gcm.n.title_loc_key", with the same long-form fallback.
     */
    public String getLocalizedKey(String str) {
        return getNotificationString(str.concat("_loc_key"));
    }

    /**
     * A non-empty literal value for key is returned as it is. Otherwise the "_loc_key" value names
     * a string resource in packageName, formatted with the "_loc_args" values when they exist.
     * Returns null when there is no loc key, when the resource is not found (identifier 0), or
     * when the format needs more arguments than were supplied.
     */
    public String getLocalizedMessage(Resources resources, String packageName, String key) {
        String notificationString = getNotificationString(key);
        if (!TextUtils.isEmpty(notificationString)) {
            return notificationString;
        }
        String localizedKey = getLocalizedKey(key);
        String message = null;
        if (!TextUtils.isEmpty(localizedKey)) {
            int identifier = resources.getIdentifier(localizedKey, "string", packageName);
            if (identifier == 0) {
                stripNotificationPrefix(key.concat("_loc_key"));
            } else {
                Object[] localizedArgs = getLocalizedArgs(key);
                if (localizedArgs == null) {
                    message = resources.getString(identifier);
                } else {
                    try {
                        message = resources.getString(identifier, localizedArgs);
                    } catch (MissingFormatArgumentException e) {
                        stripNotificationPrefix(key);
                        Arrays.toString(localizedArgs);
                    }
                }
            }
        }
        return message;
    }

    /**
     * Does nothing once the fragment is detached, so late callbacks never touch its views. Both
     * states hide the setup and verify steps. In the active state, "email_otp" in any letter case
     * shows the Email OTP label, and every other method value, null included, shows the
     * authenticator label.
     */
    public void setTwoFactorState(String method, boolean active) {
        TwoFactorFragment twoFactorFragment = (TwoFactorFragment) this.delegate;
        if (!twoFactorFragment.isAdded()) {
            return;
        }
        if (active) {
            twoFactorFragment.enabledView.setVisibility(View.VISIBLE);
            twoFactorFragment.disabledView.setVisibility(View.GONE);
            twoFactorFragment.setupStepView.setVisibility(View.GONE);
            twoFactorFragment.verifyStepView.setVisibility(View.GONE);
            FirestoreQueries.setConcatenatedText("2FA is currently Active (",
                    "email_otp".equalsIgnoreCase(method) ? "Email OTP" : "Authenticator App (TOTP)", ")", twoFactorFragment.statusText);
            twoFactorFragment.descriptionText.setText("Two-factor authentication is active on your account.");
        } else {
            twoFactorFragment.enabledView.setVisibility(View.GONE);
            twoFactorFragment.disabledView.setVisibility(View.VISIBLE);
            twoFactorFragment.setupStepView.setVisibility(View.GONE);
            twoFactorFragment.verifyStepView.setVisibility(View.GONE);
            twoFactorFragment.statusText.setText("Two-Factor Authentication");
            twoFactorFragment.descriptionText.setText("Enhance your account security with Two-Factor Authentication.");
        }
    }

    @Override
    public void onFailure(Exception re) {
        switch (this.kind) {
            case 16:
                break;
            default:
                String message = "Failed to block: " + re.getMessage();
                Toast.makeText((UserProfileActivity) this.delegate, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onSuccess() {
        switch (this.kind) {
            case 16: {
                MessagesFragment messagesFragment = (MessagesFragment) this.delegate;
                if (messagesFragment.getContext() != null) {
                    StringFormatter.showToast(messagesFragment, "User blocked", Toast.LENGTH_SHORT);
                }
                return;
            }
            default: {
                UserProfileActivity userProfileActivity = (UserProfileActivity) this.delegate;
                Toast.makeText(userProfileActivity, userProfileActivity.displayName + " has been blocked \ud83d\udeab", Toast.LENGTH_SHORT).show();
                userProfileActivity.bindProfileState();
                return;
            }
        }
    }

    /**
     * Returns a copy that keeps only "from" and keys starting with "google.c.a."; the delegate
     * Bundle is unchanged. The loop iterates the original's keys while removing from the copy, so
     * the key set being iterated is never modified.
     */
    public Bundle stripGoogleExtras() {
        Bundle data = (Bundle) this.delegate;
        Bundle bundle = new Bundle(data);
        for (String str : data.keySet()) {
            if (!str.startsWith("google.c.a.") && !str.equals("from")) {
                bundle.remove(str);
            }
        }
        return bundle;
    }

    /**
     * Gives null for a missing or empty value and for text that is not a JSON array, so callers
     * need only a null check.
     */
    public JSONArray getJsonArray(String str) {
        String notificationString = getNotificationString(str);
        if (!TextUtils.isEmpty(notificationString)) {
            try {
                return new JSONArray(notificationString);
            } catch (JSONException e) {
                stripNotificationPrefix(str);
                return null;
            }
        }
        return null;
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onPickMedia(boolean videoOnly) {
        CreatePostFragment createPostFragment = (CreatePostFragment) this.delegate;
        if (videoOnly) {
            createPostFragment.cameraLauncher.launch("video/*");
        } else {
            createPostFragment.galleryLauncher.launch("*/*");
        }
    }

    @Override
    public void onResult(Object obj) {
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) obj;
        androidx.fragment.app.r fragmentManager = (androidx.fragment.app.r) this.delegate;
        androidx.fragment.app.r.LaunchedFragmentInfo request = (androidx.fragment.app.r.LaunchedFragmentInfo) fragmentManager.C.pollFirst();
        if (request != null) {
            String requestKey = request.c;
            Fragment requestingFragment = fragmentManager.c.c(requestKey);
            if (requestingFragment != null) {
                int resultCode = activityResult.getResultCode();
                requestingFragment.onActivityResult(request.d, resultCode, activityResult.getData());
            }
        }
    }

    @Override
    public void onLocationResult(GeoPoint location) {
        DiscoverFragment discoverFragment = (DiscoverFragment) this.delegate;
        if (discoverFragment.isAdded() && discoverFragment.getContext() != null) {
            discoverFragment.saveUserLocation(location.latitude, location.longitude);
        }
    }

    @Override
    public void onCancel() {
        ((androidx.fragment.app.x) this.delegate).a();
    }

    /**
     * Needs a FieldMeta delegate, which the kind 18 constructor creates; a true selection calls
     * set(index).
     */
    public void updateSelection(int index, boolean selected) {
        FieldMeta meta = (FieldMeta) this.delegate;
        if (selected) {
            meta.set(index);
        } else {
            meta.getClass();
        }
    }

    @Override
    public void onMediaSelected(Uri uri, long duration, boolean isVideo) {
        if (uri == null) {
            return;
        }
        CreatePostFragment createPostFragment = (CreatePostFragment) this.delegate;
        if (isVideo && duration > 60L) {
            if (createPostFragment.getContext() != null) {
                Toast.makeText(createPostFragment.getContext(), "⚠️ Video cannot exceed 60 seconds!", Toast.LENGTH_LONG).show();
            }
            return;
        }
        List picked = Collections.singletonList(uri);
        List mediaItems = CreatePostFragment.TRENDING_TAGS;
        createPostFragment.addPickedMedia(picked);
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream inputStream = (InputStream) data;
        com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool byteArrayPool = (com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool) this.delegate;
        byte[] buffer = byteArrayPool.get(65536, byte[].class);
        boolean z = false;
        OutputStream outputStream = null;
        copy: {
            try {
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        outputStream.write(buffer, 0, read);
                        continue;
                    }
                    outputStream.close();
                    break copy;
                }
            } catch (IOException e) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e1) {
                    }
                }
                byteArrayPool.put(buffer);
                return z;
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e1) {
                    }
                }
                byteArrayPool.put(buffer);
                throw th;
            }
        }
        try {
            outputStream.close();
        } catch (IOException e) {
        }
        byteArrayPool.put(buffer);
        return true;
    }
}
