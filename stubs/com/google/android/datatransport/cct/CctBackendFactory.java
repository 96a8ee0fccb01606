// Stand-in for datatransport's CctBackendFactory: a transport backend factory found by name.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
    public CctBackendFactory() {
    }

    /** No CCT backend runs here: events are not sent, so there is no backend to create. */
    public unnamed.TransportBackend create(unnamed.BackendInitParams params) {
        return null;
    }
}
