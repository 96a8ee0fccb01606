/*
 * Serves one model type per instance for image loading, selected by type. Each lookup returns a
 * LoadResult whose cache key is an ObjectKey over the model, together with a fetcher built from
 * the model and the helper held in data.
 */
package unnamed;

import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

public final class GenericModelLoader implements ValueLookup {

    /**
     * type picks the model. 0 takes byte[] with a BytesConverter, 1 strings with a
     * MultiTypeHelper, others File with a FileHandleOpener.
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
                // byte arrays and Files are always accepted; only the string mode filters.
                return true;

            case 1:
                final String string = o.toString();
                // Only strings beginning "data:image" are handled, for example
                // "data:image/png;base64,...".
                return string.startsWith("data:image");

            default:
                return true;
        }
    }

    @Override
    public final LoadResult lookup(final Object o, final int width, final int height, final LoadOptions options) {
        switch (this.type) {
            case 0:
                final byte[] array = (byte[]) o;
                // Byte arrays inherit Object.equals, so this key matches only the same array
                // instance, not equal contents.
                return new LoadResult(new ObjectKey(array), new ByteBufferFetcher(1, array, (BytesConverter) this.data));

            case 1:
                final String string = o.toString();
                return new LoadResult(new ObjectKey(o), new ThumbnailFetcher(0, string, (MultiTypeHelper) this.data));

            default:
                final File file = (File) o;
                return new LoadResult(new ObjectKey(file), new ThumbnailFetcher(1, file, (FileHandleOpener) this.data));
        }
    }
}
