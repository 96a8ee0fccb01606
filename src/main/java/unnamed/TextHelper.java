/*
 * Static forwards to FirestoreQueries, plus small string and equality helpers; no state is kept.
 */
package unnamed;

import android.widget.EditText;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

/** Small shared helpers: field text, string joins, document reads. */
public final class TextHelper {

    public static String textOf(EditText editText) {
        return FirestoreQueries.textOf(editText);
    }

    public static String getTrimmedText(EditText editText) {
        // Makes the same call as textOf, so the two return identical text.
        return FirestoreQueries.textOf(editText);
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendAll(StringBuilder sb, String a, String b) {
        // Appends to the caller's builder, so its earlier contents come first and the builder
        // keeps the appended text.
        return sb.append(a).append(b).toString();
    }

    /**
     * source is passed unchanged to FirestoreQueries.getDocument, which decides how the document
     * is read.
     */
    public static Task<DocumentSnapshot> getDocument(FirebaseFirestore db, String collection, String id, int source) {
        return FirestoreQueries.getDocument(db, collection, id, source);
    }

    public static boolean hasState(int state, int expected) {
        return state == expected;
    }
}
