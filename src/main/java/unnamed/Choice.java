/*
 * Immutable label with enabled and read-only flags, all fixed by the constructor.
 */
package unnamed;

public final class Choice {
    public final boolean enabled;
    public final boolean readOnly;

    public final String label;

    public Choice(String label, boolean enabled, boolean readOnly) {
        this.label = label;
        this.enabled = enabled;
        this.readOnly = readOnly;
    }
}
