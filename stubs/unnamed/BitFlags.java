// Stand-in for the media3 static flag that CommandRunner reads before each event (library insides merged into CommandRunner); plain.
package unnamed;

public final class BitFlags {
    public static int value;
}
