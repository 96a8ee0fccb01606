package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

/**
 * Stores the Context storage instance, will fall back to the default storage if override is not
 * present.
 */
public abstract class ContextStorageHolder {
  /**
   * Chosen once during class initialization and never reassigned.
   */
  public static final BaseLogger storage;

  static {
    BaseLogger selectedStorage;
    // Holds the lookup failure so it can be logged only after the final field has been assigned.
    AtomicReference<Throwable> deferredStorageFailure = new AtomicReference<>();
    try {
      selectedStorage =
          Class.forName("io.grpc.override.ContextStorageOverride")
              .asSubclass(BaseLogger.class)
              .getConstructor()
              .newInstance();
    } catch (final ClassNotFoundException e) {
      // A missing override class is the normal case and falls back to GlobalLogs, so the failure
      // is logged only at FINE.
      deferredStorageFailure.set(e);
      selectedStorage = new GlobalLogs();
    } catch (final Exception e) {
      // This is an indication the override is there, but it is broken somehow
      throw new RuntimeException("Storage override failed to initialize", e);
    }
    storage = selectedStorage;
    Throwable failure = deferredStorageFailure.get();
    if (failure != null) {
      java.util.logging.Logger.getLogger(ContextStorageHolder.class.getName()).log(
          Level.FINE,
          "Storage override doesn't exist. Using default",
          failure);
    }
  }
}
