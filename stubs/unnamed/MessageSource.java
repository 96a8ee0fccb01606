// Stand-in for protobuf's MessageLite (library insides merged into CompositeDelegate); plain.
package unnamed;

public interface MessageSource {
}
