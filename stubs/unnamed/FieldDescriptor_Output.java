// Stand-in for firebase-encoders' LengthCountingOutputStream (library insides merged into ProtobufDataEncoder); plain: counts the bytes written.
package unnamed;

import java.io.OutputStream;

public final class FieldDescriptor_Output extends OutputStream {
    public long length;

    @Override
    public void write(int b) {
        this.length++;
    }

    @Override
    public void write(byte[] b) {
        this.length += b.length;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        this.length += len;
    }
}
