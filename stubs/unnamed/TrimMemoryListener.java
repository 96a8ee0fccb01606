// Stand-in for androidx core's trim-memory listener (library insides merged into TrimMemoryRegistry); plain.
package unnamed;

public interface TrimMemoryListener {
}
