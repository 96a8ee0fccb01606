// Stand-in for AppMetrica's FunctionWithThrowable (library insides merged into MultiDispatchAdapter); plain.
package io.appmetrica.analytics.coreapi.internal.backport;

public interface FunctionWithThrowable {
    Object apply(Object input) throws Throwable;
}
