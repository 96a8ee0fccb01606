// Stand-in for a media3 static that VideoCacheManager reads and ignores; plain.
package unnamed;

public final class wa6 {
    public static int a;
}
