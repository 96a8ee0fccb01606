/*
 * Immutable holder for a single cn1 delegate given at construction.
 */
package unnamed;

public final class DelegateHolder {

    public final cn1 delegate;

    public DelegateHolder(cn1 delegate) {
        this.delegate = delegate;
    }
}
