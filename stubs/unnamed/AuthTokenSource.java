// Stand-in for Firebase's InternalAuthProvider (library insides merged into RetryHelper); plain.
package unnamed;

public interface AuthTokenSource {
}
