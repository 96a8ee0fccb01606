// Stand-in for a media3 extractor's value reader interface (library insides merged into LongRingBuffer); plain.
package unnamed;

public interface NibbleSource {
    int getPrimary();

    int getSecondary();

    int getTertiary();
}
