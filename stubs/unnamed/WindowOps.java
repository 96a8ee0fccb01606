// Stand-in for media3's MediaPeriod (library insides merged into MessageUploadCallback); plain.
package unnamed;

public interface WindowOps {
}
