/*
 * Static helpers that set the spatialization behavior on an AudioAttributes.Builder, either to 0
 * or to a value the caller gives.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelper {
    public static void disableSpatialization(final AudioAttributes.Builder builder) {
        // setSpatializationBehavior exists only from API level 32, so callers must check the SDK
        // level first.
        builder.setSpatializationBehavior(0);
    }

    public static void setSpatialization(final AudioAttributes.Builder builder, final int spatializationBehavior) {
        builder.setSpatializationBehavior(spatializationBehavior);
    }
}
