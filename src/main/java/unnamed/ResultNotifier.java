package unnamed;

import com.belrotro.sangfy.security.NsfwMediaScanner;

/** Kind 12: a finished media scan handed to its callback on the main thread. */
public final class ResultNotifier implements Runnable {
    public final int kind;
    public final Object callback;
    public final Object result;

    public ResultNotifier(int kind, Object callback, Object result) {
        this.kind = kind;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        NsfwMediaScanner.notifyResult((NsfwMediaScanner.ScanCallback) callback, (NsfwMediaScanner.ScanResult) result);
    }
}
