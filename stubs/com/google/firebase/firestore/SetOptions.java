// Stand-in for Firebase Firestore (in-memory store): set() that merges into the existing document.
package com.google.firebase.firestore;

public final class SetOptions {
    public static final SetOptions c = new SetOptions(true);
    public static final SetOptions b = c;
    public static final SetOptions MERGE = c;
    private static final SetOptions OVERWRITE = new SetOptions(false);
    final boolean merge;

    private SetOptions(boolean merge) {
        this.merge = merge;
    }

    public static SetOptions merge() {
        return c;
    }

    static SetOptions overwrite() {
        return OVERWRITE;
    }
}
