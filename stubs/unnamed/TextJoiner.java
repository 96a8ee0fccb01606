// Stand-in for Guava's Joiner (kind 1: plain separator join) and the string-concatenation helpers that R8 merged beside it.
package unnamed;

import java.util.Iterator;

public final class TextJoiner {
    public final String separator;
    public final int kind;

    public TextJoiner(String separator, int kind) {
        this.separator = separator;
        this.kind = kind;
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String join(String... parts) {
        return concat(parts);
    }

    /**
     * A null part is appended as the text null here, whereas Guava's Joiner throws
     * NullPointerException.
     */
    public StringBuilder appendTo(StringBuilder builder, Iterator parts) {
        if (parts.hasNext()) {
            builder.append(parts.next());
            while (parts.hasNext()) {
                builder.append(this.separator).append(parts.next());
            }
        }
        return builder;
    }
}
