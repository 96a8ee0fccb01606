/*
 * Anything that can report its current state as a StateSnapshot.
 */
package unnamed;

public interface StateSource {

    StateSnapshot snapshot();
}
