package unnamed;

public interface ValueSupplier {

    /**
     * Gets a result.
     */
    Object provide();

    /** The same result under the name its callers use (AudioFocusManager). */
    default Object get() {
        return provide();
    }
}
