/*
 * Joins PrimaryListener and SecondaryListener into one type and adds no members of its own.
 */
package unnamed;

public interface CombinedListener extends PrimaryListener, SecondaryListener {
}
