// Stand-in for Firestore's Logger as the merged classes call it (library insides merged into TaggedAdapter, DispatchRunnable, AppUpdateManager ...); plain: writes to logcat.
package unnamed;

import android.util.Log;

public final class ListRetainer {
    /** Level 1 = debug, 2 = warn; the message is a String.format pattern. */
    public static void log(int level, String tag, String format, Object... args) {
        String message = args.length == 0 ? format : String.format(format, args);
        if (level >= 2) {
            Log.w(tag, message);
        } else {
            Log.d(tag, message);
        }
    }

    /** Guava's Iterables.getOnlyElement (merged here; called by CueTimeline). */
    public static Object getOnlyElement(Iterable iterable) {
        java.util.Iterator iterator = iterable.iterator();
        Object first = iterator.next();
        if (iterator.hasNext()) {
            throw new IllegalArgumentException("expected one element");
        }
        return first;
    }

    /** kotlinx's cached element names of a descriptor, as a set (merged here; called by ClassSerialDescriptor). */
    public static java.util.Set elementNames(SerialDescriptor descriptor) {
        java.util.Set names = new java.util.HashSet();
        for (int i = 0; i < descriptor.getElementsCount(); i++) {
            names.add(descriptor.getElementName(i));
        }
        return names;
    }

    /** kotlinx's compactArray: the descriptors as an array, the shared empty one when there are none. */
    public static SerialDescriptor[] compactArray(java.util.List descriptors) {
        return descriptors == null || descriptors.isEmpty() ? EMPTY_DESCRIPTORS : (SerialDescriptor[]) descriptors.toArray(new SerialDescriptor[0]);
    }

    public static final SerialDescriptor[] EMPTY_DESCRIPTORS = new SerialDescriptor[0];

    public static void n(int level, String tag, String format, Object... args) {
        log(level, tag, format, args);
    }

    /** Guava's fallback when a random-access list refuses set (merged here; called by FilteredSet): drops the
     *  slots from..to-1 left over from compaction, and every element after them that the predicate accepts. */
    public static void clearByCopy(java.util.List list, Predicate predicate, int from, int to) {
        for (int i = list.size() - 1; i > to; i--) {
            if (predicate.apply(list.get(i))) {
                list.remove(i);
            }
        }
        for (int i = to - 1; i >= from; i--) {
            list.remove(i);
        }
    }
}
