// Stand-in for Firebase components' RestrictedPublisher (library insides merged into UserRepository); plain.
package unnamed;

public final class RestrictedPublisher implements Publisher {
}
