/*
 * A Runnable that, when run, passes its captured context, uri list, progress listener and callback
 * to the scanner's runScanListTask, so the list scan happens on whichever thread runs it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.belrotro.sangfy.security.NsfwMediaScanner;

import java.util.List;

/** Kind 4: NsfwMediaScanner's list scan, run on its scan executor. */
public final class ScanTask implements Runnable {
    public final NsfwMediaScanner scanner;
    public final Context context;
    public final List<Uri> uris;
    public final NsfwMediaScanner.ScanProgressListener progressListener;
    public final NsfwMediaScanner.ScanCallback callback;
    public final int kind;

    public ScanTask(NsfwMediaScanner scanner, Context context, List<Uri> uris, NsfwMediaScanner.ScanProgressListener progressListener, NsfwMediaScanner.ScanCallback callback, int kind) {
        this.scanner = scanner;
        this.context = context;
        this.uris = uris;
        this.progressListener = progressListener;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // All scanning and result reporting happen inside runScanListTask; this call adds nothing
        // around it.
        scanner.runScanListTask(context, uris, progressListener, callback);
    }
}
