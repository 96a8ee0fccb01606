// Stand-in for androidx recyclerview's ConcatAdapter (not in recyclerview 1.1.0); plain.
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Shows the given adapters one after another in one list. Each child's view types get their own
 * type here, holders go back to the adapter that made them, and any change in a child refreshes
 * the whole list.
 */
public final class ConcatAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<RecyclerView.Adapter> adapters;
    private final ArrayList<RecyclerView.Adapter> typeAdapters = new ArrayList<>();
    private final ArrayList<Integer> typeLocal = new ArrayList<>();
    private final WeakHashMap<RecyclerView.ViewHolder, RecyclerView.Adapter> owners = new WeakHashMap<>();

    public ConcatAdapterWrapper(RecyclerView.Adapter... adapters) {
        this.adapters = new ArrayList<>(Arrays.asList(adapters));
        // Any change in a child refreshes the whole list here, unlike ConcatAdapter, which passes
        // each ranged change on with its position shifted past the items of the adapters before
        // it.
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };
        for (RecyclerView.Adapter adapter : this.adapters) adapter.registerAdapterDataObserver(observer);
    }

    /** The holder's position within the adapter that bound it, or -1 when it has none. */
    public static int localPosition(RecyclerView.ViewHolder holder) {
        // Subtracts the item counts of the adapters ahead of the owner, as
        // getBindingAdapterPosition does under ConcatAdapter: with children of 3 and 5 items,
        // overall position 4 gives 1.
        int position = holder.getAdapterPosition();
        if (position < 0 || !(holder.itemView.getParent() instanceof RecyclerView)) return position;
        RecyclerView.Adapter outer = ((RecyclerView) holder.itemView.getParent()).getAdapter();
        if (!(outer instanceof ConcatAdapterWrapper)) return position;
        ConcatAdapterWrapper concat = (ConcatAdapterWrapper) outer;
        RecyclerView.Adapter owner = concat.owners.get(holder);
        for (RecyclerView.Adapter adapter : concat.adapters) {
            if (adapter == owner) return position;
            position -= adapter.getItemCount();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RecyclerView.Adapter adapter : adapters) count += adapter.getItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (RecyclerView.Adapter adapter : adapters) {
            int size = adapter.getItemCount();
            if (position < size) {
                int local = adapter.getItemViewType(position);
                for (int i = 0; i < typeAdapters.size(); i++) {
                    if (typeAdapters.get(i) == adapter && typeLocal.get(i) == local) return i;
                }
                typeAdapters.add(adapter);
                typeLocal.add(local);
                return typeAdapters.size() - 1;
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("No item at " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.Adapter adapter = typeAdapters.get(viewType);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, typeLocal.get(viewType));
        owners.put(holder, adapter);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (RecyclerView.Adapter adapter : adapters) {
            int size = adapter.getItemCount();
            if (position < size) {
                adapter.onBindViewHolder(holder, position);
                return;
            }
            position -= size;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter owner = owners.get(holder);
        if (owner != null) owner.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter owner = owners.get(holder);
        if (owner != null) owner.onViewDetachedFromWindow(holder);
    }

    /**
     * Only these three holder callbacks reach the owning adapter here; ConcatAdapter also passes
     * onFailedToRecycleView on, which in this stub falls to the Adapter default.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter owner = owners.get(holder);
        if (owner != null) owner.onViewRecycled(holder);
    }
}
