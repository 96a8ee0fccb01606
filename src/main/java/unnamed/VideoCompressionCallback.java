package unnamed;

import java.io.File;

/** Hears how MediaUtils.compressVideo goes: progress in percent, then the file to upload or why it failed. */
public interface VideoCompressionCallback {
    void onProgress(int percent);

    void onComplete(File compressedFile);

    void onError(String error);
}
