/*
 * Single-method mapping from one object to another, with equals redeclared as part of the
 * contract.
 */
package unnamed;

public interface ValueMapper {
    Object apply(Object obj);

    @Override
    boolean equals(Object obj);
}
