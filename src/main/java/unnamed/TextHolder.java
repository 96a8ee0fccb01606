package unnamed;

/**
 * Simple immutable container for a single string.
 */
public final class TextHolder {
    public final String text;

    /**
     * Holds one string, which may be null; the constructor does not check it.
     */
    public TextHolder(String text) {
        this.text = text;
    }
}
