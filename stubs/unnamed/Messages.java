// Stand-in for the shrinker's outlined message builder used by media3: a prefix followed by a number.
package unnamed;

public final class Messages {
    private Messages() {
    }

    public static String withNumber(int number, String prefix) {
        return prefix + number;
    }
}
