/*
 * Indexes IndexEntry objects into a two-level map, grouped by their group number and then ordered
 * by slot in a TreeMap per group. It also records every group and slot number it sees in usedIds.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;
import java.util.concurrent.Executor;

public final class KeyedRegistry {
    public final BucketMap index;
    public final Context context;
    public final String name;
    public ArrayList pendingTargets;
    public Executor ioExecutor;
    public Executor mainExecutor;
    public HashSet usedIds;
    public ConfigHolder3 config;
    public boolean locked;
    public boolean enabled;
    public boolean strict;

    /**
     * Starts strict, with an empty bucket map whose buckets table is created here; usedIds stays
     * null until the first register call.
     */
    public KeyedRegistry(Context context, String storeName) {
        this.context = context;
        this.name = storeName;
        this.strict = true;
        BucketMap map = new BucketMap(0);
        map.buckets = new HashMap<>();
        this.index = map;
    }

    public final void register(IndexEntry... entries) {
        // usedIds mixes group and slot numbers in one set, so group 3 and slot 3 share a single
        // entry.
        if (usedIds == null) usedIds = new HashSet();
        for (IndexEntry entry : entries) {
            usedIds.add(entry.group);
            usedIds.add(entry.slot);
        }
        BucketMap index = this.index;
        for (IndexEntry entry : entries) {
            int group = entry.group;
            HashMap buckets = index.buckets;
            // Each group's slots live in a TreeMap, so a bucket yields entries in ascending slot
            // order; slots 7, 2 and 5 come back as 2, 5, 7.
            TreeMap bucket = (TreeMap) buckets.get(group);
            if (bucket == null) {
                bucket = new TreeMap<>();
                buckets.put(group, bucket);
            }
            int slot = entry.slot;
            IndexEntry previous = (IndexEntry) bucket.get(slot);
            if (previous != null) {
                previous.toString();
                entry.toString();
            }
            // a later entry for the same group and slot replaces the earlier one
            bucket.put(slot, entry);
        }
    }
}
