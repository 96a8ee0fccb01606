/*
 * Tracks which checkable chips are selected and, separately, turns per-slot counts into on/off
 * transitions. Its fields are typed Object and take one of two shapes. The no-argument constructor
 * makes checkedIds a HashSet of ids and values a HashMap keyed by id, which select, deselect,
 * getCheckedId and getCheckedIds use. The sized constructor makes values a long[] of counts,
 * checkedIds a boolean[] of last states and group an int[] of results, which only takeChanges
 * uses. Calling a method on the other shape fails its casts with ClassCastException.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class CheckedChipTracker {

    public Object group;

    public boolean dirty;

    public final Object checkedIds;

    public final Object values;

    public boolean computed;

    public CheckedChipTracker() {
        this.values = new HashMap();
        this.checkedIds = new HashSet();
    }

    public boolean select(CheckableChip chip) {
        int chipId = chip.getId();
        HashSet hashSet = (HashSet) this.checkedIds;
        // An id already in the set changes nothing: no chip is deselected and false is returned.
        if (hashSet.contains(chipId)) {
            return false;
        }
        HashMap hashMap = (HashMap) this.values;
        // getCheckedId yields -1 unless dirty is true, so a previous chip is found in values only
        // then. It is deselected with fromUser false, which skips the keep-last-checked rule in
        // deselect.
        int checkedId = getCheckedId();
        CheckableChip checkableChip = (CheckableChip) hashMap.get(Integer.valueOf(checkedId));
        if (checkableChip != null) {
            deselect(checkableChip, false);
        }
        // The id is added before setChecked, so a call back into select for this chip finds it in
        // the set and stops.
        boolean addedNewEntry = hashSet.add(chipId);
        if (!chip.isChecked()) {
            chip.setChecked(true);
        }
        return addedNewEntry;
    }

    public ArrayList getCheckedIds(ViewGroup viewGroup) {
        // The result follows the child order in the layout, not set order: children with ids 3, 5
        // and 9 and the set {9, 3} give [3, 9]. A child that is not a CheckableChip is skipped
        // even if its id is in the set.
        HashSet hashSet = new HashSet((HashSet<Integer>) this.checkedIds);
        ArrayList checkedIdList = new ArrayList();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if ((child instanceof CheckableChip) && hashSet.contains(Integer.valueOf(child.getId()))) {
                checkedIdList.add(Integer.valueOf(child.getId()));
            }
        }
        return checkedIdList;
    }

    public int getCheckedId() {
        // Returns -1 when dirty is false or the set is empty. Otherwise it returns the first id
        // from the HashSet iterator, which is arbitrary when several are held.
        if (this.dirty) {
            HashSet hashSet = (HashSet) this.checkedIds;
            if (!hashSet.isEmpty()) {
                return ((Integer) hashSet.iterator().next()).intValue();
            }
        }
        return -1;
    }

    // Marks each slot 1 when it turned on, 2 when it turned off and 0 when unchanged
    public int[] takeChanges() {
        synchronized (this) {
            boolean z;
            int i = 0;
            // Returns null unless dirty is true and computed is false. A slot is on when its count
            // is above zero: values[i] = 3 with checkedIds[i] false writes 1, and values[i] = 0
            // with checkedIds[i] true writes 2.
            if (this.dirty && !this.computed) {
                while (i < ((long[]) this.values).length) {
                    if (((long[]) this.values)[i] > 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    if (z != ((boolean[]) this.checkedIds)[i]) {
                        int i2 = 2;
                        if (z) {
                            i2 = 1;
                        }
                        ((int[]) this.group)[i] = i2;
                    } else {
                        ((int[]) this.group)[i] = 0;
                    }
                    ((boolean[]) this.checkedIds)[i] = z;
                    i++;
                }
                // Further calls return null until dirty is true again and computed is false.
                this.computed = true;
                this.dirty = false;
                // The same group array is returned each time, so the next computation overwrites
                // what an earlier caller holds.
                return (int[]) this.group;
            }
            return null;
        }
    }

    public void applyChanges() {
        // On this path group holds a CompositeCallback; when it is null the method returns without
        // effect.
        CompositeCallback compositeCallback = (CompositeCallback) this.group;
        if (compositeCallback != null) {
            new HashSet((HashSet<Integer>) this.checkedIds);
            ChipGroup chipGroup = (ChipGroup) compositeCallback.target;
            ChipGroupListener chipGroupListener = chipGroup.i;
            if (chipGroupListener != null) {
                chipGroup.j.getCheckedIds(chipGroup);
                ChipGroup chipGroup2 = (ChipGroup) ((RewardsCallbackHandler) chipGroupListener).target;
                if (chipGroup2.j.dirty) {
                    chipGroup2.getCheckedChipId();
                    throw null;
                }
            }
        }
    }

    public boolean deselect(CheckableChip chip, boolean fromUser) {
        int id = chip.getId();
        HashSet set = (HashSet) this.checkedIds;
        if (!set.contains(id)) {
            return false;
        }
        // A user action cannot uncheck the only selected chip: with the set {7}, tapping chip 7
        // re-checks it, leaves 7 in the set and returns false.
        if (fromUser && set.size() == 1 && set.contains(id)) {
            chip.setChecked(true);
            return false;
        }
        // With fromUser false the id is removed even when it is the last one.
        boolean remove = set.remove(id);
        if (chip.isChecked()) {
            chip.setChecked(false);
        }
        return remove;
    }

    public CheckedChipTracker(int size) {
        this.values = new long[size];
        this.checkedIds = new boolean[size];
        this.group = new int[size];
        // Counts start at zero and states at false, so the first takeChanges marks every slot with
        // a positive count as 1.
        Arrays.fill((long[]) this.values, 0L);
        Arrays.fill((boolean[]) this.checkedIds, false);
    }
}
