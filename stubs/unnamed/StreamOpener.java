// Stand-in for media3's TransformerVideoGraph (library insides merged into ChannelPlayer); plain.
package unnamed;

public interface StreamOpener {
    StreamHandle openStream(int inputIndex) throws StreamException;

    void rewind();
}
