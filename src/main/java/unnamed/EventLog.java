/*
 * Sends trace events for one owner to a java.util.logging logger, mapping each event's severity to
 * a level and prefixing the message with the owner in brackets. The constructor records a creation
 * event right away, which appears if its level is enabled.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import com.google.android.gms.common.internal.Preconditions;

/** Writes the trace events of an owner to java.util.logging. */
public final class EventLog {
    /**
     * The logger is named after CompatUtils, so that logger's configured level decides which of
     * these entries appear.
     */
    public static final Logger LOG = Logger.getLogger(CompatUtils.class.getName());
    public final Object lock = new Object();
    public final LogOwner owner;

    public EventLog(LogOwner owner, long startTimeNanos, String description) {
        Preconditions.checkNotNull(description, "description");
        this.owner = owner;
        // Creation is logged as the description followed by created, stamped with the given start
        // time.
        String createdDescription = description.concat(" created");
        EntryKind severity = EntryKind.CT_INFO;
        Preconditions.checkNotNull(createdDescription, "description");
        writeEntry(new ChannelTraceEvent(createdDescription, severity, startTimeNanos, null));
    }

    public final void writeEntry(ChannelTraceEvent entry) {
        Level level;
        // Severity ordinals 2 and 3 log at FINER and FINE, all others at FINEST
        switch (entry.severity.ordinal()) {
            case 2:
                level = Level.FINER;
                break;
            case 3:
                level = Level.FINE;
                break;
            default:
                level = Level.FINEST;
        }
        synchronized (lock) {
        }
        log(owner, level, entry.description);
    }

    public static void log(LogOwner owner, Level level, String message) {
        // The message is only built when the level is enabled, so a disabled level costs one
        // check.
        if (LOG.isLoggable(level)) {
            StringBuilder messageB = new StringBuilder();
            // Example: an owner printing as chan-1 and the message ready give [chan-1] ready.
            messageB.append('[').append(owner).append(']').append(' ').append(message);
            LogRecord record = new LogRecord(level, messageB.toString());
            record.setLoggerName(LOG.getName());
            // Source class and method are set explicitly to the logger name and log, so the record
            // carries these fixed values instead of a caller inferred at log time.
            record.setSourceClassName(LOG.getName());
            record.setSourceMethodName("log");
            LOG.log(record);
        }
    }
}
