// Stand-in for Glide's ResourceEncoder (library insides merged into BitmapEncoder); plain.
package unnamed;

public interface ResourceEncoder extends FileEncoder {
    /** The encode strategy as its ordinal (2: transformed). */
    int getFormatSupport(Options options);
}
