/*
 * Builds a media3 Player from an input and a length; release does nothing by default.
 */
package unnamed;

import androidx.media3.common.Player;

public interface PlayerFactory {
    Player create(ExtractorInput2 input, long length);

    default void release() {}
}
