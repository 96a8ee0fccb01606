// Stand-in for media3's Clock (library insides merged into BufferSeeker); plain.
package unnamed;

public interface TimingSource {
}
