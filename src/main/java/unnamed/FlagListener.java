/*
 * Receives a flag's id and its new enabled state when the flag changes.
 */
package unnamed;

public interface FlagListener {
    void onFlagChanged(String id, boolean enabled);
}
