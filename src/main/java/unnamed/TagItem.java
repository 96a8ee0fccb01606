package unnamed;

/** A hashtag found by search: its name without "#" and how many posts carry it. */
public final class TagItem {
    public final String name;
    public final int count;

    public TagItem(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
