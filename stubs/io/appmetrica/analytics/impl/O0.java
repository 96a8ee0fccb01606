// Stand-in for AppMetrica's internal plugin error reporter (O0): keeps the reported errors; nothing is sent.
package io.appmetrica.analytics.impl;

import io.appmetrica.analytics.plugins.PluginErrorDetails;
import java.util.ArrayList;
import java.util.List;

public class O0 {
    public final List<PluginErrorDetails> errors = new ArrayList<>();

    public static void a(O0 reporter, PluginErrorDetails details) {
        reporter.errors.add(details);
    }
}
