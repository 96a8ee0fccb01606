// Stand-in for Glide's ByteArrayLoader.Fetcher (library insides merged into GenericModelLoader); plain: hands the converter's result for the bytes to the callback.
package unnamed;

public final class ByteBufferFetcher implements Worker {
    public final int kind;
    public final byte[] model;
    public final BytesConverter converter;

    public ByteBufferFetcher(int kind, byte[] model, BytesConverter converter) {
        this.kind = kind;
        this.model = model;
        this.converter = converter;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void execute(WorkRequest request, WorkCallback callback) {
        callback.onResult(converter.convert(model));
    }

    @Override
    public Class getResultType() {
        return converter.getDataClass();
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public void start() {
    }
}
