/*
 * Turns a metadata byte buffer into one IcyEntry. The bytes are decoded as UTF-8, or as ISO-8859-1
 * if that fails, and the text is then scanned with a pattern for key/value pairs. Matching ignores
 * case and keeps only stream title and stream URL values. The entry always holds the raw bytes,
 * and its title and URL are null when they are absent or when no decoding succeeded. Each decoder
 * belongs to the instance and is reset after every attempt, so one call cannot affect the next.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IcyStreamParser extends MetadataDecoderBase {
    public static final Pattern metadataPattern = Pattern.compile("", 32);
    public final CharsetDecoder utf8Decoder = StandardCharsets.UTF_8.newDecoder();
    public final CharsetDecoder latin1Decoder = StandardCharsets.ISO_8859_1.newDecoder();

    @Override
    public final DecodedEntries decode(DecoderInput input, ByteBuffer byteBuffer) {
        String str;
        CharsetDecoder latin1 = this.latin1Decoder;
        CharsetDecoder utf8 = this.utf8Decoder;
        // Try UTF-8 first, then fall back to ISO-8859-1
        try {
            // Decoding consumes the buffer, so every path rewinds it to position 0. This lets the
            // later byte copy start from the beginning.
            str = utf8.decode(byteBuffer).toString();
            utf8.reset();
            ((Buffer) byteBuffer).rewind();
        } catch (CharacterCodingException e) {
            utf8.reset();
            ((Buffer) byteBuffer).rewind();
            try {
                str = latin1.decode(byteBuffer).toString();
                latin1.reset();
                ((Buffer) byteBuffer).rewind();
            } catch (CharacterCodingException e2) {
                latin1.reset();
                ((Buffer) byteBuffer).rewind();
                str = null;
            } catch (Throwable th) {
                latin1.reset();
                ((Buffer) byteBuffer).rewind();
                throw th;
            }
        } catch (Throwable th2) {
            utf8.reset();
            ((Buffer) byteBuffer).rewind();
            throw th2;
        }
        // The raw bytes are copied from position 0 up to the limit, which relies on the rewinds
        // above, and they are kept even when no text could be decoded.
        byte[] bytes = new byte[byteBuffer.limit()];
        byteBuffer.get(bytes);
        if (str == null) {
            return new DecodedEntries(new CoordinateModel[]{new IcyEntry(bytes, null, null)});
        }
        Matcher matcher = metadataPattern.matcher(str);
        String title = null;
        String url = null;
        // Each search starts where the last match ended, and a later match for the same key
        // overwrites an earlier value.
        for (int i = 0; matcher.find(i); i = matcher.end()) {
            String group = matcher.group(1);
            String value = matcher.group(2);
            if (group != null) {
                // Locale.US keeps lowercasing stable whatever the device's default locale, so
                // StreamTitle and STREAMTITLE both match.
                String key = group.toLowerCase(Locale.US);
                switch (key) {
                    case "streamurl":
                        url = value;
                        break;
                    case "streamtitle":
                        title = value;
                        break;
                }
            }
        }
        return new DecodedEntries(new CoordinateModel[]{new IcyEntry(bytes, title, url)});
    }
}
