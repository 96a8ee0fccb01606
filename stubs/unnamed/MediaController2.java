// Stand-in for media3's transformer export controller (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

public class MediaController2 {
    /** Hears how an export ends (media3 Transformer.Listener). */
    public interface Listener {
        void onCompleted();

        void onError(Exception error);
    }

    public final java.util.List<Listener> listeners = new java.util.ArrayList<>();
    public boolean exporting;
    public Object source;
    public PlaybackThread playbackThread;

    /**
     * The export role (media3 Transformer.start): there is no encoder here, so the source file is
     * copied to the output path as it is; the listeners then hear the outcome.
     */
    public void export(TimelinePeriod item, String outputPath) {
        exporting = true;
        try (java.io.InputStream in = new java.io.FileInputStream(item.mediaItem.uri.getPath());
             java.io.OutputStream out = new java.io.FileOutputStream(outputPath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (java.io.IOException e) {
            exporting = false;
            for (Listener listener : listeners) listener.onError(e);
            return;
        }
        exporting = false;
        for (Listener listener : listeners) listener.onCompleted();
    }

    /** media3 Transformer.getProgress: 2 while exporting (progress in the holder), else 0. */
    public int checkStatus(ProgressHolder holder) {
        if (!exporting) return 0;
        holder.progress = 0;
        return 2;
    }

    public ExportSink factory;
    public Object pendingInput;
    public int state;
    public MediaConfig config;
    public QueuedBuffer queued;

    public static void advance(MediaController2 controller) {
    }
}
