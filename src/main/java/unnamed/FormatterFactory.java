package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.Supplier;

/**
 * Makes CrashReporter's per-thread date formats, by kind: 0 the client time, 1 the day, 2 the hour.
 */
public final class FormatterFactory implements Supplier<SimpleDateFormat> {
    public final int kind;

    public FormatterFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final SimpleDateFormat get() {
        switch (this.kind) {
            case 0:
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            case 1:
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            default:
                return new SimpleDateFormat("HH", Locale.US);
        }
    }
}
