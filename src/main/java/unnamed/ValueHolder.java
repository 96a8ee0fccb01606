/*
 * Pairs an untyped value with an Owner reference in two public, mutable fields.
 */
package unnamed;

public final class ValueHolder {

  public Object value;

  public Owner source;
}
