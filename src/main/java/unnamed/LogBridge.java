/*
 * Implements a(tag, str) by passing both strings unchanged to cg1.a.
 */
package unnamed;

public final class LogBridge implements yads.fg1 {
    public final void a(String tag, String str) {
        yads.cg1.a(tag, str);
    }
}
