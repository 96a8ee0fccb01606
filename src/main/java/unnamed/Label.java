/*
 * Holds one text string; FIELD_INDEX_KEY is 0 written in base 36, that is "0".
 */
package unnamed;

public final class Label {
    public static final String FIELD_INDEX_KEY;
    public final String text;

    static {
        int i = v04.a;
        FIELD_INDEX_KEY = Integer.toString(0, 36);
    }

    public Label(String text) {
        this.text = text;
    }
}
