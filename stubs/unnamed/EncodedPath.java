// Stand-in for Firestore's EncodedPath (library insides merged into MultiTask); plain: the path as stored in target_documents.
package unnamed;

public final class EncodedPath {
    public static String encode(String path) {
        return path;
    }

    public static String encode(DocPath path) {
        return encode(String.join("/", path.segments));
    }
}
