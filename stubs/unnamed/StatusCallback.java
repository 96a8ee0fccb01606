// Stand-in for a library's status callback interface (library insides merged into GroupJoinCallback); plain.
package unnamed;

public interface StatusCallback {
}
