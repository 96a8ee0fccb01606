/*
 * Holds the values exactly as the caller passed them, with no defaults or checks, so strings and
 * maps may be null. The fields are final but the maps are not copied. Only the recommendation
 * weights have a lookup helper.
 */
package unnamed;

import java.util.Map;

/**
 * The app-wide settings read from app_config/system: version floors, maintenance mode and its
 * message, upload and story limits, feature flags and feed recommendation weights.
 */
public final class AppConfig {
    public final String minSupportedAppVersion;
    public final String forceUpdateVersion;
    public final boolean maintenanceMode;
    public final String maintenanceMessage;
    public final int maxImageUploadSizeMb;
    public final int maxVideoUploadSizeMb;
    public final int maxVideoDurationSec;
    public final int storyExpiryHours;
    public final Map<String, Boolean> featureFlags;
    public final Map<String, Double> recommendationWeights;

    public AppConfig(String minSupportedAppVersion, String forceUpdateVersion, boolean maintenanceMode,
            String maintenanceMessage, int maxImageUploadSizeMb, int maxVideoUploadSizeMb,
            int maxVideoDurationSec, int storyExpiryHours, Map<String, Boolean> featureFlags,
            Map<String, Double> recommendationWeights) {
        this.minSupportedAppVersion = minSupportedAppVersion;
        this.forceUpdateVersion = forceUpdateVersion;
        this.maintenanceMode = maintenanceMode;
        this.maintenanceMessage = maintenanceMessage;
        this.maxImageUploadSizeMb = maxImageUploadSizeMb;
        this.maxVideoUploadSizeMb = maxVideoUploadSizeMb;
        this.maxVideoDurationSec = maxVideoDurationSec;
        this.storyExpiryHours = storyExpiryHours;
        this.featureFlags = featureFlags;
        this.recommendationWeights = recommendationWeights;
    }

    /**
     * Returns the weight for key, or defaultValue when the map is null or has no entry for that
     * key; with weights {"likes": 0.4}, getDouble("likes", 1.0) gives 0.4 and getDouble("shares",
     * 1.0) gives 1.0.
     */
    public double getDouble(String key, double defaultValue) {
        Double value = recommendationWeights != null ? recommendationWeights.get(key) : null;
        return value != null ? value : defaultValue;
    }
}
