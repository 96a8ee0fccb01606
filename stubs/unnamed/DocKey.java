// Stand-in for Firestore's DocumentKey (library insides merged into TaggedHandler); plain.
package unnamed;

public class DocKey implements Comparable<DocKey> {
    public final DocPath path;

    public DocKey(DocPath path) {
        this.path = path;
    }

    @Override
    public int compareTo(DocKey other) {
        // Orders keys by the slash-joined path text, not segment by segment as Firestore does.
        return String.join("/", path.segments).compareTo(String.join("/", other.path.segments));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocKey && path.equals(((DocKey) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
