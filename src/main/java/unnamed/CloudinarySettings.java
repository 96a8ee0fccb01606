package unnamed;

/**
 * The Cloudinary account and folder layout as RemoteConfig holds them (app_config/cloudinary).
 * A null id goes into a folder path as "default".
 */
public final class CloudinarySettings {
    public final String cloudName;
    public final String apiKey;
    public final String apiSecret;
    public final String uploadPreset;
    public final String rootFolder;

    public CloudinarySettings(String cloudName, String apiKey, String apiSecret, String uploadPreset, String rootFolder) {
        this.cloudName = cloudName;
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.uploadPreset = uploadPreset;
        this.rootFolder = rootFolder;
    }

    public String getPostFolder(String uid) {
        return rootFolder + "/posts/" + (uid != null ? uid : "default");
    }

    public String getChatFolder(String convId) {
        return rootFolder + "/chats/" + (convId != null ? convId : "default");
    }
}
