// Stand-in for gRPC's Context.Storage (library insides merged into ContextStorageHolder, GlobalLogs); plain.
package unnamed;

public abstract class BaseLogger {
}
