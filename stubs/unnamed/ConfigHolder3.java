// Stand-in for a Room database builder setting (library insides merged into KeyedRegistry); plain.
package unnamed;

public final class ConfigHolder3 {
}
