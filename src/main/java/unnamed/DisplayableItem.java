/*
 * Abstract item whose toString returns describe(), so each subclass supplies its own text.
 */
package unnamed;

public abstract class DisplayableItem extends ts1 {
    public static final ItemCompanion Companion = new ItemCompanion();

    public abstract String describe();

    public String toString() {
        return describe();
    }
}
