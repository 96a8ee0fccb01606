// Stand-in for kotlinx.coroutines' ChannelResult.Failed (library insides merged into ClosedCause); plain.
package unnamed;

public class CloseState {
}
