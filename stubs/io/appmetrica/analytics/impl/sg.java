// Stand-in for AppMetrica's internal reporter target (sg): records what it is handed; no analytics are sent.
package io.appmetrica.analytics.impl;

import java.util.ArrayList;
import java.util.List;

public class sg {
    public final List<Object> reported = new ArrayList<>();
}
