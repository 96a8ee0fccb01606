/*
 * Gathers static helpers: bottom sheets in the app theme, button colouring for alerts already
 * shown, precondition checks that throw the standard exceptions, and a dynamic proxy exposing an
 * invocation handler as an interface. Several methods are aliases forwarding to one
 * implementation.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.belrotro.sangfy.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Objects;

/** Small shared helpers: the app's bottom sheets and dialog styling, plus argument checks. */
public class BottomSheetFactory {

    /** A bottom sheet in the app's sheet theme. */
    public static BottomSheetDialog create(Context context) {
        return new BottomSheetDialog(context, R.style.Theme_Sangfy_BottomSheetDialog);
    }

    public static BottomSheetDialog createBottomSheet(Context context) {
        return create(context);
    }

    public static BottomSheetDialog createSheet(Context context) {
        return create(context);
    }

    /** A WebView for a sheet that shows a bundled HTML page. */
    public static android.webkit.WebView createWebView(Context context) {
        return new android.webkit.WebView(context);
    }

    /** Colours a shown alert's buttons: the action in the danger colour, cancel in the text colour. */
    public static void showDialog(Context context, Dialog dialog) {
        // Other dialogs, a bottom sheet among them, are left unchanged.
        if (!(dialog instanceof AlertDialog)) {
            return;
        }
        // getButton returns null before the alert is shown, so this must run after show(); the
        // null checks turn an early call into a no-op.
        Button positive = ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE);
        Button negative = ((AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE);
        if (positive != null) {
            positive.setTextColor(ContextCompat.getColor(context, R.color.danger));
        }
        if (negative != null) {
            negative.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        }
    }

    public static void styleDialog(Context context, Dialog dialog) {
        showDialog(context, dialog);
    }

    public static void showDialogSafely(Context context, Dialog dialog) {
        showDialog(context, dialog);
    }

    /**
     * Throws NullPointerException with the name as message when the value is null; otherwise
     * returns it unchanged.
     */
    public static <T> T requireNonNull(T value, String name) {
        return Objects.requireNonNull(value, name);
    }

    public static void checkArgument(boolean condition, String message, Object... args) {
        if (!condition) {
            // The message is a String.format pattern formatted only on failure; for example ("bad
            // %d", 3) throws "bad 3".
            throw new IllegalArgumentException(String.format(message, args));
        }
    }

    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            // String.valueOf turns a null message into "null".
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        // Throws IndexOutOfBoundsException unless 0 <= start <= end <= size; start 2, end 5, size
        // 4 fails.
        Objects.checkFromToIndex(start, end, size);
    }

    public static int checkElementIndex(int index, int size) {
        // Returns the index when 0 <= index < size, otherwise throws IndexOutOfBoundsException.
        return Objects.checkIndex(index, size);
    }

    /** The handler seen through the given interface. */
    public static Object castToBoundaryInterface(Class<?> type, InvocationHandler handler) {
        // A null handler gives null; otherwise every call on the returned object goes to the
        // handler.
        return handler == null ? null : Proxy.newProxyInstance(BottomSheetFactory.class.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
