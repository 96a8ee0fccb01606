package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;

public final class FileWalkIterable implements ia3 {
    public final Serializable file;
    public final Object order;
    public final int kind;

    public FileWalkIterable(File file) {
        this.kind = 0;
        WalkDirection direction = WalkDirection.BOTTOM_UP;
        this.file = file;
        this.order = direction;
    }

    public FileWalkIterable(ActivityState firstOrNull, ContinuationContext copyWithNewDelay) {
        this.kind = 1;
        this.file = (SerializableFunction) firstOrNull;
        this.order = copyWithNewDelay;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new FileWalkIterator(this);
            default:
                return new GeneratorIterator(this);
        }
    }
}
