// Stand-in for kotlinx.coroutines' ChannelIterator (library insides merged into CancelableSource); plain.
package unnamed;

public interface SourceIterator {
}
