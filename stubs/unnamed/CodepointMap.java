// Stand-in for emoji2's MetadataRepo.Node, the codepoint trie (library insides merged into MediaDataManager); plain.
package unnamed;

import android.util.SparseArray;

public class CodepointMap {
    public final SparseArray<CodepointMap> children;
    public MetadataItem item;

    public CodepointMap(int capacity) {
        children = new SparseArray<>(capacity);
    }

    /** Puts item at the end of the path of its codepoints start..end. */
    public void add(MetadataItem item, int start, int end) {
        int codepoint = item.getCodepointAt(start);
        CodepointMap child = children.get(codepoint);
        if (child == null) {
            child = new CodepointMap(1);
            children.put(codepoint, child);
        }
        if (end > start) {
            child.add(item, start + 1, end);
        } else {
            child.item = item;
        }
    }
}
