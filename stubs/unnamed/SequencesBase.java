// Stand-in for the base part of kotlin's SequencesKt facade (stdlib insides merged into SequencesKt); plain.
package unnamed;

public abstract class SequencesBase {
}
