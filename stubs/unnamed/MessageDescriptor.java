// Stand-in for protobuf's Parser (library insides merged into LazyByteStream, MessageActionController); plain.
package unnamed;

public interface MessageDescriptor {
}
