// Stand-in for media3's VideoGraph (library insides merged into CallSessionFactory); plain.
package unnamed;

public interface CallSession {
}
