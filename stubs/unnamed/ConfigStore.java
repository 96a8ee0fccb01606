// Stand-in for a library's shared configuration store (library insides merged into ConfigHolder4, TokenValidator); plain.
package unnamed;

public class ConfigStore {
    /** The shared instance, made on first use. */
    public static ConfigStore e;
}
