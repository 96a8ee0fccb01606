// Stand-in for appcompat's resources flusher flags (library insides merged into ResourcesGuard); plain.
package unnamed;

public final class ResourceFlags {
    public static int value;
}
