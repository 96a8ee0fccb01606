// Stand-in for Firestore's ResourcePath (library insides merged into TaggedHandler); plain.
package unnamed;

import java.util.List;

public class DocPath {
    public final List<String> segments;

    public DocPath(List<String> segments) {
        this.segments = segments;
    }

    public String lastSegment() {
        return segments.get(segments.size() - 1);
    }

    public String getId() {
        return lastSegment();
    }

    public DocPath popLast() {
        return new DocPath(segments.subList(0, segments.size() - 1));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocPath && segments.equals(((DocPath) other).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }
}
