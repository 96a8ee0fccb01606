/*
 * Adapts an okio source to java.io.InputStream, with kind fixing how the source is treated. Kind 0
 * casts it to Buffer and reads it directly. Any other kind casts it to RealBufferedSource and
 * reads through its buffer field. For that second kind, every method except toString first checks
 * the closed flag and throws IOException("closed"). Reads go upstream for at most 8192 bytes only
 * when the buffer is empty.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.BufferedSource;
import okio.RealBufferedSource;

/**
 * Reads either straight from a buffer (kind 0) or from a buffered source that refills its buffer on demand.
 */
public final class SourceInputStream extends InputStream {

	public final BufferedSource source;
	public final int kind;

	public SourceInputStream(BufferedSource bufferedSource, int i) {
		super();
		this.kind = i;
		this.source = bufferedSource;
	}

	private void noop() { }

	@Override
	public final int available() throws IOException {
		switch (this.kind) {
			case 0:
				// The size is a long, and clamping to Integer.MAX_VALUE stops more than 2 GiB of
				// buffered data from turning into a negative int.
				return (int) Math.min(((Buffer) this.source).size(), 2147483647L);
			default:
				RealBufferedSource realSource = (RealBufferedSource) this.source;
				if (!realSource.closed) {
					// Counts only bytes already buffered and never reads upstream.
					return (int) Math.min(realSource.bufferField.size(), 2147483647L);
				} else {
					throw new IOException("closed");
				}
		}
	}

	@Override
	public final void close() throws IOException {
		switch (this.kind) {
			case 0:
				// Closing a plain Buffer does nothing, and kind 0 reads do not check for closing.
				break;
			default:
				((RealBufferedSource) this.source).close();
				break;
		}
	}

	@Override
	public final int read() throws IOException {
		switch (this.kind) {
			case 0:
				Buffer buffer = (Buffer) this.source;
				if (buffer.size() <= 0) {
					return -1;
				}
				// Masking with 0xff maps the signed byte to 0..255, keeping -1 free for end of
				// stream, so byte -1 returns 255.
				return buffer.readByte() & 0xff;
			default:
				RealBufferedSource realSource = (RealBufferedSource) this.source;
				if (!realSource.closed) {
					Buffer buffer2 = realSource.bufferField;
					// An empty buffer triggers one upstream read, and -1 from that read means end
					// of stream.
					return (buffer2.size() != 0 || realSource.source.read(buffer2, 8192L) != -1) ? buffer2.readByte() & 0xff : -1;
				} else {
					throw new IOException("closed");
				}
		}
	}

	@Override
	public final int read(byte[] bArr, int i, int i2) throws IOException {
		switch (this.kind) {
			case 0:
				Intrinsics.checkNotNull(bArr, "sink");
				// okio's Buffer.read returns -1 when the buffer is empty.
				return ((Buffer) this.source).read(bArr, i, i2);
			default:
				Intrinsics.checkNotNull(bArr, "data");
				RealBufferedSource realSource = (RealBufferedSource) this.source;
				if (!realSource.closed) {
					// The offset and count are checked before any read, so bad bounds fail even at
					// end of stream.
					HexUtil.checkOffsetAndCount(bArr.length, i, i2);
					Buffer buffer = realSource.bufferField;
					if (buffer.size() != 0 || realSource.source.read(buffer, 8192L) != -1) {
						// Returns at most what is currently buffered, which can be fewer than i2
						// bytes.
						return buffer.read(bArr, i, i2);
					}
					return -1;
				}
				throw new IOException("closed");
		}
	}

	@Override
	public final String toString() {
		switch (this.kind) {
			case 0:
				return ((Buffer) this.source) + ".inputStream()";
			default:
				return ((RealBufferedSource) this.source) + ".inputStream()";
		}
	}
}
