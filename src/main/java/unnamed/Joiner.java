/*
 * Holds a separator string that is used two ways. appendTo joins an iterator's items into a
 * StringBuilder with the separator between them. matchesSeparatorAt tests whether a slice of text
 * equals the separator and records a match in a MatchState.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

public final class Joiner implements SeparatorMatcher {
    public final String separator;

    /**
     * Only mode 1 checks the separator for null; every other mode stores it as given.
     */
    public Joiner(String separator, int mode) {
        switch (mode) {
            case 1:
                // Mode 1 rejects a null separator.
                separator.getClass();
                this.separator = separator;
                return;
            default:
                this.separator = separator;
                return;
        }
    }

    @Override
    public Object asSelf() {
        return this;
    }

    public void appendTo(StringBuilder sb, Iterator it) {
        try {
            if (it.hasNext()) {
                Object next = it.next();
                // A null item throws NullPointerException instead of being written as text.
                Objects.requireNonNull(next);
                ((Appendable) sb).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                while (it.hasNext()) {
                    ((Appendable) sb).append((CharSequence) this.separator);
                    Object following = it.next();
                    Objects.requireNonNull(following);
                    ((Appendable) sb).append(following instanceof CharSequence ? (CharSequence) following : following.toString());
                }
            }
            return;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean matchesSeparatorAt(CharSequence charSequence, int start, int end, MatchState state) {
        // On a match the two low bits of flags are kept, bit 4 is set and false is returned; a
        // mismatch returns true and leaves the state unchanged.
        if (TextUtils.equals(charSequence.subSequence(start, end), this.separator)) {
            state.flags = (state.flags & 3) | 4;
            return false;
        }
        return true;
    }
}
