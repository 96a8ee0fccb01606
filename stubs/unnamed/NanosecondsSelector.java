// Stand-in for the selector of a Timestamp's nanoseconds in its comparisons (library insides: unnamed.Timestamp); plain.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class NanosecondsSelector implements Function1 {
    public static final NanosecondsSelector INSTANCE = new NanosecondsSelector();

    @Override
    public Object invoke(Object timestamp) {
        return ((Timestamp) timestamp).nanoseconds;
    }
}
