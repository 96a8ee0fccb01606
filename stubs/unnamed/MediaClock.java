// Stand-in for media3's Clock (library insides merged into UserRepository); plain.
package unnamed;

public interface MediaClock {
}
