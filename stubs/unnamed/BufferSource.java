// Stand-in for media3's audio buffer source (library insides merged into BufferSeeker); plain.
package unnamed;

public interface BufferSource {
}
