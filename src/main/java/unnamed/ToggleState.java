/*
 * Pairs a DocumentKey with a mutable flag that starts false.
 */
package unnamed;

public final class ToggleState {
  public final DocumentKey host;
  public boolean enabled;

  public ToggleState(final DocumentKey host) {
    this.host = host;
  }
}
