/*
 * Names three integer encoding modes and carries no behaviour of its own.
 */
package unnamed;

public enum IntEncoding {
  DEFAULT,
  SIGNED,
  FIXED
}
