// Stand-in for media3's TtmlRegion (library insides merged into VoiceMessagePlayer); plain.
package unnamed;

public class CueStyle {
    public float position;
    public float line;
    public int lineType;
    public int lineAnchor;
    public float width;
    public float height;
    public int textSizeType;
    public float textSize;
    public int verticalType;
}
