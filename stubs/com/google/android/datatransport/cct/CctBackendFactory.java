// Stand-in for datatransport's CctBackendFactory: a transport backend factory found by name.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
    public CctBackendFactory() {
    }
}
