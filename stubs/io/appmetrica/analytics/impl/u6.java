// Stand-in for an AppMetrica internal interface (library insides merged into DispatchAdapter); plain: declares the method its implementor defines.
package io.appmetrica.analytics.impl;

public interface u6 {
    boolean a(Throwable throwable);
}
