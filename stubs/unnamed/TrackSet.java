// Stand-in for media3's Tracks as ExoAssetLoader reads it (library insides merged into AssetLoaderListener); plain: a list of groups.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TrackSet {
    public final List groups = new ArrayList();

    public List getGroups() {
        return groups;
    }

    public boolean containsType(int trackType) {
        for (Object group : groups) {
            if (((TrackGroupInfo) group).getType() == trackType) {
                return true;
            }
        }
        return false;
    }
}
