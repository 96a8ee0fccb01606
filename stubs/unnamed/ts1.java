// Stand-in for a library base type named ts1 in the merged code (library insides merged into DisplayableItem); plain.
package unnamed;

public abstract class ts1 {
}
