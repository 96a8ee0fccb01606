// Stand-in for androidx.webkit's set of features the WebView APK reports (library insides merged into FeatureToggle); plain: no WebView APK here, so the set is empty.
package unnamed;

import java.util.HashSet;

public class ApkFeatures {
    public static final HashSet features = new HashSet();
}
