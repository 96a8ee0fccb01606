/*
 * Contract for a sample source that a reader polls, skips through and reads from.
 */
package unnamed;

public interface SampleStream {

  boolean isReady();

  void maybeThrowError();

  int skipData(long positionUs);

  int readData(HolderWrapper formatHolder, nh0 buffer, int readFlags);
}
