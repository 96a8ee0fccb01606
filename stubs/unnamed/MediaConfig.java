// Stand-in for media3's composition (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MediaConfig {
    public final List groups = new ArrayList();

    public static void validate(MediaConfig config, boolean hasAudio, boolean hasVideo) {
    }
}
