/*
 * A two-state value whose ordinals run UNREACHABLE, then REACHABLE.
 */
package unnamed;

public enum Reachability {
 UNREACHABLE,
 REACHABLE;

}
