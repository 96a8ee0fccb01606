/*
 * Base for features identified by a key; each constructed instance adds itself to the static
 * registry, and isWhitelisted checks the key against ApkFeatures.features.
 */
package unnamed;

import android.os.Build;

import java.util.HashSet;

public abstract class FeatureToggle implements SupportedFeature {
    public static final HashSet registry = new HashSet();

    public final String name;

    public final String key;

    public FeatureToggle(String name, String key) {
        this.name = name;
        this.key = key;
        registry.add(this);
    }

    public abstract boolean isEnabled();

    public boolean isWhitelisted() {
        HashSet features = ApkFeatures.features;
        String key = this.key;
        if (features.contains(key))
            return true;
        // Only on eng or userdebug builds does a ":dev" entry count, e.g. key "x" then also
        // matches "x:dev".
        String buildType = Build.TYPE;
        return ("eng".equals(buildType) || "userdebug".equals(buildType))
                && features.contains(key.concat(":dev"));
    }
}
