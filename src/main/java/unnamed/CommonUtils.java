/*
 * Thin static helpers shared across the app: document reads and field text go through
 * FirestoreQueries, and the rest are plain checks, string joining and list mapping.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/** Small shared helpers: document reads, field text, joined view text. */
public final class CommonUtils {

    public static Task<DocumentSnapshot> fetchDocument(FirebaseFirestore db, String collection, String id, int source) {
        return FirestoreQueries.getDocument(db, collection, id, source);
    }

    public static String trimmedText(EditText editText) {
        return FirestoreQueries.textOf(editText);
    }

    /**
     * Joins the parts in the order given; a null part appears as the text "null".
     */
    public static void setJoinedText(String a, String b, String c, TextView view) {
        view.setText(a + b + c);
    }

    /**
     * Throws an IllegalStateException with no message when the condition is false.
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T checkNotNull(T value) {
        // Throws NullPointerException on null; otherwise it returns the same value, so the call
        // can sit inside an expression.
        return Objects.requireNonNull(value);
    }

    public static List transform(List list, Function function) {
        // The result is sized to the input and keeps its order; an empty list gives an empty
        // result, and a null list throws.
        List result = new ArrayList(list.size());
        for (Object item : list) {
            result.add(function.apply(item));
        }
        return result;
    }
}
