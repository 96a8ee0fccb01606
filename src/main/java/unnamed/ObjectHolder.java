/*
 * A mutable one-value box whose public field starts out null.
 */
package unnamed;

public final class ObjectHolder {
    public Object value;
}
