// Stand-in for WorkManager's DependencyDao (library insides merged into BaseTask); plain: no work is stored, so nothing depends on anything.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DependencyDao {
    public List<String> getDependentIds(String id) {
        return new ArrayList<>();
    }
}
