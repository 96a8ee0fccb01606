// Stand-in for Firebase's UserAgentPublisher (library insides merged into UserRepository); plain.
package unnamed;

public interface UserAgentPublisher {
    String getUserAgent();
}
