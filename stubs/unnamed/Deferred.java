// Stand-in for Firebase components' Deferred (library insides merged into UserRepository); plain.
package unnamed;

public interface Deferred {
}
