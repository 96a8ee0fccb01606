// Stand-in for a library dialog that reports a toggle to its handler (library insides merged into TaggedAdapter); plain.
package unnamed;

public class ToggleOwner {
    public Handler d0;
    public Object I;

    public interface Handler {
        void i(Object key, boolean on);
    }
}
