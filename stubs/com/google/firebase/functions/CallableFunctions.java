// Stand-in for the app's callable Cloud Functions: one handler per function name, working on the Firestore and Auth stand-ins.
package com.google.firebase.functions;

import java.util.HashMap;
import java.util.Map;

final class CallableFunctions {

    /** A function body: the call's data and the caller's uid (null when signed out) give its answer. */
    interface Handler {
        Object call(Object data, String uid) throws Exception;
    }

    private static final Map<String, Handler> handlers = new HashMap<>();

    private CallableFunctions() {
    }

    static Object call(String name, Object data, String uid) throws Exception {
        Handler handler = handlers.get(name);
        if (handler == null) {
            throw new FirebaseFunctionsException("NOT_FOUND", FirebaseFunctionsException.Code.NOT_FOUND, null);
        }
        return handler.call(data, uid);
    }
}
