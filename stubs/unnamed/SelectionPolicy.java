// Stand-in for a library interface that CodecAdapter implements (library insides merged into CodecAdapter); plain: no member is called through it.
package unnamed;

public interface SelectionPolicy {
}
