// Stand-in for media3's RendererCapabilities format-support check (library insides merged into PrioritizedTask); plain.
package unnamed;

public final class SupportFlags {
    /** The format-support bits (the low three) say handled (4), or exceeds capabilities (3) where that is allowed. */
    public static boolean isSupported(int supportFlags, boolean allowExceedsCapabilities) {
        int formatSupport = supportFlags & 7;
        return formatSupport == 4 || (allowExceedsCapabilities && formatSupport == 3);
    }
}
