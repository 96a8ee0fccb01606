// Stand-in for an R8-merged media3 lambda class: kind 14 names an extractor by its simple class name; DEFAULT is the loudness-parameter updater that keeps the codec's parameters.
package unnamed;

import android.os.Bundle;

import java.util.function.Function;

public final class SharedCallback implements Function {
    public static final SharedCallback DEFAULT = new SharedCallback(0);

    public final int kind;

    public SharedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        if (this.kind == 14) {
            return value.getClass().getSimpleName();
        }
        return (Bundle) value;
    }
}
