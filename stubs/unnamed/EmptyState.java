// Stand-in for androidx.customview's AbsSavedState.EMPTY_STATE instance (library insides merged into AbsSavedState); plain.
package unnamed;

public final class EmptyState extends AbsSavedState {
}
