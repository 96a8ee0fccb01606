// Stand-in for Firebase Functions: callable functions by name, answered by the handlers in CallableFunctions.
package com.google.firebase.functions;

public class FirebaseFunctions {

    private static final FirebaseFunctions instance = new FirebaseFunctions();

    public static FirebaseFunctions getInstance() {
        return instance;
    }

    public static FirebaseFunctions getDefault() {
        return getInstance();
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }

    public HttpsCallableReference getCallable(String name) {
        return getHttpsCallable(name);
    }

    public HttpsCallableReference callable(String name) {
        return getHttpsCallable(name);
    }
}
