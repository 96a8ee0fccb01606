/*
 * Reports a fixed upload progress percentage to a Cloudinary upload callback, chosen by the step
 * value given at construction.
 */
package unnamed;

import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;

public final class ProgressReporter implements Runnable {
    public final int step;
    public final CloudinaryUploadManager.UploadCallback callback;

    public ProgressReporter(CloudinaryUploadManager.UploadCallback callback, int step) {
        this.step = step;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Steps 0 to 5 map to 35, 50, 70, 70, 100 and 100. Any other step, negatives included,
        // reports 10: step 3 gives 70, and step 9 gives 10.
        switch (this.step) {
            case 0:
                callback.onProgress(35);
                return;
            case 1:
                callback.onProgress(50);
                return;
            case 2:
                callback.onProgress(70);
                return;
            case 3:
                callback.onProgress(70);
                return;
            case 4:
                callback.onProgress(100);
                return;
            case 5:
                callback.onProgress(100);
                return;
            default:
                callback.onProgress(10);
        }
    }
}
