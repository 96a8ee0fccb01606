/*
 * Contract for reporting availability, a millisecond timestamp and seek points from a minimum.
 */
package unnamed;

public interface AvailabilityProbe {
 SeekPoints getEntry(long minSeekPoint);

 long getTimestampMillis();

 boolean isAvailable();
}
