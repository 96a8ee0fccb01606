// Stand-in for Firebase Firestore (in-memory store): a dotted field path.
package com.google.firebase.firestore;

public final class FieldPath {
    final String path;

    private FieldPath(String path) {
        this.path = path;
    }

    public static FieldPath of(String... names) {
        return new FieldPath(String.join(".", names));
    }

    static FieldPath fromDotSeparatedPath(String path) {
        return new FieldPath(path);
    }

    public static FieldPath documentId() {
        return new FieldPath(Query.DOCUMENT_ID);
    }
}
