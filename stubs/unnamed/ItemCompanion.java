// Stand-in for the Kotlin companion of DisplayableItem's library type (library insides merged into DisplayableItem); plain.
package unnamed;

public final class ItemCompanion {
}
