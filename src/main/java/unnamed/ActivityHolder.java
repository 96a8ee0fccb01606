package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Holds one object for a callback or helper; kind tells the places that make one apart. The
 * shared profile writer (instance, kind 0) holds the Firestore it writes to, and a holder made
 * from a view serves the window-insets controllers.
 */
public final class ActivityHolder {
    public static volatile ActivityHolder instance;

    public final int kind;
    /** The held object, under each name that its users read it by. */
    public final Object activity, target, context, d, delegate, impl;

    public ActivityHolder(Object held, int kind) {
        this.kind = kind;
        this.activity = held;
        this.target = held;
        this.context = held;
        this.d = held;
        this.delegate = held;
        this.impl = held;
    }

    public ActivityHolder(Object view) {
        this(view, 0);
    }

    public ActivityHolder(int kind) {
        this(FirebaseFirestore.getInstance(), kind);
    }
}
