/*
 * Serves as a Kotlin Sequence in one of two modes, set by whichever constructor is used. Kind 0
 * walks a file tree bottom-up, so a directory's contents come before the directory itself. Kind 1
 * keeps its two arguments in the file and order fields, and on iteration invokes the first for a
 * seed and applies the second as the next-value function.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;

public final class FileWalkIterable implements kotlin.sequences.Sequence {
    public final Serializable file;
    public final Object order;
    public final int kind;

    public FileWalkIterable(File file) {
        this.kind = 0;
        kotlin.io.FileWalkDirection direction = kotlin.io.FileWalkDirection.BOTTOM_UP;
        this.file = file;
        this.order = direction;
    }

    public FileWalkIterable(ActivityState firstOrNull, ContinuationContext copyWithNewDelay) {
        this.kind = 1;
        this.file = (Serializable) firstOrNull;
        this.order = copyWithNewDelay;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return kotlin.io.FilesKt.walk((File) this.file, (kotlin.io.FileWalkDirection) this.order).iterator();
            default:
                // A null seed gives an empty sequence, and generation stops at the first null the
                // next-value function returns.
                return kotlin.sequences.SequencesKt.generateSequence(((kotlin.jvm.functions.Function0) this.file).invoke(), (kotlin.jvm.functions.Function1) this.order).iterator();
        }
    }
}
