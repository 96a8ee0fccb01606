// Stand-in for core's TraceCompat class-init read (library insides merged into TaskRunnable2); plain.
package unnamed;

public final class TraceFlags {
    public static int level;
}
