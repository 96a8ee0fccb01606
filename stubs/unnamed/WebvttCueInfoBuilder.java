// Stand-in for media3's WebvttCueParser.WebvttCueInfoBuilder (library insides merged into TaggedHandler); plain.
package unnamed;

public class WebvttCueInfoBuilder {
    public CharSequence text;

    public CueBuilder toCueStyle() {
        CueBuilder builder = new CueBuilder();
        builder.text = text;
        return builder;
    }
}
