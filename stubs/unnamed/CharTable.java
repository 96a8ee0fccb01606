// Stand-in for Glide's Util hex character table (library insides merged into StartupTask); plain.
package unnamed;

public final class CharTable {
    public static final char[] chars = "0123456789abcdef".toCharArray();
}
