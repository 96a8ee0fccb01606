// Stand-in for androidx.webkit's feature check for array-buffer web messages (library insides merged into TaggedAdapter); plain.
package unnamed;

public final class WebFeatureFlags {
    /** No WebView support library is present, so array-buffer payloads are not supported. */
    public static boolean arrayBufferSupported() {
        return false;
    }
}
