/*
 * Holds a DocumentKey with an int code, alongside two shared ModelComparator instances built from
 * 10 and 11.
 */
package unnamed;

public final class TagPair {

    public static final ModelComparator FIRST_KIND = new ModelComparator(10);
    public static final ModelComparator SECOND_KIND = new ModelComparator(11);
    public final DocumentKey payload;
    public final int code;

    public TagPair(DocumentKey key, int i) {
        payload = key;
        code = i;
    }
}
