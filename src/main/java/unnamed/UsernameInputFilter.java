package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Username field filter: keeps letters, numbers, underscores and periods, in lower case, as the
 * username dialog tells the user and InputSanitizer.sanitizeUsername stores them.
 */
public final class UsernameInputFilter implements InputFilter {

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '.') {
                sb.append(c);
            } else if (c >= 'A' && c <= 'Z') {
                sb.append(Character.toLowerCase(c));
                changed = true;
            } else {
                changed = true;
            }
        }
        return changed ? sb.toString() : null;
    }
}
