package unnamed;

import com.belrotro.sangfy.security.NsfwMediaScanner;

/** Hands a media scan result to a post validation callback (DispatchRunnable case 19). */
public final class ValidationScanAdapter implements NsfwMediaScanner.ScanCallback {
    public final Object callback;
    public final int kind;

    public ValidationScanAdapter(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResult(NsfwMediaScanner.ScanResult result) {
        new DispatchRunnable(19, this, result).run();
    }
}
