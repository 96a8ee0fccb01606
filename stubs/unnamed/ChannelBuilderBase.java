// Stand-in for gRPC's ManagedChannelBuilder (library insides merged into DelegatingSource); plain.
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class ChannelBuilderBase {
    public abstract AbstractPipeline build();

    /** An optional builder setting: builders that do not support it throw, as ManagedChannelBuilder's defaults do. */
    public void setTimeout(TimeUnit unit) {
        throw new UnsupportedOperationException();
    }
}
