/*
 * Holds a duration, a started flag and a last-event time, and hands out TimeRange and AppOptions
 * builders bound to this instance.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class ProgressState {

  public ProgressState() {
    // lastEventTime starts at Long.MIN_VALUE here, while the int constructor leaves it at 0.
    lastEventTime = Long.MIN_VALUE;
  }

  public TimeRange createBuilder() {
    return new TimeRange(this);
  }

  public AppOptions createStateBuilder() {
    return new AppOptions(this);
  }

  public void setDuration(long duration) {
    // Negative durations throw IllegalArgumentException; zero is allowed.
    Preconditions.checkArgument(duration >= 0);
    this.duration = duration;
  }

  /** Leaves every field at its default value. */
  public ProgressState(int i) {
  }

  public long duration;

  public boolean started;

  public long lastEventTime;
}
