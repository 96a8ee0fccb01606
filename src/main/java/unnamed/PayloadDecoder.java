/*
 * Decodes a raw buffer into DecodedEntries using one of two layouts, chosen by mode. Mode 0 walks
 * a bit-packed section of items, each with a nested list of length-prefixed descriptors. It builds
 * a ProgramEntry for each item that yields both a type string and a stream_id string, and returns
 * null when none do. Any other mode reads two strings, two unsigned ints and a trailing payload
 * into a single EventEntry.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public final class PayloadDecoder extends MetadataDecoderBase {
    public final int mode;

    public PayloadDecoder(int i) {
        super();
        this.mode = i;
    }

    @Override
    public final DecodedEntries decode(DecoderInput source, ByteBuffer buffer) {
        switch (this.mode) {
            case 0: {
                // Any first byte other than 116 returns null, as does a section that yields no
                // complete entry; both modes need an array-backed buffer, because
                // ByteBuffer.array() throws otherwise.
                if (buffer.get() == 116) {
                    byte[] data = buffer.array();
                    int limit = buffer.limit();

                    BitReader reader = new BitReader(data, limit);

                    int descriptorsLength;
                    int descriptorLength;

                    reader.skipBits(12);
                    // The section end is the byte position after the 12-bit length, plus that
                    // length, minus the 4 trailing bytes left unparsed. If the length field ends
                    // at byte 3, a length of 20 gives an end of 19.
                    final int sectionLength = reader.readBits(12);
                    // The last 4 bytes of the section are not parsed
                    final int sectionEnd = reader.getBytePosition() + sectionLength - 4;

                    // Skips a fixed header run, then the variable program-info block, whose 12-bit
                    // length counts bytes.
                    reader.skipBits(40 + 4);
                    int programInfoLength = reader.readBits(12);
                    reader.skipBytes(programInfoLength);
                    reader.skipBits(4 + 12);

                    final ArrayList streamInfos = new ArrayList();

                    while (reader.getBytePosition() < sectionEnd) {

                        // Each item holds six skipped bytes, an 8-bit value kept as program, four
                        // skipped bits and a 12-bit descriptor-list length in bytes.
                        reader.skipBits(48);

                        final int program = reader.readBits(8);

                        reader.skipBits(4);

                        descriptorsLength = reader.readBits(12);

                        int descriptorEnd = reader.getBytePosition() + descriptorsLength;

                        String descriptorType = null;
                        String stream_id = null;

                        while (reader.getBytePosition() < descriptorEnd) {
                            int descriptorTag = reader.readBits(8);
                            descriptorLength = reader.readBits(8);
                            // Each descriptor is an 8-bit tag and an 8-bit byte length. Jumping to
                            // nextDescriptor afterwards skips unknown tags and any bytes a branch
                            // left unread.
                            int nextDescriptor = reader.getBytePosition() + descriptorLength;
                            if (descriptorTag == 2) {

                                int descriptorFormat = reader.readBits(16);
                                reader.skipBits(8);

                                if (descriptorFormat == 3) {

                                    // Reads length-prefixed ASCII names, each followed by a count
                                    // of length-prefixed blocks that are skipped; only the last
                                    // name is kept.
                                    while (reader.getBytePosition() < nextDescriptor) {
                                        int nameLength = reader.readBits(8);
                                        final Charset charset = StandardCharsets.US_ASCII;
                                        byte[] nameBytes = new byte[nameLength];
                                        reader.readBytes(nameLength, nameBytes);
                                        descriptorType = new String(nameBytes, charset);
                                        int extraCount = reader.readBits(8);
                                        for (int i3 = 0; i3 < extraCount; i3++) {
                                            int extraLength = reader.readBits(8);
                                            reader.skipBytes(extraLength);
                                        }
                                    }
                                }

                            } else if (descriptorTag == 21) {

                                // The whole descriptor body is taken as the ASCII stream_id.
                                final Charset charset2 = StandardCharsets.US_ASCII;
                                byte[] idBytes = new byte[descriptorLength];
                                reader.readBytes(descriptorLength, idBytes);

                                stream_id = new String(idBytes, charset2);

                            }
                            // Byte offsets from getBytePosition are multiplied by 8 before being
                            // passed to setPosition.
                            reader.setPosition(nextDescriptor * 8);
                        }
                        reader.setPosition(descriptorEnd * 8);

                        if (descriptorType != null && stream_id != null) {

                            // The entry id is the type string followed directly by stream_id, with
                            // no separator.
                            final String id = descriptorType.concat(stream_id);

                            streamInfos.add(
                                    new ProgramEntry(program, id));
                        }
                    }
                    if (!streamInfos.isEmpty()) {
                        return new DecodedEntries(streamInfos);
                    }
                }
                return null;
            }
            default: {
                final ByteCursor cursor = new ByteCursor(buffer.array(), buffer.limit());

                final String firstText = cursor.readString();
                // getClass() throws NullPointerException if readString returned null, so a missing
                // string aborts decoding.
                firstText.getClass();

                final String secondText = cursor.readString();
                secondText.getClass();

                final long firstValue = cursor.readUnsignedInt();
                final long secondValue = cursor.readUnsignedInt();

                final int i = cursor.position;
                final int i2 = cursor.limit;
                // Everything after the two ints, up to the limit, is copied, so the entry does not
                // share the buffer's array.
                final byte[] payload = Arrays.copyOfRange(cursor.data, i, i2);
                final CoordinateModel[] entries =
                        {
                                new EventEntry(firstText,
                                        secondText,
                                        firstValue,
                                        secondValue,
                                        payload)
                        };

                return new DecodedEntries(entries);
            }
        }
    }
}
