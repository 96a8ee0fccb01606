// Stand-in for Firebase components' events Publisher (library insides merged into UserRepository); plain.
package unnamed;

public interface Publisher {
}
