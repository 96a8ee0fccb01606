// Stand-in for the selector of a Timestamp's seconds in its comparisons (library insides: unnamed.Timestamp); plain.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SecondsSelector implements Function1 {
    public static final SecondsSelector INSTANCE = new SecondsSelector();

    @Override
    public Object invoke(Object timestamp) {
        return ((Timestamp) timestamp).seconds;
    }
}
