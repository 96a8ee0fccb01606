/*
 * Immutable holder of the app's update policy. Two public constructors fill it: the short one
 * takes forceUpdate directly and fills the rest with defaults, the long one derives forceUpdate
 * from the version codes. Both pass through the private constructor, which only copies fields, and
 * isUpdateAvailable turns the result into a single decision.
 */
package unnamed;

/**
 * The app's version policy from app_config/version: the installed, minimum and latest versions and
 * how the update prompt reads and behaves. An installed version below the minimum forces the update.
 */
public final class VersionUpdateInfo {
    public final int currentVersionCode;
    public final String currentVersionName;
    public final int minVersionCode;
    public final String minVersionName;
    public final int latestVersionCode;
    public final String latestVersionName;
    public final String title;
    public final String message;
    public final String updateUrl;
    public final String apkUrl;
    public final boolean forceUpdate;
    public final boolean dismissible;
    public final int promptIntervalHours;
    public final String actionButtonText;
    public final String cancelButtonText;
    public final String supportedUntilDate;

    public VersionUpdateInfo(int currentVersionCode, String currentVersionName, int minVersionCode, String minVersionName,
            int latestVersionCode, String latestVersionName, String title, String message, String updateUrl, boolean forceUpdate) {
        // The short form makes the prompt dismissible exactly when it is not forced, uses a
        // 24-hour prompt interval, and leaves the APK URL, button texts and supported-until date
        // null.
        this(currentVersionCode, currentVersionName, minVersionCode, minVersionName, latestVersionCode, latestVersionName, title,
                message, updateUrl, null, forceUpdate, !forceUpdate, 24, null, null, null);
    }

    public VersionUpdateInfo(int currentVersionCode, String currentVersionName, int minVersionCode, String minVersionName,
            int latestVersionCode, String latestVersionName, String title, String message, String updateUrl, String apkUrl,
            boolean dismissible, int promptIntervalHours, String actionButtonText, String cancelButtonText, String supportedUntilDate) {
        // Here forceUpdate is computed, not passed: current 40 with minimum 42 gives true, 42 with
        // 42 gives false, since the test is strictly less. dismissible is taken as given, so a
        // forced update can still be marked dismissible.
        this(currentVersionCode, currentVersionName, minVersionCode, minVersionName, latestVersionCode, latestVersionName, title,
                message, updateUrl, apkUrl, currentVersionCode < minVersionCode, dismissible, promptIntervalHours, actionButtonText,
                cancelButtonText, supportedUntilDate);
    }

    /**
     * Keeping this constructor private means forceUpdate only ever comes from the short form's
     * flag or from the version comparison.
     */
    private VersionUpdateInfo(int currentVersionCode, String currentVersionName, int minVersionCode, String minVersionName,
            int latestVersionCode, String latestVersionName, String title, String message, String updateUrl, String apkUrl,
            boolean forceUpdate, boolean dismissible, int promptIntervalHours, String actionButtonText, String cancelButtonText,
            String supportedUntilDate) {
        this.currentVersionCode = currentVersionCode;
        this.currentVersionName = currentVersionName;
        this.minVersionCode = minVersionCode;
        this.minVersionName = minVersionName;
        this.latestVersionCode = latestVersionCode;
        this.latestVersionName = latestVersionName;
        this.title = title;
        this.message = message;
        this.updateUrl = updateUrl;
        this.apkUrl = apkUrl;
        this.forceUpdate = forceUpdate;
        this.dismissible = dismissible;
        this.promptIntervalHours = promptIntervalHours;
        this.actionButtonText = actionButtonText;
        this.cancelButtonText = cancelButtonText;
        this.supportedUntilDate = supportedUntilDate;
    }

    /** A forced update, or a newer version than the installed one. */
    public boolean isUpdateAvailable() {
        // With forceUpdate false, latest 45 over current 44 gives true and equal codes give false;
        // the minimum code matters only through forceUpdate.
        return forceUpdate || latestVersionCode > currentVersionCode;
    }
}
