package unnamed;

import com.belrotro.sangfy.network.cloudinary.UploadStatusManager;

import java.util.ArrayList;

/**
 * Kind 0: tells the upload hub's listeners (CodecGlProgram.codec) that the upload failed with this
 * message; posted to the main thread by CodecGlProgram.postLabel.
 */
public final class PostLabelRunnable implements Runnable {
    public final CodecGlProgram hub;
    public final String label;
    public final int kind;

    public PostLabelRunnable(CodecGlProgram hub, String label, int kind) {
        this.hub = hub;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public final void run() {
        for (Object listener : new ArrayList<>((ArrayList) hub.codec)) {
            ((UploadStatusManager.UploadStatusListener) listener).onUploadFailed(label);
        }
    }
}
