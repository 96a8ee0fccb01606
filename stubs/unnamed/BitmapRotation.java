// Stand-in for media3's TimestampIterator (for bitmap input) (library insides merged into w53); plain.
package unnamed;

public interface BitmapRotation {
}
