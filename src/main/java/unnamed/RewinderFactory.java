package unnamed;

import android.os.ParcelFileDescriptor;

import java.nio.ByteBuffer;

public final class RewinderFactory implements HandlerFactory {

    // Selects which kind of rewinder this factory builds.
    public final int type;

    public RewinderFactory(int type) {
        this.type = type;
    }

    @Override
    public final ContentProvider create(Object data) {
        switch (this.type) {
            case 0:
                return new PermissionCallback((ByteBuffer) data, 4);
            case 1:
                return new OptionsProvider(data);
            default:
                return new com.bumptech.glide.load.data.ParcelFileDescriptorRewinder((ParcelFileDescriptor) data);
        }
    }

    @Override
    public final Class getType() {
        switch (this.type) {
            case 0:
                return ByteBuffer.class;
            case 1:
                throw new UnsupportedOperationException("Not implemented");
            default:
                return ParcelFileDescriptor.class;
        }
    }
}
