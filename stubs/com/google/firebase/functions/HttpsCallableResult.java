// Stand-in for Firebase Functions' HttpsCallableResult.
package com.google.firebase.functions;

public class HttpsCallableResult {

    private final Object data;

    public HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
