/*
 * Formats messages for one log tag behind a bracketed component prefix. The constructor works out
 * the lowest priority at which the tag is loggable, so each level method filters with a single
 * comparison.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * Logger for a fixed tag that prefixes messages with bracketed components
 * and picks the lowest level loggable for its tag.
 */
public final class TaggedLogger {
    public final String prefix;
    public final String tag;
    public final int level;

    public TaggedLogger(String tag, String... components) {
        int componentsLength = components.length;

        String prefix2;
        if (componentsLength == 0) {
            prefix2 = "";
        } else {
            final StringBuilder sb = new StringBuilder();
            sb.append('[');

            for (int i = 0; i < componentsLength; i++) {
                String component = components[i];
                // The length check puts a comma before every component after the first, so a and b
                // give "[a,b] "; an empty first component suppresses that comma, so "" and b give
                // "[b] ".
                if (sb.length() > 1) sb.append(",");
                sb.append(component);
            }
            sb.append("] ");
            prefix2 = sb.toString();
        }

        this.prefix = prefix2;
        this.tag = tag;
        final int tagLen = tag.length();
        boolean valid2 = tagLen <= 23;

        if (!valid2) {
            throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", tag, 23));
        }
        // Scans priorities 2 through 7 for the first one Log.isLoggable accepts; if none does,
        // level ends at 8 and verbose, debug and info all do nothing.
        int level = 2;
        while (level <= 7) {
            if (Log.isLoggable(tag, level)) break;
            ++level;
        }

        this.level = level;
    }

    public final void verbose(String msgTemplate, Object... msgArgs) {
        if (level <= Log.VERBOSE) {
            log(msgTemplate, msgArgs);
        }
    }

    public final void debug(String msgTemplate, Object... msgArgs) {
        if (level <= Log.DEBUG) {
            log(msgTemplate, msgArgs);
        }
    }

    public final void info(String msgTemplate, Object... msgArgs) {
        if (level <= Log.INFO) {
            log(msgTemplate, msgArgs);
        }
    }

    public final void log(String msgTemplate, Object... msgArgs) {
        String str;
        // String.format runs only when arguments are given, so a template with no arguments is
        // used literally even if it contains percent signs.
        str = msgArgs.length > 0 ?
                String.format(Locale.US, msgTemplate, msgArgs) :
                msgTemplate;
        // the prefixed line is built but not written anywhere
        prefix.concat(str);
    }
}
