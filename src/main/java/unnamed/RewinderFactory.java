/*
 * Glide DataRewinder.Factory whose type field picks one of three rewinder kinds: ByteBuffer,
 * OptionsProvider or ParcelFileDescriptor.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.nio.ByteBuffer;

public final class RewinderFactory implements com.bumptech.glide.load.data.DataRewinder.Factory {

    // Selects which kind of rewinder this factory builds.
    public final int type;

    public RewinderFactory(int type) {
        this.type = type;
    }

    @Override
    public final com.bumptech.glide.load.data.DataRewinder build(Object data) {
        // Type 0 wraps a ByteBuffer, type 1 builds an OptionsProvider, and any other value wraps a
        // ParcelFileDescriptor. The data cast throws if its type does not match.
        switch (this.type) {
            case 0:
                return new com.bumptech.glide.load.resource.bytes.ByteBufferRewinder((ByteBuffer) data);
            case 1:
                return new OptionsProvider(data);
            default:
                return new com.bumptech.glide.load.data.ParcelFileDescriptorRewinder((ParcelFileDescriptor) data);
        }
    }

    @Override
    public final Class getDataClass() {
        switch (this.type) {
            case 0:
                return ByteBuffer.class;
            case 1:
                // Type 1 reports no data class, so any caller that asks this factory for its class
                // throws.
                throw new UnsupportedOperationException("Not implemented");
            default:
                return ParcelFileDescriptor.class;
        }
    }
}
