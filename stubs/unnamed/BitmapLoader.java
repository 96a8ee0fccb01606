// Stand-in for media3's BitmapLoader (library insides merged into UserRepository); plain.
package unnamed;

public interface BitmapLoader {
}
