// Stand-in for Firebase Storage's component registrar (library insides merged into SwitchCallback); plain.
package com.google.firebase.storage;

import unnamed.UserRepository;

public class StorageRegistrar {
    public static Object a(StorageRegistrar registrar, UserRepository container) {
        return null;
    }
}
