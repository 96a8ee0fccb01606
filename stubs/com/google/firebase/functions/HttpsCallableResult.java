// Stand-in for Firebase Functions' HttpsCallableResult.
package com.google.firebase.functions;

public class HttpsCallableResult {

    /** The answer; callers read it as data and value too. */
    public final Object data, value;

    public HttpsCallableResult(Object data) {
        this.data = this.value = data;
    }

    public Object getData() {
        return data;
    }
}
