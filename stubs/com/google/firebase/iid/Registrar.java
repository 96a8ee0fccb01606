// Stand-in for firebase-iid's Registrar (library insides merged into MultiTypeHelper); plain: no instance-id component.
package com.google.firebase.iid;

public final class Registrar {
    public static Object _lambda$getComponents$1$Registrar(Object container) {
        return null;
    }
}
