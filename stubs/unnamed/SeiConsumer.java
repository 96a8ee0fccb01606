// Stand-in for media3's SEI message consumer (library insides merged into SwitchCallback); plain.
package unnamed;

public interface SeiConsumer {
    void consume(long presentationTimeUs, ByteCursor data);
}
