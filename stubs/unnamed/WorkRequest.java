// Stand-in for Glide's Priority (library insides merged into Worker); plain.
package unnamed;

public final class WorkRequest {
}
