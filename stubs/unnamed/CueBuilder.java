// Stand-in for media3's Cue.Builder (library insides merged into VoiceMessagePlayer); plain.
package unnamed;

public class CueBuilder {
    public CharSequence text;
    public float line;
    public int lineType;
    public int lineAnchor;
    public float position;
    public float size;
    public float textSize;
    public int textSizeType;
    public int verticalType;

    public CueBuilderResult build() {
        // Passes 0 for position anchor, bitmap height and window colour, where media3's builder
        // uses its unset values and black.
        return new CueBuilderResult(text, null, null, null, line, lineType, lineAnchor, position, 0, textSizeType, textSize, size, 0f, false, 0, verticalType, 0f);
    }
}
