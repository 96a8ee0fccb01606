package unnamed;

/**
 * Supplies a value on demand. Callers must cast the Object result.
 */
public interface ValueProvider {

    Object get();

}
