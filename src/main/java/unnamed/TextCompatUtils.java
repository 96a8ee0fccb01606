/*
 * Static pass-throughs, each forwarding its argument to a single platform text call and returning
 * the result unchanged.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

public abstract class TextCompatUtils {
    public static CharSequence toCharSequence(PrecomputedText precomputedText) {
        // PrecomputedText is already a CharSequence, so the same object is returned as is.
        return precomputedText;
    }

    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    public static PrecomputedText.Params getTextMetrics(TextView textView) {
        return textView.getTextMetricsParams();
    }

    public static void setFirstBaselineTopHeight(TextView textView, int i) {
        // i is passed straight to the platform as the first-baseline-to-top height in pixels.
        textView.setFirstBaselineToTopHeight(i);
    }
}
