// Stand-in for Firebase Storage's UploadTask.TaskSnapshot (library insides merged into MultiDispatchAdapter); plain: bytes sent of the total.
package unnamed;

public final class UploadSnapshot {
    public final long bytesSent;
    public final long totalBytes;

    public UploadSnapshot(long bytesSent, long totalBytes) {
        this.bytesSent = bytesSent;
        this.totalBytes = totalBytes;
    }
}
