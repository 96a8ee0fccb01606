// Stand-in for protobuf's Schema (library insides merged into CompositeDelegate); plain.
package unnamed;

public interface MessageSchema {
    void writeTo(Object message, CompositeDelegate writer);

    void mergeFrom(Object message, Object other);

    void makeImmutable(Object message);
}
