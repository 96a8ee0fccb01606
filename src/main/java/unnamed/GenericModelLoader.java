package unnamed;

import java.io.File;

public final class GenericModelLoader implements ValueLookup {

    /**
     * type picks the model. 0 takes byte[] with a ByteArrayEncoder, 1 strings with a
     * MultiTypeHelper, others File with a FileSerializer.
     */
    public final int type;
    public final Object data;

    public GenericModelLoader(Object data, int type) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final boolean contains(final Object o) {
        switch (this.type) {
            case 0:
                // Only type 1 filters models. It accepts strings starting with "data:image".
                return true;

            case 1:
                final String string = o.toString();
                return string.startsWith("data:image");

            default:
                return true;
        }
    }

    @Override
    public final LoadData lookup(final Object o, final int width, final int height, final Options options) {
        switch (this.type) {
            case 0:
                final byte[] array = (byte[]) o;
                return new LoadData(new ObjectKey(array), new ByteBufferFetcher(1, array, (ByteArrayEncoder) this.data));

            case 1:
                final String string = o.toString();
                // The cache key uses the original model object, not its string form.
                return new LoadData(new ObjectKey(o), new ThumbnailFetcher(0, string, (MultiTypeHelper) this.data));

            default:
                final File file = (File) o;
                return new LoadData(new ObjectKey(file), new ThumbnailFetcher(1, file, (FileSerializer) this.data));
        }
    }
}
