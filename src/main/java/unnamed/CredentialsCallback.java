package unnamed;

/** Receives the Cloudinary settings that CloudinaryConfigManager loaded, or why there are none. */
public interface CredentialsCallback {
    void onLoaded(CloudinarySettings credentials);

    void onError(String error);
}
