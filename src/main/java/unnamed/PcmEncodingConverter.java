/*
 * Audio processing step that converts PCM input in several sample encodings into output with two
 * bytes per sample. adjustFormat accepts a fixed set of encodings. For any of them except encoding
 * 2, it reports a format with encoding 2 at the same rate and channel count; for encoding 2 it
 * reports NOT_SET. queueInput then sizes an output buffer from the unread input bytes, rewrites
 * each sample into two bytes, and marks the input consumed. Encodings missing from queueInput's
 * switches throw IllegalStateException.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class PcmEncodingConverter extends BufferTransformer {
	@Override
	public final void queueInput(ByteBuffer buffer) {
		int start = buffer.position();
		int limit = buffer.limit();
		// size starts as the count of unread input bytes; the first switch turns it into the
		// output byte count.
		int size = limit - start;

		switch (inputFormat.encoding) {
			case 3:
				// One byte becomes two, e.g. 100 input bytes give 200 output bytes.
				size *= 2;
				break;
			case 21:
				// Three bytes become two: 300 input bytes give 200, and integer division drops a
				// trailing partial sample.
				size = (size / 3) * 2;
				break;
			case 22:
			case 4:
				// Four bytes become two: 400 input bytes give 200.
				size = size / 2;
				break;
			case 1610612736:
				// Four bytes become two here as well, so the count is halved.
				size /= 2;
				break;
			case 1342177280:
				size = (size / 3) * 2;
				break;
			case 268435456:
				// Two bytes stay two, so size is unchanged.
				break;
			default:
				throw new IllegalStateException();
		}
		ByteBuffer buildingBuffer = allocateBuffer(size);
		switch (inputFormat.encoding) {
			case 3: // 1 unsigned byte per sample -> 2 bytes
				for (int i = start; i < limit; i++) {
					buildingBuffer.put((byte) 0);
					// Masking gives an unsigned value from 0 to 255, and subtracting 128 centers
					// it: 0x80 becomes 0 and 0xFF becomes 127. This value is written as the high
					// byte after a zero low byte.
					int sample = buffer.get(i) & 0xFF;
					buildingBuffer.put((byte) (sample - 128));
				}
				break;
			case 268435456: // 2 bytes per sample, byte order swapped
				for (int i = start; i < limit; i += 2) {
					buildingBuffer.put(buffer.get(i + 1));
					buildingBuffer.put(buffer.get(i));
				}
				break;
			case 1342177280: // 3 bytes per sample, first two kept in swapped order
				for (int i = start; i < limit; i += 3) {
					buildingBuffer.put(buffer.get(i + 1));
					buildingBuffer.put(buffer.get(i));
				}
				break;
			case 21: // 3 bytes per sample, low byte dropped
				for (int i = start; i < limit; i += 3) {
					buildingBuffer.put(buffer.get(i + 1));
					buildingBuffer.put(buffer.get(i + 2));
				}
				break;
			case 22: // 4 bytes per sample, two high bytes kept
				for (int i = start; i < limit; i += 4) {
					buildingBuffer.put(buffer.get(i + 2));
					buildingBuffer.put(buffer.get(i + 3));
				}
				break;
			case 1610612736: // 4 bytes per sample, first two kept in swapped order
				for (int i = start; i < limit; i += 4) {
					buildingBuffer.put(buffer.get(i + 1));
					buildingBuffer.put(buffer.get(i));
				}
				break;
			case 4: // float samples -> 16-bit little-endian
				for (int i = start; i < limit; i += 4) {
					// getFloat reads four bytes at absolute index i in the input buffer's byte
					// order.
					float floatVal = buffer.getFloat(i);
					floatVal = Util2.clamp(floatVal, -1f, 1f);
					// Scaling by 32767 maps 1.0 to 32767 and -1.0 to -32767; 0.5 gives 16383.5,
					// which the cast truncates to 16383.
					short shortVal = (short) (floatVal * Short.MAX_VALUE);
					buildingBuffer.put((byte) (shortVal & 0xFF));
					buildingBuffer.put((byte) ((shortVal >> 8) & 0xFF));
				}
				break;
			default:
				throw new IllegalStateException();
		}
		// Moving position to limit marks all input as consumed for the caller.
		buffer.position(buffer.limit());
		// Flipping readies the filled buffer for reading from its start.
		buildingBuffer.flip();
	}

	@Override
	public final AudioFormat adjustFormat(AudioFormat inputFormat) throws UnsupportedFormatException {
		int encoding = inputFormat.encoding;
		if (encoding != 3
				&& encoding != 2
				&& encoding != 268435456
				&& encoding != 21
				&& encoding != 1342177280
				&& encoding != 22
				&& encoding != 1610612736
				&& encoding != 4) {
			throw new UnsupportedFormatException(inputFormat);
		}
		// Encoding 2 needs no conversion, so NOT_SET is returned instead of a new format.
		return encoding != 2
				? new AudioFormat(inputFormat.sampleRate, inputFormat.channelCount, 2)
				: AudioFormat.NOT_SET;
	}
}
