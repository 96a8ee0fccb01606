/*
 * Immutable value record of one trace event: a description, a severity, a timestamp in nanoseconds
 * and a subchannel reference. equals and hashCode cover the same fields, so equal events hash
 * alike; a fifth slot that is always null sits between the timestamp and the subchannel in equals,
 * hashCode and toString.
 */
package unnamed;

import java.util.Arrays;

public final class ChannelTraceEvent {
  public final String description;
  public final EntryKind severity;
  public final long timestampNanos;
  public final ChannelReference subchannelRef;

  public ChannelTraceEvent(
      String description,
      EntryKind severity,
      long timestampNanos,
      ChannelReference subchannelRef) {
    this.description = description;
    this.severity = severity;
    this.timestampNanos = timestampNanos;
    this.subchannelRef = subchannelRef;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ChannelTraceEvent)) {
      return false;
    }
    ChannelTraceEvent that = (ChannelTraceEvent) o;
    return EqualityUtil.equal(this.description, that.description)
        && EqualityUtil.equal(this.severity, that.severity)
        && this.timestampNanos == that.timestampNanos
        && EqualityUtil.equal(null, null)
        && EqualityUtil.equal(this.subchannelRef, that.subchannelRef);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{description, severity, timestampNanos, null, subchannelRef});
  }

  @Override
  public String toString() {
    ConfigHolder helper = Preconditions3.toStringHelper(this);
    // The helper's add takes the value first and the label second.
    helper.add(description, "description");
    helper.add(severity, "severity");
    helper.addLong(timestampNanos, "timestampNanos");
    helper.add(null, "channelRef");
    helper.add(subchannelRef, "subchannelRef");
    return helper.toString();
  }
}
