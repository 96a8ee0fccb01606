// Stand-in for gRPC's InternalLogId (library insides merged into EventLog, HelperProvider); plain: a name and a number.
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public class LogOwner {
    public static final AtomicLong nextId = new AtomicLong();

    public final String typeName;
    public final long id;

    public LogOwner(String typeName) {
        this.typeName = typeName;
        this.id = nextId.incrementAndGet();
    }

    @Override
    public String toString() {
        return typeName + "<" + id + ">";
    }
}
