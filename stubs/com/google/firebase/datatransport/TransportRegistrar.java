// Stand-in for Firebase datatransport's component registrar factories (library insides merged into MultiDispatchAdapter); plain: no transport factory (nothing is sent).
package com.google.firebase.datatransport;

public final class TransportRegistrar {
    public static Object a(Object container) {
        return null;
    }

    public static Object b(Object container) {
        return null;
    }

    public static Object c(Object container) {
        return null;
    }
}
