/*
 * Lazily splits a character sequence into trimmed tokens. Each token is computed in hasNext and
 * cached in nextToken until next hands it out. The CharSeparator in splitter.target decides which
 * single characters separate tokens, and characters the trimmer matches are cut from both ends of
 * each token. limit caps the number of tokens, and the last allowed token takes the rest of the
 * input.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import com.google.android.gms.common.internal.Preconditions;

public final class SplittingIterator implements Iterator {
    // 1 = ready, 2 = not ready, 3 = done, 4 = failed
    public int state;
    public String nextToken;
    /**
     * Index where the next separator search begins. It becomes -1 once the input is used up.
     */
    public int start;
    public final CharSequence input;
    public final Trimmer trimmer;
    /**
     * Tokens still allowed; Integer.MAX_VALUE means there is no cap.
     */
    public int limit;
    public final TaggedHandler splitter;

    public SplittingIterator(TaggedHandler splitter, Splitter strategy, CharSequence input) {
        this.splitter = splitter;
        this.state = 2;
        this.start = 0;
        this.trimmer = (Trimmer) strategy.trimmer;
        this.limit = Integer.MAX_VALUE;
        this.input = input;
    }

    @Override
    public final boolean hasNext() {
        int state = this.state;
        boolean found = false;
        // State 4 is set before computing and only replaced on success, so it remains if a
        // previous computation threw, and hasNext then refuses to continue.
        Preconditions.checkState(state != 4);
        // Ordinal 0 returns true with the cached token, ordinal 2 returns false, and any other
        // ordinal computes the next token.
        int ordinal = FirestoreQueries.toOrdinal(this.state);
        if (ordinal != 0) {
            if (ordinal != 2) {
                this.state = 4;
                int start = this.start;
                String token;
                while (true) {
                    int end = this.start;
                    if (end == -1) {
                        this.state = 3;
                        token = null;
                        break;
                    }
                    CharSeparator charSeparator = (CharSeparator) splitter.target;
                    CharSequence toSplit = this.input;
                    int length = toSplit.length();
                    Checks.checkPositionIndex(end, length);
                    // find the next separator
                    while (true) {
                        if (end >= length) {
                            end = -1;
                            break;
                        }
                        if (charSeparator.isSeparator(toSplit.charAt(end))) {
                            break;
                        }
                        end++;
                    }
                    // With no separator left, the token runs to the end of the input and start
                    // becomes -1, so the next call reports done. With ',' as the separator and a
                    // trimmer that matches spaces, "a, b" yields "a" and then "b".
                    if (end == -1) {
                        end = toSplit.length();
                        this.start = -1;
                    } else {
                        this.start = end + 1;
                    }
                    int next = this.start;
                    if (next == start) {
                        // empty match: skip ahead one character
                        next++;
                        this.start = next;
                        if (next > toSplit.length()) {
                            this.start = -1;
                        }
                        continue;
                    }
                    CharPredicate trim;
                    // Cuts matched characters from the front of the token, then the loop below
                    // cuts them from the back.
                    while (true) {
                        trim = this.trimmer;
                        if (start >= end || !trim.matches(toSplit.charAt(start))) {
                            break;
                        }
                        start++;
                    }
                    for (; end > start && trim.matches(toSplit.charAt(end - 1)); end--) {}
                    int limit = this.limit;
                    if (limit == 1) {
                        // last allowed piece takes the rest of the input
                        end = toSplit.length();
                        this.start = -1;
                        for (; end > start && trim.matches(toSplit.charAt(end - 1)); end--) {}
                    } else {
                        // Each token taken before the last one reduces the cap. For example, limit
                        // 2 on "a,b,c" gives "a" and then "b,c".
                        this.limit = limit - 1;
                    }
                    token = toSplit.subSequence(start, end).toString();
                    break;
                }
                this.nextToken = token;
                if (this.state != 3) {
                    this.state = 1;
                    found = true;
                }
                return found;
            }
            return found;
        }
        return true;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Returns to the not-ready state so the next hasNext computes a fresh token, and clears
        // the cached reference.
        state = 2;
        String result = nextToken;
        nextToken = null;
        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
