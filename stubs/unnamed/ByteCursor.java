// Stand-in for media3's ParsableByteArray (library insides merged into SwitchCallback); plain.
package unnamed;

public class ByteCursor {
    public byte[] data;
    public int position;
    public int limit;
}
