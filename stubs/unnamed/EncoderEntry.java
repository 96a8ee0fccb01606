// Stand-in for Glide's registry entry (data class and its handler) (library insides merged into TaggedAdapter); plain.
package unnamed;

public final class EncoderEntry {
    public final Class dataClass;
    public final FormatSupportChecker handler;

    public EncoderEntry(Class dataClass, FormatSupportChecker handler) {
        this.dataClass = dataClass;
        this.handler = handler;
    }
}
