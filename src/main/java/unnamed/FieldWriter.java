/*
 * Declares one callback that writes an object into a BooleanKeySet.
 */
package unnamed;

public interface FieldWriter {
    void write(Object obj, BooleanKeySet intArrayList);
}
