// Stand-in for Firestore's callable task body (library insides merged into DispatchRunnable); plain.
package unnamed;

public interface DocumentFetchTask {
    Object execute() throws Exception;
}
