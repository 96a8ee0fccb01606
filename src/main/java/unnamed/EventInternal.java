/*
 * Immutable event record holding a transport name, an optional code, an encoded payload, two
 * timestamps and a string metadata map. It offers typed metadata lookups and converts back into a
 * mutable UserRepository builder. equals, hashCode and toString cover all six fields, so two
 * events with equal contents compare and hash alike.
 */
package unnamed;

import java.util.HashMap;

public final class EventInternal {
    public final HashMap autoMetadata;
    public final Integer code;
    public final EncodedPayload encodedPayload;
    public final long eventMillis;
    public final String transportName;
    public final long uptimeMillis;

    public EventInternal(String transportName, Integer code, EncodedPayload encodedPayload, long eventMillis, long uptimeMillis, HashMap autoMetadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.autoMetadata = autoMetadata;
    }

    public final String getString(String key) {
        String value = (String) this.autoMetadata.get(key);
        // A missing key reads as the empty string rather than null.
        return value == null ? "" : value;
    }

    public final int getInt(String key) {
        String value = (String) this.autoMetadata.get(key);
        // A missing key gives 0. A stored value that is not a decimal integer throws
        // NumberFormatException, and a non-String value throws ClassCastException at the cast.
        return value == null ? 0 : Integer.valueOf(value).intValue();
    }

    public final UserRepository toBuilder() {
        UserRepository userRepository = new UserRepository(0);
        String name = this.transportName;
        // transportName and encodedPayload are required and fail fast with NullPointerException;
        // code may stay null.
        if (name == null) {
            throw new NullPointerException("Null transportName");
        }
        userRepository.userCache = name;
        userRepository.pendingRequests = this.code;
        EncodedPayload encodedPayload = this.encodedPayload;
        if (encodedPayload == null) {
            throw new NullPointerException("Null encodedPayload");
        }
        userRepository.fetchedIds = encodedPayload;
        userRepository.knownIds = this.eventMillis;
        userRepository.mainHandler = this.uptimeMillis;
        // The metadata is copied into a new map, so changes made through the builder leave this
        // event's map untouched.
        userRepository.firestore = new HashMap(this.autoMetadata);
        return userRepository;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EventInternal)) {
            return false;
        }
        EventInternal eventInternal = (EventInternal) obj;
        Integer otherCode = eventInternal.code;
        return this.transportName.equals(eventInternal.transportName) && (this.code == null ? otherCode == null : this.code.equals(otherCode)) && this.encodedPayload.equals(eventInternal.encodedPayload) && this.eventMillis == eventInternal.eventMillis && this.uptimeMillis == eventInternal.uptimeMillis && this.autoMetadata.equals(eventInternal.autoMetadata);
    }

    @Override
    public final int hashCode() {
        Integer num = this.code;
        long eventTime = this.eventMillis;
        long uptime = this.uptimeMillis;
        // The fields are folded with the multiplier 1000003. Each long is reduced to an int by
        // XORing its high and low halves. For example, eventMillis 4294967301 (0x1_00000005) folds
        // to 1 ^ 5 = 4. A null code contributes 0.
        return ((((((((((this.transportName.hashCode() ^ 1000003) * 1000003) ^ (num == null ? 0 : num.hashCode())) * 1000003) ^ this.encodedPayload.hashCode()) * 1000003) ^ ((int) (eventTime ^ (eventTime >>> 32)))) * 1000003) ^ ((int) (uptime ^ (uptime >>> 32)))) * 1000003) ^ this.autoMetadata.hashCode();
    }

    @Override
    public final String toString() {
        Integer num = this.code;
        return "EventInternal{transportName=" + this.transportName + ", code=" + num + ", encodedPayload=" + this.encodedPayload + ", eventMillis=" + this.eventMillis + ", uptimeMillis=" + this.uptimeMillis + ", autoMetadata=" + this.autoMetadata + "}";
    }
}
