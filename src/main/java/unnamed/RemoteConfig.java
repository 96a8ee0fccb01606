/*
 * The apply methods each take a Firestore document, read its fields through firstNonEmpty so that
 * several spellings of a name are accepted, replace the in-memory fields, and write the values to
 * the private preferences file "sangfy_remote_config". loadFallback reads that same file back, so
 * calling it at startup restores the last values that were applied. Readers such as
 * getUploadLimits and getCloudinarySettings fall back to built-in defaults while nothing has been
 * loaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;

import org.json.JSONObject;
import androidx.appcompat.app.AlertDialog;

/**
 * Manages remote config and cached fallbacks for app limits, feature flags and cloud & API settings.
 */
public final class RemoteConfig {
    /**
     * Created lazily by getInstance; every caller then shares the same fields.
     */
    public static RemoteConfig instance;
    /**
     * Bound to the main looper, so work posted from applyRemoteConfig runs on the UI thread
     * whatever thread delivered the document.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public AppConfig appConfig;
    /**
     * A copy-on-write list iterates over a snapshot, so adding or removing an entry while the list
     * is being walked does not throw ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    public CallManager cloudinaryConfig;
    public AgoraConfig agoraConfig;
    public String geminiApiKey = "";
    public String geminiModel = "";
    public boolean configLoaded = false;

    /**
     * Synchronized on the class, so two threads calling this for the first time at once still
     * receive the same instance.
     */
    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /**
     * Builds the literals only when appConfig is null; once loadFallback or applyRemoteConfig has
     * run, this returns those values instead. The defaults leave both maps null, unlike the loaded
     * configs, so readers of featureFlags must handle null.
     */
    public AppConfig getDefaultConfig() {
        if (appConfig == null) {
            appConfig = new AppConfig(
                "1.0.0",
                "1.0.0",
                false,
                "Sangfy is currently undergoing scheduled maintenance.",
                10,
                50,
                60,
                24,
                null,
                null
            );
        }
        return appConfig;
    }

    /**
     * Reads app_config/system into appConfig; the callback then gets the config on the main
     * thread, or the defaults when the read fails.
     */
    public void fetchConfig(Context context, CompositeDelegate callback) {
        FirebaseFirestore.getInstance().collection("app_config").document("system").get()
                .addOnSuccessListener(new TaskSuccessListener(this, context, callback, 2))
                .addOnFailureListener(new TaggedFailureListener(0, this, callback));
    }

    /**
     * Tries the keys in order and skips any that are absent, null, blank after trimming, or equal
     * to the text "null" in any case. Non-string values are turned into text, so 42 gives "42".
     * Example: with {a:"  ", b:"null", c:" x "} and the keys a, b, c, the result is "x". If no key
     * matches it returns "", which callers test with TextUtils.isEmpty.
     */
    public static String firstNonEmpty(Map data, String... keys) {
        for (String key : keys) {
            if (data.containsKey(key) && data.get(key) != null) {
                String val = String.valueOf(data.get(key)).trim();
                if (!val.isEmpty() && !"null".equalsIgnoreCase(val)) {
                    return val;
                }
            }
        }
        return "";
    }

