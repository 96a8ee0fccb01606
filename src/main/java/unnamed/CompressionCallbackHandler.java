package unnamed;

import android.os.Handler;

import java.io.File;

/**
 * MediaUtils.compressVideo's transformer listener: a finished export hands the compressed file on;
 * a failed one drops it, and the callback hears the error (its implementers upload the original).
 */
public final class CompressionCallbackHandler implements MediaController2.Listener {
    public final Handler mainHandler;
    public final File outFile;
    public final File sourceFile;
    public final VideoCompressionCallback callback;

    public CompressionCallbackHandler(Handler mainHandler, File outFile, File sourceFile, VideoCompressionCallback callback) {
        this.mainHandler = mainHandler;
        this.outFile = outFile;
        this.sourceFile = sourceFile;
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
        mainHandler.post(() -> callback.onComplete(outFile));
    }

    @Override
    public void onError(Exception error) {
        outFile.delete();
        mainHandler.post(() -> callback.onError("Compression failed: " + error.getMessage()));
    }
}
