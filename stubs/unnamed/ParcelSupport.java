// Stand-in for Firestore's DirectionalIndexByteEncoder (library insides merged into BufferedStreamPair); plain.
package unnamed;

public abstract class ParcelSupport {
}
