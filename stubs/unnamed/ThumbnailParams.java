// Stand-in for Glide's ThumbnailStreamOpener settings (library insides merged into ThumbnailFetcher); plain: holds the query, array pool, resolver and header parsers.
package unnamed;

public final class ThumbnailParams {
    public Object query;
    public Object pool;
    public Object resolver;
    public Object decoders;
}
