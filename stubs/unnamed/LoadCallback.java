// Stand-in for media3's MediaSource.MediaSourceCaller (library insides merged into MessageUploadCallback, ServiceBundle); plain.
package unnamed;

public interface LoadCallback {
}
