/*
 * Result listener that adds no behavior of its own.
 */
package unnamed;

public final class NoOpCallback implements ResultListener {
}
