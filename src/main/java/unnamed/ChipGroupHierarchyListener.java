/*
 * Keeps a chip group's CheckedChipTracker in step with its children. Added Chips get an id if they
 * lack one, are registered by id and wired for check changes, and removed Chips are unwired and
 * unregistered. Every add or remove event is then forwarded to the optional delegate.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public ViewGroup.OnHierarchyChangeListener delegate;
    public final ChipGroup chipGroup;

    public ChipGroupHierarchyListener(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        ChipGroup group = chipGroup;
        if (parent == group && child instanceof Chip) {
            // -1 is View.NO_ID, so chips without an id get a generated one, because the tracker
            // keys chips by id.
            if (child.getId() == -1) {
                WeakHashMap viewProperties = ViewCompatUtil.viewProperties;
                child.setId(View.generateViewId());
            }

            CheckedChipTracker tracker = group.j;
            Chip chip = (Chip) child;
            ((HashMap) tracker.values).put(chip.getId(), chip);
            // A chip that is already checked when added is selected in the tracker at once.
            if (chip.isChecked()) {
                tracker.select(chip);
            }

            chip.setInternalOnCheckedChangeListener(new CheckedStateListener(tracker, 5));
        }

        // Children that are not Chips, or that belong to other parents, skip tracking but still
        // reach the delegate.
        ViewGroup.OnHierarchyChangeListener listener = delegate;
        if (listener != null) {
            listener.onChildViewAdded(parent, child);
        }

    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        ChipGroup group = chipGroup;
        if (parent == group && child instanceof Chip) {
            CheckedChipTracker tracker = group.j;
            Chip chip = (Chip) child;
            // The check listener is detached first, so the removed chip stops reporting. Its id
            // then leaves both the chip map and the checked set.
            chip.setInternalOnCheckedChangeListener(null);
            ((HashMap) tracker.values).remove(chip.getId());
            ((HashSet) tracker.checkedIds).remove(chip.getId());
        }

        ViewGroup.OnHierarchyChangeListener listener = delegate;
        if (listener != null) {
            listener.onChildViewRemoved(parent, child);
        }

    }
}
