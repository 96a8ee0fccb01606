/*
 * Abstract hooks for comparing two list versions by position: subclasses give both sizes and say
 * whether items match in identity and in content, and getChangePayload returns null unless
 * overridden.
 */
package unnamed;

public abstract class ListDiffCallback {
    public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

    public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return null;
    }

    public abstract int getNewListSize();

    public abstract int getOldListSize();
}
