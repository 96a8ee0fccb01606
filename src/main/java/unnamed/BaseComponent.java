/*
 * Abstract base that adds nothing to the Disposable2 contract.
 */
package unnamed;

public abstract class BaseComponent implements Disposable2 {
}
