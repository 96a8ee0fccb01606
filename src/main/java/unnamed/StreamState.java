/*
 * Holds a fixed maxPush value, active and closed flags, and a listener.
 */
package unnamed;

public final class StreamState {
      public final int maxPush;
      public boolean isActive;
      public boolean isClosed;
      public b30 listener;

  public StreamState(int maxPush) {
    this.maxPush = maxPush;
  }
}
