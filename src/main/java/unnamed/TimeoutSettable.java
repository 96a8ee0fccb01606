/*
 * Extends Timed with no members of its own.
 */
package unnamed;

public interface TimeoutSettable extends Timed {}
