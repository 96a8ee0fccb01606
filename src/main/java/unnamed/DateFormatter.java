package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates shown in account messages, e.g. when a scheduled deletion takes effect. */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(new Date(timeMillis));
    }
}
