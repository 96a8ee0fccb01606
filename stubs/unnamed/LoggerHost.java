// Stand-in for the library class whose name LoggerHolder's java.util.logging logger takes (library insides merged into LoggerHolder); plain.
package unnamed;

public final class LoggerHost {
}
