/*
 * Static helpers over Kotlin sequences, split into lazy steps and terminal steps. The lazy steps
 * wrap an iterator, take, filter and mapNotNull each return a new sequence that does no work until
 * it is iterated. The terminal steps firstOrNull, minWithOrNull, toList, toSet and joinToString
 * each pull from a single iterator in one pass. Sequences built from an iterator are constrained
 * to a single pass, so a second terminal call on them fails instead of silently reading an already
 * spent iterator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.Sequence;

public abstract class SequencesKt extends SequencesBase {
    public static Sequence asSequence(Iterator iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        // An iterator can be consumed only once, so the wrapper is constrained to one iteration.
        return constrainOnce(new IteratorSequence(iterator, 4));
    }

    public static Sequence constrainOnce(Sequence sequence) {
        // A sequence that is already constrained is returned as is, so it is never wrapped twice.
        return sequence instanceof kotlin.sequences.ConstrainedOnceSequence ? sequence : new kotlin.sequences.ConstrainedOnceSequence(sequence);
    }

    /**
     * A negative count throws and a count of 0 returns the empty sequence without touching the
     * source. A DropTakeSequence merges the new limit into itself; any other sequence is wrapped
     * in a LimitedSequence.
     */
    public static Sequence take(IteratorSequence iteratorSequence, int i) {
        Sequence sequence = iteratorSequence;
        if (i < 0) {
            throw new IllegalArgumentException(StringFormatter.format(i, "Requested element count ", " is less than zero.").toString());
        }
        if (i == 0) {
            return kotlin.sequences.SequencesKt.emptySequence();
        }
        return sequence instanceof DropTakeSequence ? ((DropTakeSequence) sequence).take(i) : new LimitedSequence(sequence, i, 0);
    }

    public static FilteringIterable filter(Sequence sequence, ContinuationContext continuationContext) {
        Intrinsics.checkNotNullParameter(continuationContext, "predicate");
        return new FilteringIterable(sequence, true, continuationContext);
    }

    public static Object firstOrNull(Sequence sequence) {
        Iterator it = sequence.iterator();
        // On an empty sequence this returns null, so a null first element cannot be told apart
        // from an empty sequence.
        if (it.hasNext()) {
            return it.next();
        } else {
            return null;
        }
    }

    public static String joinToString(Sequence sequence, String str, kotlin.jvm.functions.Function1 transform, int i) {
        // Bit 32 of the mask drops any passed transform, so elements are appended without one.
        if ((i & 32) != 0) {
            transform = null;
        }
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) "");
        int i2 = 0;
        for (Iterator it = sequence.iterator(); it.hasNext();) {
            Object appendElement = it.next();
            i2++;
            // The separator goes only between elements: "a", "b", "c" with ", " gives "a, b, c",
            // and an empty sequence gives "".
            if (i2 > 1) {
                sb.append((CharSequence) str);
            }
            kotlin.text.StringsKt.appendElement(sb, appendElement, transform);
        }
        sb.append((CharSequence) "");
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        return sb2;
    }

    public static FilteringIterable mapNotNull(Sequence sequence, ContinuationContext continuationContext) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        kotlin.sequences.TransformingSequence transformingSequence = new kotlin.sequences.TransformingSequence(sequence, continuationContext);
        IsNullPredicate notNullPredicate = IsNullPredicate.INSTANCE;
        // Values are transformed lazily, then passed through IsNullPredicate with the flag false,
        // where filter passes true.
        return new FilteringIterable(transformingSequence, false, notNullPredicate);
    }

    public static Object minWithOrNull(Sequence sequence, Comparator comparator) {
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return null;
        }
        Object next = it.next();
        while (it.hasNext()) {
            Object next2 = it.next();
            // Only a strictly greater result replaces the candidate, so ties keep the earliest
            // element. Comparing by length, "bb", "a", "c" yields "a".
            if (comparator.compare(next, next2) > 0) {
                next = next2;
            }
        }
        return next;
    }

    public static List toList(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Iterator it = sequence.iterator();
        // Empty and single-element inputs return the library's empty and single-item lists; two or
        // more elements fill an ArrayList.
        if (!it.hasNext()) {
            return kotlin.collections.CollectionsKt.emptyList();
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return kotlin.collections.CollectionsKt.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }

    public static Set toSet(Sequence sequence) {
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return kotlin.collections.SetsKt.emptySet();
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return kotlin.collections.SetsKt.setOf(next);
        }
        // A LinkedHashSet keeps the first-seen order and drops repeats, so 3, 1, 3 gives {3, 1}.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        linkedHashSet.add(next);
        while (it.hasNext()) {
            linkedHashSet.add(it.next());
        }
        return linkedHashSet;
    }
}
