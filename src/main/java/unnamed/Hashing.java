package unnamed;

/**
 * Orientation labels: the dropdowns and filter chips show an emoji before the name
 * ("\ud83d\udc6b Straight"), profiles store the bare name ("Straight").
 */
public final class Hashing {

    /** The name without its leading emoji and spaces; null gives "". */
    public static String toLabel(String label) {
        return label == null ? "" : label.replaceFirst("^[^\\p{L}]+", "").trim();
    }
}
