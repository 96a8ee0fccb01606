/*
 * Interface pairing an Object value with a descriptor of type gr3.
 */
package unnamed;

public interface PairSource {
    Object getValue();

    gr3 getDescriptor();
}
