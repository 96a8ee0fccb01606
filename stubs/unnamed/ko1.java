// Stand-in for media3's Util.toUpperInvariant, called by its obfuscated name (library insides merged into CountryBitrateTable); plain.
package unnamed;

import java.util.Locale;

public final class ko1 {
    public static String L(String text) {
        return text == null ? null : text.toUpperCase(Locale.US);
    }
}
