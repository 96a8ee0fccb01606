/*
 * Abstract subclass of AtomicUpdater that passes its int argument straight to the parent
 * constructor.
 */
package unnamed;

public abstract class IndexedAbstractBase extends AtomicUpdater {
	public IndexedAbstractBase(int n){
		super(n);
	}
}
