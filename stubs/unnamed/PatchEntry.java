// Stand-in for Firestore's OverlayedDocument (library insides merged into ParamBundle); plain.
package unnamed;

public final class PatchEntry {
    /** The document with its overlay applied. */
    public final Object value;

    public PatchEntry(Object value) {
        this.value = value;
    }
}
