// Stand-in for media3 transformer's CompositionSettings (library insides merged into UserRepository); plain.
package unnamed;

public final class CompositionSettings {
}
