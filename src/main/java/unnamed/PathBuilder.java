/*
 * Stateless static helpers. Several names forward to the same few operations: inflateView to
 * inflate; subCollection, collection, collectionPath, collectionRef, build and buildPath to
 * subcollection; concatAll and buildMessage to concat. Each returns exactly what its target
 * returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

/** Small shared helpers: row inflation, nested collection references and string joins. */
public final class PathBuilder {

    /** The three parts joined in order. */
    public static String join(String first, String second, String third) {
        // Uses Java string concatenation, so a null part appears as the text "null"; for example
        // join("a", null, "c") gives "anullc".
        return first + second + third;
    }

    /** Inflates the layout with the parent's context. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        // The parent only supplies the context. With attachToRoot false the inflated view comes
        // back unattached, and root is used only for its layout parameters.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /**
     * Same as inflate.
     */
    public static View inflateView(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return inflate(parent, layout, root, attachToRoot);
    }

    /** The collection collection/id/subcollection. */
    public static CollectionReference subcollection(FirebaseFirestore db, String collection, String id, String subcollection) {
        // Builds only a reference, and nothing is read or written until a query or write uses it;
        // for example (db, "users", uid, "bookmarks") gives users/uid/bookmarks.
        return db.collection(collection).document(id).collection(subcollection);
    }

    /**
     * Alias of subcollection, like the next five methods.
     */
    public static CollectionReference subCollection(FirebaseFirestore db, String collection, String id, String subcollection) {
        return subcollection(db, collection, id, subcollection);
    }

    public static CollectionReference collection(FirebaseFirestore db, String collection, String id, String subcollection) {
        return subcollection(db, collection, id, subcollection);
    }

    public static CollectionReference collectionPath(FirebaseFirestore db, String collection, String id, String subcollection) {
        return subcollection(db, collection, id, subcollection);
    }

    public static CollectionReference collectionRef(FirebaseFirestore db, String collection, String id, String subcollection) {
        return subcollection(db, collection, id, subcollection);
    }

    public static CollectionReference build(FirebaseFirestore db, String collection, String id, String subcollection) {
        return subcollection(db, collection, id, subcollection);
    }

    public static CollectionReference buildPath(FirebaseFirestore db, String collection, String id, String subcollection) {
        return subcollection(db, collection, id, subcollection);
    }

    /** The parts joined in order. */
    public static String concat(String... parts) {
        // Appends each part in order, so with no parts the result has no characters and a null
        // part adds "null".
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concatAll(String... parts) {
        return concat(parts);
    }

    public static String buildMessage(String... parts) {
        return concat(parts);
    }

    /**
     * Appends to the caller's builder, which keeps the added text after the call; a builder
     * holding "id=" with text "7" and end ';' returns "id=7;".
     */
    public static String appendAndBuild(StringBuilder sb, String text, char end) {
        return sb.append(text).append(end).toString();
    }

    /**
     * Same as above for an int value followed by a String end.
     */
    public static String appendAndBuild(StringBuilder sb, int value, String end) {
        return sb.append(value).append(end).toString();
    }

    public static String appendAndBuild(StringBuilder sb, long value, char end) {
        return sb.append(value).append(end).toString();
    }

    /** protobuf ExtensionSchemaLite.getExtensions' cast to an extendable message; no message here is one. */
    public static void checkMessage(Object message) {
        message.getClass();
        throw new ClassCastException();
    }

    /** (start + text's hash) * multiplier, one step of a 31-based hash. */
    public static int combineHash(int start, int multiplier, String text) {
        // Integer arithmetic wraps on overflow; start 1, multiplier 31 and "a" (hash 97) give (1 +
        // 97) * 31 = 3038.
        return (start + text.hashCode()) * multiplier;
    }
}
