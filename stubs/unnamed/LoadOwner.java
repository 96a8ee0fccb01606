// Stand-in for media3's TransferListener (library insides merged into MessageUploadCallback, SingleItemMediaSource); plain.
package unnamed;

public interface LoadOwner {
}
