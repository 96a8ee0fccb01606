/*
 * Interface that extends Callback without adding any methods.
 */
package unnamed;

public interface Callback2 extends Callback {}
