package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Loads the Cloudinary settings for an upload. With a context, app_config/cloudinary is read into
 * RemoteConfig first; without one, or when the read fails, the settings RemoteConfig already holds
 * are used. Settings without a cloud name are reported as an error.
 */
public final class CloudinaryConfigManager {
    public static CloudinaryConfigManager instance;

    public static synchronized CloudinaryConfigManager getInstance() {
        if (instance == null) {
            instance = new CloudinaryConfigManager();
        }
        return instance;
    }

    public void loadCredentials(Context context, CredentialsCallback callback) {
        RemoteConfig config = RemoteConfig.getInstance();
        if (context == null) {
            deliver(config, callback);
            return;
        }
        Context appContext = context.getApplicationContext();
        FirebaseFirestore.getInstance().collection("app_config").document("cloudinary").get()
                .addOnSuccessListener(doc -> {
                    config.applyCloudinaryConfig(appContext, doc);
                    deliver(config, callback);
                })
                .addOnFailureListener(e -> deliver(config, callback));
    }

    public static void deliver(RemoteConfig config, CredentialsCallback callback) {
        CloudinarySettings settings = config.getCloudinarySettings();
        if (TextUtils.isEmpty(settings.cloudName)) {
            callback.onError("Cloudinary is not configured (app_config/cloudinary).");
        } else {
            callback.onLoaded(settings);
        }
    }
}
