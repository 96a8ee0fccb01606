// Stand-in for media3's TimestampIterator (library insides merged into BitmapQueueTask); plain.
package unnamed;

public abstract class TimestampQueue extends ImageStats {
    public abstract boolean hasNext();

    public abstract long next();
}