    /**
     * Every preference read has a default, so on a fresh install this yields the same limits as
     * getDefaultConfig but with empty maps instead of null. The upload and call settings are
     * replaced only when a name or id was stored; otherwise the previous objects, possibly null,
     * stay in place.
     */
    public void loadFallback(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sangfy_remote_config", Context.MODE_PRIVATE);
        String cloudName = prefs.getString("cloudinary_cloud_name", "");
        String apiKey = prefs.getString("cloudinary_api_key", "");
        String apiSecret = prefs.getString("cloudinary_api_secret", "");
        String uploadPreset = prefs.getString("cloudinary_upload_preset", "social_app_unsigned");
        String rootFolder = prefs.getString("cloudinary_root_folder", "sangfy_app");
        if (!TextUtils.isEmpty(cloudName)) {
            cloudinaryConfig = new CallManager(cloudName, apiKey, apiSecret, uploadPreset, rootFolder);
        }

        String agoraAppId = prefs.getString("agora_app_id", "");
        String agoraAppCert = prefs.getString("agora_app_certificate", "");
        if (!TextUtils.isEmpty(agoraAppId)) {
            agoraConfig = new AgoraConfig(agoraAppId, agoraAppCert);
        }

        geminiApiKey = prefs.getString("gemini_api_key", "");
        geminiModel = prefs.getString("gemini_model", "gemini-3.5-flash-lite");
        // A blank stored model, or the one listed model name, is replaced by the default model;
        // applyGeminiConfig applies the same rule.
        if (TextUtils.isEmpty(geminiModel) || "gemini-3.7-flash".equalsIgnoreCase(geminiModel.trim())) {
            geminiModel = "gemini-3.5-flash-lite";
        }

        String minSupported = prefs.getString("min_supported_app_version", "1.0.0");
        String forceUpdate = prefs.getString("force_update_version", "1.0.0");
        boolean maintenance = prefs.getBoolean("maintenance_mode", false);
        String maintenanceMsg = prefs.getString("maintenance_message", "Sangfy is currently undergoing scheduled maintenance.");
        int maxImageMB = prefs.getInt("max_image_upload_size_mb", 10);
        int maxVideoMB = prefs.getInt("max_video_upload_size_mb", 50);
        int maxVideoSec = prefs.getInt("max_video_duration_sec", 60);
        int storyExpiryHours = prefs.getInt("story_expiry_hours", 24);

        String ffJson = prefs.getString("feature_flags_json", "{}");
        HashMap<String, Boolean> featureFlags = new HashMap<>();
        // If the stored text is not valid JSON, the constructor throws and the map stays empty,
        // because no entries have been added yet.
        if (!TextUtils.isEmpty(ffJson)) {
            try {
                JSONObject obj = new JSONObject(ffJson);
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    // optBoolean gives false for a value that is neither a boolean nor the text
                    // "true", so such a flag reads back as off.
                    featureFlags.put(k, obj.optBoolean(k));
                }
            } catch (Exception ignored) {}
        }

