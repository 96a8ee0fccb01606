/*
 * Base for one-argument object transforms, whose toString gives simple name, "@" and hex hash,
 * such as "Upper@1b6d3586".
 */
package unnamed;

public abstract class Transformer {
    public abstract Object transform(Object value);

    @Override
    public final String toString() {
        String simpleName = getClass().getSimpleName();
        return simpleName + "@" + Integer.toHexString(hashCode());
    }
}
