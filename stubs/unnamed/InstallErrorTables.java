// Stand-in for Play Core's install error code tables (library insides merged into InstallException); plain: no names are known, so messages carry the code alone.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class InstallErrorTables {
    public static final Map<Integer, String> errorNames = new HashMap<>();
    public static final Map<Integer, String> errorAnchors = new HashMap<>();
}
