/*
 * Static pass-throughs to TextView for break strategy, hyphenation frequency, and compound
 * drawable tint list and mode. Each calls the TextView method of the same name directly and adds
 * no logic. These TextView methods were added in API level 23, so calls on older devices fail.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.TextView;

public abstract class TextViewHelper {

	public static int getBreakStrategy(TextView textView) {
		return textView.getBreakStrategy();
	}

	public static ColorStateList getCompoundDrawableTintList(TextView textView) {
		return textView.getCompoundDrawableTintList();
	}

	public static PorterDuff.Mode getCompoundDrawableTintMode(TextView textView) {
		return textView.getCompoundDrawableTintMode();
	}

	public static int getHyphenationFrequency(TextView textView) {
		return textView.getHyphenationFrequency();
	}

	/**
	 * Expects one of the Layout.BREAK_STRATEGY_* constants.
	 */
	public static void setBreakStrategy(TextView textView, int breakStrategy) {
		textView.setBreakStrategy(breakStrategy);
	}

	/**
	 * A null tint list clears the compound drawable tint.
	 */
	public static void setCompoundDrawableTintList(TextView textView, ColorStateList colorStateList) {
		textView.setCompoundDrawableTintList(colorStateList);
	}

	public static void setCompoundDrawableTintMode(TextView textView, PorterDuff.Mode mode) {
		textView.setCompoundDrawableTintMode(mode);
	}

	/**
	 * Expects one of the Layout.HYPHENATION_FREQUENCY_* constants.
	 */
	public static void setHyphenationFrequency(TextView textView, int hyphenationFrequency) {
		textView.setHyphenationFrequency(hyphenationFrequency);
	}
}
