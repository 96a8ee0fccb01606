// Stand-in for media3 transformer's frame-metadata listener (library insides merged into SessionHolder); plain.
package unnamed;

public interface FieldRecord {
}
