/*
 * Records a keyed flag stamped with its wall-clock creation time; consumed starts false and can
 * change later.
 */
package unnamed;

public final class TimestampedFlag {
 public final long createdAtMillis;
 public final String key;
 public boolean consumed;
 public final boolean persistent;
 public TimestampedFlag(String key, boolean persistent) {
  this.key = key;
  this.persistent = persistent;
  createdAtMillis = System.currentTimeMillis();
  consumed = false;
 }

}
