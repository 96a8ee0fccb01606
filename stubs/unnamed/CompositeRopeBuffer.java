// Stand-in for protobuf's composite (rope) buffer (library insides merged into RopeBuffer); plain.
package unnamed;

public abstract class CompositeRopeBuffer extends RopeBuffer {
}
