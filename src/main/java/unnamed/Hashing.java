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

    /** The profile chip's text: the bare name. */
    public static String orientationLabel(String orientation) {
        return toLabel(orientation);
    }

    /** The emoji that the dropdowns show before the name; "\u2661" for a name they don't list. */
    public static String orientationIcon(String orientation) {
        String[] names = {"Straight", "Gay", "Lesbian", "Bisexual", "Asexual", "Queer", "Pansexual", "Prefer not to say"};
        String[] icons = {"\ud83d\udc6b", "\ud83d\udc68\u200d\u2764\ufe0f\u200d\ud83d\udc68", "\ud83d\udc69\u200d\u2764\ufe0f\u200d\ud83d\udc69",
                "\ud83d\udc96", "\ud83d\udda4", "\ud83c\udf08", "\ud83e\ude77", "\ud83d\udd12"};
        String name = toLabel(orientation);
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(name)) {
                return icons[i];
            }
        }
        return "\u2661";
    }
}
