// Stand-in for an AppMetrica internal type (library insides merged into DispatchAdapter); plain: reports nothing, so no throwable is taken as its own.
package io.appmetrica.analytics.impl;

public final class v2 {
    public static boolean a(Throwable throwable) {
        return false;
    }
}
