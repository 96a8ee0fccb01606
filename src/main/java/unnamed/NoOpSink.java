/*
 * Empty implementation of yads.nv1 that adds no state or behavior.
 */
package unnamed;

public final class NoOpSink implements yads.nv1 {}
