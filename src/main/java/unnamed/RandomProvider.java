package unnamed;

import java.util.Random;

/**
 * Subclasses decide which Random instance backs the provider.
 */
public abstract class RandomProvider extends kotlin.random.Random {
  /** Returns the {@link java.util.Random} instance backing this provider. */
  public abstract Random getRandom();
}
