/*
 * Checked exception that carries only a message, handed to Exception.
 */
package unnamed;

public final class ConfigurationException extends Exception {
    public ConfigurationException(String str) {
        super(str);
    }
}
