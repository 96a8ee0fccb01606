// Stand-in for AppMetrica's internal report item (Ag): one event handed to a reporter.
package io.appmetrica.analytics.impl;

public class Ag {
}
