// Stand-in for a library holder of SessionOptions (library insides merged into TaggedHandler); plain.
package unnamed;

public class OptionsHolder {
    public Object options;
}
