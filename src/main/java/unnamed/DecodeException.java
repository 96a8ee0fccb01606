/*
 * Abstract checked exception with no members; only concrete subclasses can be thrown.
 */
package unnamed;

public abstract class DecodeException extends Exception {}
