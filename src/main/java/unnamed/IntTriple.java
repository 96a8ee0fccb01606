/*
 * Exposes three int values through primary, secondary and tertiary getters.
 */
package unnamed;

public interface IntTriple {
  int getPrimary();

  int getSecondary();

  int getTertiary();
}
