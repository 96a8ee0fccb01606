// Stand-in for Firebase Functions' FirebaseFunctionsException: a callable's error with its code and details.
package com.google.firebase.functions;

import com.google.firebase.FirebaseException;

/**
 * Stores details but, unlike Firebase's class, has no getDetails reader.
 */
public class FirebaseFunctionsException extends FirebaseException {

    public enum Code { OK, CANCELLED, UNKNOWN, DEADLINE_EXCEEDED, ABORTED, UNIMPLEMENTED, UNAVAILABLE, INVALID_ARGUMENT, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED, RESOURCE_EXHAUSTED, FAILED_PRECONDITION, INTERNAL, UNAUTHENTICATED }

    private final Code code;
    private final Object details;

    public FirebaseFunctionsException(String message, Code code, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    public Code getCode() {
        return code;
    }
}
