// Stand-in for Firebase datatransport's ClientMetrics builder (library insides merged into SwitchCallback); plain.
package unnamed;

import java.util.List;

public class MetricsBuilder {
    public Object window;
    public List sources;
    public Object totals;
    public String namespace;
}
