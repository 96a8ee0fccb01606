/*
 * Runs one action on a media sink: kind 0 flushes it, and any other kind starts playback.
 */
package unnamed;

public final class FlushRunnable implements Runnable {

    public final int kind;
    public final MediaSink writer;

    public FlushRunnable(MediaSink deviceHacks, int kind) {
        this.kind = kind;
        this.writer = deviceHacks;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.writer.flush();
                return;
            default:
                this.writer.startPlayback();
                return;
        }
    }
}
