// Stand-in for media3's TransformationRequest (library insides merged into ByteBlockQueue); plain.
package unnamed;

public class SplitList {
}
