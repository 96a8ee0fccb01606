/*
 * Encodes bytes as two characters each, using a 16-character alphabet from the config and a
 * 512-entry table built once. Decoding turns character pairs back into bytes through
 * config.decodeChar.
 */
package unnamed;

import java.io.IOException;

public final class HexCodec extends BaseCodec {
  // first half holds the digit for the high nibble, second half the digit for the low nibble
  public final char[] hexDigits = new char[256 * 2];

  public HexCodec(final CodecConfig config) {
    super(config, null);
    final var chars = config.chars;
    BottomSheetFactory.checkArgument(chars.length == 16);
    for (var i = 0; i < 256; i++) {
      // Example: for i 0xA7, entry 0xA7 gets chars[10] and entry 0x1A7 gets chars[7], so encoding
      // takes two lookups per byte.
      this.hexDigits[i] = chars[i >>> 4];
      this.hexDigits[i | 0x100] = chars[i & 0xF];
    }
  }

  @Override
  public final void encode(final StringBuilder sb, final byte[] input, final int len) throws IOException {
    BottomSheetFactory.checkPositionIndexes(0, len, input.length);
    for (int i = 0; i < len; i++) {
      final int b = input[i] & 255;
      sb.append(this.hexDigits[b]);
      sb.append(this.hexDigits[b | 0x100]);
    }
  }

  @Override
  public final int decode(final byte[] bytes, final CharSequence chars) throws StreamException {
    // Odd lengths are rejected. bytes must hold at least half of chars.length() entries, and the
    // number written is returned.
    if (chars.length() % 2 == 1) {
      throw new StreamException("Invalid input length " + chars.length());
    }
    int ii = 0;
    int bytesWritten = 0;

    while (ii < chars.length()) {
      CodecConfig config = this.config;
      bytes[bytesWritten++] =
          (byte) (
              (config.decodeChar(chars.charAt(ii++)) << 4)
                  | config.decodeChar(chars.charAt(ii++))
          );
    }

    return bytesWritten;
  }
}
