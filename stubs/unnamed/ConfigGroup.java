// Stand-in for media3's edited media item sequence (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ConfigGroup {
    public final List periods = new ArrayList();
}
