package unnamed;

public interface ValueSupplier {

    /**
     * Gets a result.
     */
    Object provide();
}
