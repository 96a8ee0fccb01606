/*
 * Gates the algorithmic darkening feature. isEnabled depends only on running on API 33 or later,
 * while isWhitelisted adds a WebView version check on devices below API 29. That check reads the
 * leading digits of the current WebView package's versionName and accepts 105 and above.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AlgorithmicDarkeningFeature extends FeatureToggle {
    public final Pattern versionPattern = Pattern.compile("\\A\\d+");

    public AlgorithmicDarkeningFeature() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
    }
    @Override
    public final boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 33;
    }
    @Override
    public final boolean isWhitelisted() {
        boolean value = super.isWhitelisted();
        // Below API 29, a whitelisted feature also needs a current WebView package.
        if (value && (Build.VERSION.SDK_INT < 29)) {
            // Read for its class-loading side effect only.
            int defaultValue = UriConstants.DEFAULT;
            PackageInfo packageInfo = WebViewHelper.getCurrentWebViewPackage();
            if (packageInfo == null) {
                return false;
            } else {
                // A version name without leading digits is rejected; "105.0.1" passes and "104.9"
                // fails.
                Matcher matcher = versionPattern.matcher(packageInfo.versionName);
                return matcher.find()
                        && Integer.parseInt(packageInfo.versionName.substring(matcher.start(), matcher.end())) >= 105;
            }
        } else {
            return value;
        }
    }
}
