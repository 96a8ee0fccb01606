// Stand-in for Firestore's ResourcePath (library insides merged into TaggedAdapter); plain.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ResourcePathValue {
    public final List<String> c;

    public ResourcePathValue(List<String> segments) {
        this.c = segments;
    }

    /** Splits a slash-separated path, skipping empty segments. */
    public static ResourcePathValue fromString(String path) {
        ArrayList<String> segments = new ArrayList<>();
        for (String segment : Arrays.asList(path.split("/"))) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return new ResourcePathValue(segments);
    }

    public String g(int index) {
        return c.get(index);
    }

    @Override
    public String toString() {
        return String.join("/", c);
    }
}
