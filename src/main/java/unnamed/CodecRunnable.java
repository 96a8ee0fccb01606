package unnamed;

import com.belrotro.sangfy.network.cloudinary.UploadStatusManager;

import java.util.ArrayList;

/**
 * Kind 1: tells the upload hub's listeners (CodecGlProgram.codec) that the upload finished with
 * this URL; posted to the main thread.
 */
public final class CodecRunnable implements Runnable {
    public final CodecGlProgram hub;
    public final String url;
    public final int kind;

    public CodecRunnable(CodecGlProgram hub, String url, int kind) {
        this.hub = hub;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        for (Object listener : new ArrayList<>((ArrayList) hub.codec)) {
            ((UploadStatusManager.UploadStatusListener) listener).onUploadSuccess(url);
        }
    }
}
