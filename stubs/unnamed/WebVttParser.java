// Stand-in for media3's WebvttCueParser (library insides merged into TaggedHandler); plain: settings are not applied, text is kept as given.
package unnamed;

import java.util.List;
import java.util.regex.Pattern;

public final class WebVttParser {
    public static final Pattern CUE_PATTERN = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+)(.*)?$");

    public static void parseCueSettings(String settings, WebvttCueInfoBuilder builder) {
    }

    public static CharSequence parseCueText(String id, String markup, List styles) {
        return markup;
    }
}
