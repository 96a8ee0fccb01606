package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CharRange extends BaseCharRange {
    static {
        new CharRange('\u0001', (char) 0);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CharRange)) {
            return false;
        }
        char c = this.from;
        char c2 = this.to;
        if (Intrinsics.compare(c, c2) > 0) {
            CharRange charRange = (CharRange) other;
            if (Intrinsics.compare(charRange.from, charRange.to) > 0) {
                return true;
            }
        }
        CharRange charRange2 = (CharRange) other;
        if (c == charRange2.from && c2 == charRange2.to) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        char c = this.from;
        char c2 = this.to;
        if (Intrinsics.compare(c, c2) > 0) {
            return -1;
        }
        return c2 + (c * 31);
    }

    @Override
    public String toString() {
        return this.from + ".." + this.to;
    }

    public CharRange(char start, char end) {
        super(start, end);
    }
}