        String rwJson = prefs.getString("recommendation_weights_json", "{}");
        HashMap<String, Double> recommendationWeights = new HashMap<>();
        if (!TextUtils.isEmpty(rwJson)) {
            try {
                JSONObject obj = new JSONObject(rwJson);
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    // optDouble gives NaN when the value is not a number.
                    recommendationWeights.put(k, obj.optDouble(k));
                }
            } catch (Exception ignored) {}
        }

        // Replaces the whole config object, so anyone holding the old reference keeps the old
        // values.
        appConfig = new AppConfig(minSupported, forceUpdate, maintenance, maintenanceMsg, maxImageMB, maxVideoMB, maxVideoSec, storyExpiryHours, featureFlags, recommendationWeights);
    }

    /**
     * Reads camelCase field names first and snake_case second. If the document or its data is
     * null, the method returns before touching appConfig, before persisting and before posting the
     * main-thread task.
     */
    public void applyRemoteConfig(Context context, DocumentSnapshot doc) {
        if (doc == null || doc.getData() == null) return;
        Map<String, Object> data = doc.getData();

        // A version missing under both names becomes "" here, not the "1.0.0" that the defaults
        // use.
        String minSupported = firstNonEmpty(data, "minSupportedAppVersion", "min_supported_app_version");
        String forceUpdate = firstNonEmpty(data, "forceUpdateVersion", "force_update_version");
        // The flag is true if either key holds a Boolean true, or if the text that firstNonEmpty
        // finds first equals "true" in any case. Example: maintenanceMode=false and
        // maintenance_mode="TRUE". Neither value is Boolean true, and firstNonEmpty stops at the
        // first key with "false", so the result is false.
        boolean maintenance = Boolean.TRUE.equals(data.get("maintenanceMode")) || 
                              Boolean.TRUE.equals(data.get("maintenance_mode")) ||
                              "true".equalsIgnoreCase(firstNonEmpty(data, "maintenanceMode", "maintenance_mode"));
        String maintenanceMsg = firstNonEmpty(data, "maintenanceMessage", "maintenance_message");
        
        // getLong gives null when the field is missing, and only then is the snake_case name
        // tried.
        Long maxImage = doc.getLong("maxImageUploadSizeMB");
        if (maxImage == null) maxImage = doc.getLong("max_image_upload_size_mb");
        
        Long maxVideo = doc.getLong("maxVideoUploadSizeMB");
        if (maxVideo == null) maxVideo = doc.getLong("max_video_upload_size_mb");
        
        Long maxVideoSec = doc.getLong("maxVideoDurationSec");
        if (maxVideoSec == null) maxVideoSec = doc.getLong("max_video_duration_sec");
        
        Long storyExpiry = doc.getLong("storyExpiryHours");
        if (storyExpiry == null) storyExpiry = doc.getLong("story_expiry_hours");

        // Zero, negative or missing values fall back to the defaults (10, 50, 60, 24). intValue
        // keeps only the low 32 bits, so 4294967301 becomes 5.
        int imageMB = (maxImage != null && maxImage > 0) ? maxImage.intValue() : 10;
        int videoMB = (maxVideo != null && maxVideo > 0) ? maxVideo.intValue() : 50;
        int videoSec = (maxVideoSec != null && maxVideoSec > 0) ? maxVideoSec.intValue() : 60;
        int expiryHours = (storyExpiry != null && storyExpiry > 0) ? storyExpiry.intValue() : 24;

        java.util.HashMap<String, Boolean> featureFlags = new java.util.HashMap<>();
        Object ffObj = data.get("featureFlags");
        if (ffObj == null) ffObj = data.get("feature_flags");
        // Boolean values are kept as they are; any other non-null value counts as true only when
        // its text is "true" in any case. Entries with null keys or null values are skipped.
        if (ffObj instanceof java.util.Map) {
            Map<?, ?> ffRaw = (Map<?, ?>) ffObj;
            for (Map.Entry<?, ?> entry : ffRaw.entrySet()) {
                if (entry.getKey() != null) {
                    if (entry.getValue() instanceof Boolean) {
                        featureFlags.put(entry.getKey().toString(), (Boolean) entry.getValue());
                    } else if (entry.getValue() != null) {
                        featureFlags.put(entry.getKey().toString(), "true".equalsIgnoreCase(entry.getValue().toString()));
                    }
                }
            }
        }
        // Top-level Boolean fields override entries of the same name from the nested map. Each one
        // is stored under the exact spelling found, so the camelCase and snake_case forms of a
        // flag can both be present.
        String[] ffKeys = {"callsEnabled", "calls_enabled", "storiesEnabled", "stories_enabled", "groupChatEnabled", "group_chat_enabled", "aiChatEnabled", "ai_chat_enabled", "videoCallsEnabled", "video_calls_enabled", "reelsEnabled", "reels_enabled"};
        for (String k : ffKeys) {
            if (data.containsKey(k) && (data.get(k) instanceof Boolean)) {
                featureFlags.put(k, (Boolean) data.get(k));
            }
        }

        java.util.HashMap<String, Double> recommendationWeights = new java.util.HashMap<>();
        Object rwObj = data.get("recommendationWeights");
        if (rwObj == null) rwObj = data.get("recommendation_weights");
        if (rwObj instanceof java.util.Map) {
            Map<?, ?> rwRaw = (Map<?, ?>) rwObj;
            for (Map.Entry<?, ?> entry : rwRaw.entrySet()) {
                // Weights that are not numbers are dropped; Long 2 is stored as 2.0.
                if (entry.getKey() != null && entry.getValue() instanceof Number) {
                    recommendationWeights.put(entry.getKey().toString(), ((Number) entry.getValue()).doubleValue());
                }
            }
        }

        appConfig = new AppConfig(minSupported, forceUpdate, maintenance, maintenanceMsg, imageMB, videoMB, videoSec, expiryHours, featureFlags, recommendationWeights);

        // With a null context nothing is persisted, but appConfig is still replaced and the
        // main-thread task is still posted. The keys written here are the ones loadFallback reads.
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("sangfy_remote_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("min_supported_app_version", appConfig.minSupportedAppVersion);
            editor.putString("force_update_version", appConfig.forceUpdateVersion);
            editor.putBoolean("maintenance_mode", maintenance);
            editor.putString("maintenance_message", appConfig.maintenanceMessage);
            editor.putInt("max_image_upload_size_mb", appConfig.maxImageUploadSizeMb);
            editor.putInt("max_video_upload_size_mb", appConfig.maxVideoUploadSizeMb);
            editor.putInt("max_video_duration_sec", appConfig.maxVideoDurationSec);
            editor.putInt("story_expiry_hours", appConfig.storyExpiryHours);

            org.json.JSONObject ffToSave = new org.json.JSONObject();
            Map savedFlags = (Map) appConfig.featureFlags;
            // An empty map, or any exception while building the JSON, stores "{}", so loadFallback
            // never reads back a partly written map.
            if (savedFlags != null && !savedFlags.isEmpty()) {
                try {
                    for (Map.Entry entry : (Set<Map.Entry>) savedFlags.entrySet()) {
                        ffToSave.put((String) entry.getKey(), entry.getValue());
                    }
                    editor.putString("feature_flags_json", ffToSave.toString());
                } catch (Exception ignored) {
                    editor.putString("feature_flags_json", "{}");
                }
            } else {
                editor.putString("feature_flags_json", "{}");
            }

            org.json.JSONObject rwToSave = new org.json.JSONObject();
            Map savedWeights = (Map) appConfig.recommendationWeights;
            if (savedWeights != null && !savedWeights.isEmpty()) {
                try {
                    for (Map.Entry entry : (Set<Map.Entry>) savedWeights.entrySet()) {
                        rwToSave.put((String) entry.getKey(), entry.getValue());
                    }
                    editor.putString("recommendation_weights_json", rwToSave.toString());
                } catch (Exception ignored) {
                    editor.putString("recommendation_weights_json", "{}");
                }
            } else {
                editor.putString("recommendation_weights_json", "{}");
            }

            // apply queues the write to disk without blocking the calling thread.
            editor.apply();
        }

        // Posted to the main thread
        mainHandler.post(new TaskRunnable2(this, 2));
    }

    /**
     * Static, so only one maintenance dialog at a time is tracked across all activities.
     */
    public static AlertDialog maintenanceDialog;

    /**
     * Does nothing for a null or finishing activity, or while the earlier dialog is still showing.
     * A null or blank message gets built-in text. The dialog cannot be cancelled, so the button is
     * the only way out of it.
     */
    public static void showMaintenanceDialog(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) return;
        if (maintenanceDialog != null && maintenanceDialog.isShowing()) return;

        maintenanceDialog = new AlertDialog.Builder(activity)
            .setTitle("🚧 Under Maintenance")
            .setMessage(msg != null && !msg.trim().isEmpty() ? msg : "Sangfy is currently undergoing scheduled maintenance. Please check back shortly.")
            .setCancelable(false)
            .setPositiveButton("Close App", new DeleteAccountListener(activity, 0))
            .show();
    }

    /**
     * Accepts three spellings of each setting. The preset and folder get defaults when missing,
     * but the config is replaced and saved only when a cloud name is present; otherwise the
     * earlier config and the stored preferences stay as they were.
     */
    public void applyCloudinaryConfig(Context context, DocumentSnapshot doc) {
        if (doc == null || doc.getData() == null) return;
        Map<String, Object> data = doc.getData();
        String cloudName = firstNonEmpty(data, "cloud_name", "cloudName", "CLOUDINARY_CLOUD_NAME");
        String apiKey = firstNonEmpty(data, "api_key", "apiKey", "CLOUDINARY_API_KEY");
        String apiSecret = firstNonEmpty(data, "api_secret", "apiSecret", "CLOUDINARY_API_SECRET");
        String uploadPreset = firstNonEmpty(data, "upload_preset", "uploadPreset", "CLOUDINARY_UPLOAD_PRESET");
        String rootFolder = firstNonEmpty(data, "root_folder", "rootFolder", "CLOUDINARY_ROOT_FOLDER");

        if (TextUtils.isEmpty(uploadPreset)) uploadPreset = "social_app_unsigned";
        if (TextUtils.isEmpty(rootFolder)) rootFolder = "sangfy_app";

        if (!TextUtils.isEmpty(cloudName)) {
            cloudinaryConfig = new CallManager(cloudName, apiKey, apiSecret, uploadPreset, rootFolder);
            SharedPreferences prefs = context.getSharedPreferences("sangfy_remote_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Each setting goes through the same CallManager field here, in loadFallback's
            // constructor call and in getCloudinarySettings, so changing the field for one setting
            // means changing it in all three places.
            editor.putString("cloudinary_cloud_name", (String) cloudinaryConfig.firestore);
            editor.putString("cloudinary_api_key", (String) cloudinaryConfig.progressView);
            editor.putString("cloudinary_api_secret", (String) cloudinaryConfig.currentCall);
            editor.putString("cloudinary_upload_preset", (String) cloudinaryConfig.audioHelper);
            editor.putString("cloudinary_root_folder", (String) cloudinaryConfig.callRepository);
            editor.apply();
        }
    }

    /** The Cloudinary settings applyCloudinaryConfig (or loadFallback) stored; empty until one ran. */
    public CloudinarySettings getCloudinarySettings() {
        // With no config, the name, key and secret are empty, and the preset and folder take their
        // defaults.
        CallManager c = cloudinaryConfig;
        if (c == null) {
            return new CloudinarySettings("", "", "", "social_app_unsigned", "sangfy_app");
        }
        return new CloudinarySettings((String) c.firestore, (String) c.progressView, (String) c.currentCall, (String) c.audioHelper, (String) c.callRepository);
    }

    /** The upload limits of the app config (app_config/system), or of the defaults. */
    public UploadLimits getUploadLimits() {
        // getDefaultConfig stores what it builds, so after this call appConfig is no longer null.
        AppConfig c = appConfig != null ? appConfig : getDefaultConfig();
        return new UploadLimits(c.maxImageUploadSizeMb, c.maxVideoUploadSizeMb, c.maxVideoDurationSec);
    }

    /**
     * A snapshot of the limits taken at call time; later config changes do not update an instance
     * that was already returned.
     */
    public static final class UploadLimits {
        public final int maxPostImageMb;
        public final int maxVideoMb;
        public final int maxVideoSec;

        public UploadLimits(int maxPostImageMb, int maxVideoMb, int maxVideoSec) {
            this.maxPostImageMb = maxPostImageMb;
            this.maxVideoMb = maxVideoMb;
            this.maxVideoSec = maxVideoSec;
        }
    }

    /**
     * The first non-blank value among the listed names wins. As with the upload settings, the
     * config is replaced and saved only when an id is found.
     */
    public void applyAgoraConfig(Context context, DocumentSnapshot doc) {
        if (doc == null || doc.getData() == null) return;
        Map<String, Object> data = doc.getData();
        String appId = firstNonEmpty(data, "app_id", "appId", "AGORA_APP_ID", "appID", "agora_app_id", "agoraAppId", "agora_id", "");
        String appCert = firstNonEmpty(data, "app_certificate", "appCertificate", "AGORA_APP_CERTIFICATE", "appCert", "certificate", "agora_certificate", "token", "app_token");
        if (!TextUtils.isEmpty(appId)) {
            agoraConfig = new AgoraConfig(appId, appCert);
            SharedPreferences prefs = context.getSharedPreferences("sangfy_remote_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("agora_app_id", (String) agoraConfig.first);
            editor.putString("agora_app_certificate", (String) agoraConfig.second);
            editor.apply();
        }
    }

    /**
     * A document without a key keeps the previous key, but the model is always reset from the
     * document. Unlike the other apply methods, this one writes the preferences on every call, and
     * it needs a non-null context to do so.
     */
    public void applyGeminiConfig(Context context, DocumentSnapshot doc) {
        if (doc == null || doc.getData() == null) return;
        Map<String, Object> data = doc.getData();
        String key = firstNonEmpty(data, "api_key", "apiKey", "gemini_api_key", "geminiApiKey", "GEMINI_API_KEY");
        String model = firstNonEmpty(data, "model", "model_name", "gemini_model", "modelName");
        if (!TextUtils.isEmpty(key)) {
            geminiApiKey = key;
        }
        // The model name is stored trimmed. A blank value, or the one listed model name, resets it
        // to the default model.
        if (!TextUtils.isEmpty(model) && !"gemini-3.7-flash".equalsIgnoreCase(model.trim())) {
            geminiModel = model.trim();
        } else {
            geminiModel = "gemini-3.5-flash-lite";
        }
        
        SharedPreferences prefs = context.getSharedPreferences("sangfy_remote_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("gemini_api_key", geminiApiKey);
        editor.putString("gemini_model", geminiModel);
        editor.apply();
        
        TextUtils.isEmpty(geminiApiKey);
    }
}
