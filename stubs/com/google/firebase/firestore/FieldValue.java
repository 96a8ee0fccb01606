// Stand-in for Firebase Firestore (in-memory store): write sentinels applied when a write lands.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

/**
 * Write sentinels held as a kind plus an operand. serverTimestamp and delete each return one
 * shared instance; increment and the array operations make a new one on every call.
 */
public final class FieldValue {
    enum Kind { DELETE, SERVER_TIMESTAMP, INCREMENT, ARRAY_UNION, ARRAY_REMOVE }

    private static final FieldValue SERVER_TIMESTAMP = new FieldValue(Kind.SERVER_TIMESTAMP, null);
    private static final FieldValue DELETE = new FieldValue(Kind.DELETE, null);

    final Kind kind;
    final Object operand;

    private FieldValue(Kind kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }

    public static FieldValue delete() {
        return DELETE;
    }

    public static FieldValue increment(long n) {
        return new FieldValue(Kind.INCREMENT, n);
    }

    public static FieldValue increment(double n) {
        return new FieldValue(Kind.INCREMENT, n);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(Kind.ARRAY_UNION, Arrays.asList(elements));
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(Kind.ARRAY_REMOVE, Arrays.asList(elements));
    }

    List<?> elements() {
        return (List<?>) operand;
    }
}
