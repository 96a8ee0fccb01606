// Stand-in for media3's TtmlNode (library insides merged into VoiceMessagePlayer); plain.
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class SubtitleNode {
    public String regionId;

    /**
     * All four methods add nothing here, unlike media3's TtmlNode, which fills the given outputs.
     */
    public void collectEventTimes(TreeSet out, boolean descendantsOnly) {
    }

    public void collectImages(long timeUs, String regionId, List out) {
    }

    public void collectText(long timeUs, boolean descendantsOnly, String regionId, Map out) {
    }

    public void applyStyles(long timeUs, Map globalStyles, Map regionMap, String regionId, Map output) {
    }
}
