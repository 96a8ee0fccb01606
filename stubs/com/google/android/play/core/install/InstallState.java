// Stand-in for Play Core's InstallState; plain.
package com.google.android.play.core.install;

public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    /** One of InstallStatus, e.g. 11 = downloaded. */
    public int installStatus() {
        return installStatus;
    }
}
