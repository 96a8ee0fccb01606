/*
 * Static helpers that build display strings from numbers, tint Material buttons, show toasts and
 * build Firestore document references two levels deep. Most methods forward to one base method:
 * document, withSuffix, the three-argument format, appendUnit or appendWithSeparator. Changing a
 * base method therefore changes every alias that calls it. No method keeps state, so each result
 * depends only on its arguments.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

/** Small shared helpers: number labels, button tints, toasts and nested document references. */
public final class StringFormatter {

    /** Tints the button's background with the colour given as "#RRGGBB". */
    public static void applyColor(String color, MaterialButton button) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
        // malformed colour fails here and the old tint stays.
        button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color)));
    }

    public static void showToast(Fragment fragment, String text, int duration) {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while it is attached.
        Toast.makeText(fragment.requireContext(), text, duration).show();
    }

    /** The document collection/id/subcollection/subId. */
    public static DocumentReference document(FirebaseFirestore db, String collection, String id, String subcollection, String subId) {
        // This only builds the path and does no read or write; for example
        // ("users","u1","followers","u2") refers to users/u1/followers/u2.
        return db.collection(collection).document(id).collection(subcollection).document(subId);
    }

    /**
     * Returns the same reference as document, as do the four aliases below it.
     */
    public static DocumentReference documentAt(FirebaseFirestore db, String collection, String id, String subcollection, String subId) {
        return document(db, collection, id, subcollection, subId);
    }

    public static DocumentReference documentPath(FirebaseFirestore db, String collection, String id, String subcollection, String subId) {
        return document(db, collection, id, subcollection, subId);
    }

    public static DocumentReference documentRef(FirebaseFirestore db, String collection, String id, String subcollection, String subId) {
        return document(db, collection, id, subcollection, subId);
    }

    public static DocumentReference nestedDocument(FirebaseFirestore db, String collection, String id, String subcollection, String subId) {
        return document(db, collection, id, subcollection, subId);
    }

    public static DocumentReference subcollectionRef(FirebaseFirestore db, String collection, String id, String subcollection, String subId) {
        return document(db, collection, id, subcollection, subId);
    }

    /** The number followed by the suffix, e.g. 5 and "m" give "5m". */
    public static String withSuffix(long value, String suffix) {
        // String concatenation prints the long in decimal, so -3 and "s" give "-3s".
        return value + suffix;
    }

    public static String format(long value, String suffix) {
        return withSuffix(value, suffix);
    }

    /** The number between prefix and suffix. */
    public static String format(long value, String prefix, String suffix) {
        // For example, 12 with "(" and ")" gives "(12)".
        return prefix + value + suffix;
    }

    public static String formatNumber(long value, String prefix, String suffix) {
        return format(value, prefix, suffix);
    }

    public static String wrap(long value, String prefix, String suffix) {
        return format(value, prefix, suffix);
    }

    public static String concat(long value, String prefix, String suffix) {
        return format(value, prefix, suffix);
    }

    /**
     * The prefix comes first and then the number, the reverse order of the concat overload above.
     */
    public static String concat(String prefix, long value) {
        return prefix + value;
    }

    public static String appendUnit(StringBuilder sb, long value, String suffix) {
        // Appends to the caller's builder, so earlier text in sb stays in front and the builder
        // keeps the new text afterwards; sb "x" with 5 and "m" gives "x5m".
        return sb.append(value).append(suffix).toString();
    }

    public static String formatWithBuilder(StringBuilder sb, long value, String suffix) {
        return appendUnit(sb, value, suffix);
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder appendWithSeparator(String text, String separator) {
        // Returns the builder and not a String, so the caller can keep appending after the
        // separator.
        return new StringBuilder(text).append(separator);
    }

    public static StringBuilder concatWith(String text, String separator) {
        return appendWithSeparator(text, separator);
    }

    /** The conversation id of two users: both ids in sorted order joined by "_". */
    public static String combinedKey(String a, String b) {
        // compareTo orders by UTF-16 code units, so ("b","a") and ("a","b") both give "a_b". Equal
        // ids fall to the second branch and give "a_a". A null id throws NullPointerException.
        return a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a;
    }

    /** The name of a frame direction: 1 inbound, 2 outbound. */
    public static String directionLabel(int direction) {
        // Any value other than 1, including 0, is labelled OUTBOUND.
        return direction == 1 ? "INBOUND" : "OUTBOUND";
    }
}
