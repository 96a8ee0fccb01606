// Stand-in for media3 transformer's frame source base (library insides merged into SessionHolder); plain.
package unnamed;

public abstract class FieldSource {
}
