// Stand-in for AppMetrica's ActivationBarrierCallback (library insides merged into SwitchCallback); plain.
package io.appmetrica.analytics.coreapi.internal.servicecomponents;

public interface ActivationBarrierCallback {
    void onWaitFinished();
}
