/*
 * Scores a media codec description as an integer rank.
 */
package unnamed;

import android.media.MediaCodecInfo;

public interface CodecRanker {
  int rank(MediaCodecInfo codecInfo);
}
