// Stand-in for Glide's LogTime statics (library insides merged into BitmapEncoder); plain.
package unnamed;

public final class LogTimer {
    public static int timeBase;
}
