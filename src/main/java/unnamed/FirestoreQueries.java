/*
 * Static helpers in which many names forward to one base method: trimmed field text, maps from
 * alternating keys and values, single-document reads, a nested document reference, string joins,
 * joined text on a TextView, a toast, and small list and integer helpers. Aliases can be used
 * interchangeably, and changing a base method changes every name that forwards to it.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.List;

/** Small shared helpers: field text, one-entry maps, document reads and string joins. */
public final class FirestoreQueries {

    /** The field's text, trimmed. */
    public static String textOf(EditText editText) {
        // String.valueOf turns the field's Editable into plain text before trimming, so leading
        // and trailing spaces never reach callers.
        return String.valueOf(editText.getText()).trim();
    }

    /**
     * Same result as textOf, as are the next two methods.
     */
    public static String getText(EditText editText) {
        return textOf(editText);
    }

    public static String getTrimmedText(EditText editText) {
        return textOf(editText);
    }

    public static String readText(EditText editText) {
        return textOf(editText);
    }

    /** A new map of the given keys and values: key1, value1, key2, value2, ... */
    public static HashMap<String, Object> mapOf(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        // i + 1 < length stops at the last complete pair: ("a", 1, "b") gives {a=1}, and the lone
        // trailing key is dropped.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            // Keys are cast to String, so a non-string in a key slot throws ClassCastException; a
            // repeated key keeps its last value.
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A new map of string keys and values: key1, value1, key2, value2, ... */
    public static HashMap<String, String> stringMapOf(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        // Same pairing rule as mapOf, including dropping an odd trailing key.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Forwards to mapOf, as does singleEntryMap, which accepts any number of pairs.
     */
    public static HashMap<String, Object> hashMapOf(Object... keysAndValues) {
        return mapOf(keysAndValues);
    }

    public static HashMap<String, Object> singleEntryMap(Object... keysAndValues) {
        return mapOf(keysAndValues);
    }

    /** Reads collection/id from the given source. */
    public static Task<DocumentSnapshot> getDocument(FirebaseFirestore db, String collection, String id, int source) {
        // Only starts the read; the Task completes later, so callers attach listeners rather than
        // reading a result at once.
        return db.collection(collection).document(id).get();
    }

    /**
     * This and the aliases below all forward their arguments unchanged to getDocument.
     */
    public static Task<DocumentSnapshot> fetchDocument(FirebaseFirestore db, String collection, String id, int source) {
        return getDocument(db, collection, id, source);
    }

    public static Task<DocumentSnapshot> document(FirebaseFirestore db, String collection, String id, int source) {
        return getDocument(db, collection, id, source);
    }

    public static Task<DocumentSnapshot> query(FirebaseFirestore db, String collection, String id, int source) {
        return getDocument(db, collection, id, source);
    }

    public static Task<DocumentSnapshot> queryDocument(FirebaseFirestore db, String collection, String id, int source) {
        return getDocument(db, collection, id, source);
    }

    public static Task<DocumentSnapshot> queryByField(FirebaseFirestore db, String collection, String id, int source) {
        return getDocument(db, collection, id, source);
    }

    public static Task<DocumentSnapshot> queryFieldValue(FirebaseFirestore db, String collection, String id, int source) {
        return getDocument(db, collection, id, source);
    }

    /** The document collection/id/subcollection/subId. */
    public static DocumentReference docRef(FirebaseFirestore db, String collection, String id, String subcollection, String subId) {
        // Only builds the reference; nothing is read or written here.
        return db.collection(collection).document(id).collection(subcollection).document(subId);
    }

    /**
     * Forwards to docRef.
     */
    public static DocumentReference documentAt(FirebaseFirestore db, String collection, String id, String subcollection, String subId) {
        return docRef(db, collection, id, subcollection, subId);
    }

    public static String concat(String a, String b) {
        // Plain + concatenation, so a null operand becomes the text "null".
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * join and joinIds give the same result as the three-part concat.
     */
    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinIds(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Numbers are appended in decimal: ("p", 3, "/", 5, "") gives "p3/5".
     */
    public static String join(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }

    /**
     * Same as the int join but with longs; no padding or locale formatting is applied.
     */
    public static String format(String a, long b, String c, long d, String e) {
        return a + b + c + d + e;
    }

    public static String buildLabel(String prefix, String label) {
        return prefix + label;
    }

    /**
     * The separator goes between the parts: ("a", ", ", "b") gives "a, b".
     */
    public static String joinWithSeparator(String a, String separator, String b) {
        return a + separator + b;
    }

    /** Appends both parts and returns the whole text. */
    public static String concat(StringBuilder sb, String a, String b) {
        // Appends to the caller's builder, so its earlier contents lead the result and the builder
        // keeps the added text afterwards.
        return sb.append(a).append(b).toString();
    }

    /**
     * Forwards to concat(StringBuilder, ...), as do the next two methods.
     */
    public static String appendAll(StringBuilder sb, String a, String b) {
        return concat(sb, a, b);
    }

    public static String appendAndClose(StringBuilder sb, String a, String b) {
        return concat(sb, a, b);
    }

    public static String finish(StringBuilder sb, String a, String b) {
        return concat(sb, a, b);
    }

    public static StringBuilder builder(String a, String b, String c) {
        // Returns the builder rather than a string, so callers can keep appending.
        return new StringBuilder(a).append(b).append(c);
    }

    /** Shows a + b + c in the view. */
    public static void setJoinedText(String a, String b, String c, TextView view) {
        // The parts are joined before setText; the aliases below forward here.
        view.setText(a + b + c);
    }

    public static void setStatusText(String a, String b, String c, TextView view) {
        setJoinedText(a, b, c, view);
    }

    public static void setFormattedText(String a, String b, String c, TextView view) {
        setJoinedText(a, b, c, view);
    }

    public static void setConfirmText(String a, String b, String c, TextView view) {
        setJoinedText(a, b, c, view);
    }

    public static void setConcatenatedText(String a, String b, String c, TextView view) {
        setJoinedText(a, b, c, view);
    }

    public static void showToast(Fragment fragment, String text, int duration) {
        // requireContext throws IllegalStateException when the fragment is detached, so call this
        // only while it is attached.
        Toast.makeText(fragment.requireContext(), text, duration).show();
    }

    /** The n-th element from the end (1 is the last). */
    public static Object fromEnd(int n, List list) {
        // n counts from 1: with 3 elements, n=1 reads index 2 and n=3 reads index 0, while n=0 or
        // n above the size throws IndexOutOfBoundsException.
        return list.get(list.size() - n);
    }

    /** The ordinal of a kind numbered from 1. */
    public static int toOrdinal(int kind) {
        // Kind 1 maps to 0 and kind 3 to 2; kind 0 gives -1.
        return kind - 1;
    }

    public static boolean isKind(int kind, int other) {
        // Plain equality of the two ints.
        return kind == other;
    }
}
