// Stand-in for Glide's Option: a keyed load option with a default and its cache-key updater (library insides: Options, BitmapEncoder); plain.
package unnamed;

public final class Option {
    /** Leaves the digest unchanged: the option does not take part in cache keys. */
    public static final OptionUpdater DEFAULT_UPDATER = (keyBytes, value, messageDigest) -> {
    };

    public final String key;
    public final Object defaultValue;
    public final OptionUpdater updater;
    /** The key's UTF-8 bytes, cached on first digest. */
    public volatile byte[] keyBytes;

    public Option(String key, Object defaultValue, OptionUpdater updater) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.updater = updater;
    }

    public static Option withDefault(Object defaultValue, String key) {
        return new Option(key, defaultValue, DEFAULT_UPDATER);
    }
}
